/*
 * Subclasses Gson's TypeToken so that ArrayList<Int>'s element type survives erasure and Gson can
 * deserialize into it.
 */
package com.alrilix.sbgerpapplication.pref

import com.google.gson.reflect.TypeToken

class ArrayListIntTypeToken: TypeToken<ArrayList<Int>>()
