package com.alrilix.sbgerpapplication.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads a JSON null in a String slot as "". With [falseAsEmpty], the server's `false` for an
 * empty text field reads as "" too. Writing is left to the next String adapter.
 */
class NullToEmptyStringAdapterFactory(private val falseAsEmpty: Boolean) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != String::class.java || annotations.isNotEmpty()) return null
        val next = moshi.nextAdapter<String>(this, type, annotations)
        return object : JsonAdapter<String>() {
            override fun fromJson(reader: JsonReader): String? = when (reader.peek()) {
                JsonReader.Token.NULL -> { reader.nextNull<Unit>(); "" }
                JsonReader.Token.BOOLEAN -> if (falseAsEmpty && !reader.peekJson().nextBoolean()) { reader.skipValue(); "" } else next.fromJson(reader)
                else -> next.fromJson(reader)
            }

            override fun toJson(writer: JsonWriter, value: String?) = next.toJson(writer, value)
        }
    }
}
