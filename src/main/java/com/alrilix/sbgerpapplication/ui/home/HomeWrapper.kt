package com.alrilix.sbgerpapplication.ui.home

/**
 * Names under which the callers hand a callback to Rx as a Consumer(fn, kind): all are the one
 * app.main.action.FunctionConsumer.
 */
typealias HomeWrapper = app.main.action.FunctionConsumer
typealias IndexedConsumer = app.main.action.FunctionConsumer
typealias CallbackConsumer = app.main.action.FunctionConsumer
