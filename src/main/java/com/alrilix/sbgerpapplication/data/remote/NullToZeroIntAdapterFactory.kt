/*
 * Moshi factory for unannotated int and Integer types that wraps the adapter coming after it, so
 * {"qty": null} decodes qty as 0 while a number passes through unchanged. For any other type it
 * returns null, so Moshi tries its remaining factories.
 */
package com.alrilix.sbgerpapplication.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/** Reads a JSON null in an Int slot as 0; everything else goes to the next Int adapter. */
class NullToZeroIntAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if ((type != Int::class.javaPrimitiveType && type != Int::class.javaObjectType) || annotations.isNotEmpty()) return null
        val next = moshi.nextAdapter<Int>(this, type, annotations)
        return object : JsonAdapter<Int>() {
            override fun fromJson(reader: JsonReader): Int? {
                if (reader.peek() != JsonReader.Token.NULL) return next.fromJson(reader)
                // The null must be consumed before returning, or the reader would still sit on it.
                reader.nextNull<Unit>()
                return 0
            }

            override fun toJson(writer: JsonWriter, value: Int?) = next.toJson(writer, value)
        }
    }
}
