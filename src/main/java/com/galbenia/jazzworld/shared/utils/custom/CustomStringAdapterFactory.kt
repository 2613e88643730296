package com.galbenia.jazzworld.shared.utils.custom

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Moshi factory for String values that the server sends as any JSON scalar: a number or boolean
 * is read as its text, null stays null. Other types are left to the next factory.
 */
class CustomStringAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != String::class.java || annotations.isNotEmpty()) return null
        return object : JsonAdapter<String>() {
            override fun fromJson(reader: JsonReader): String? = when (reader.peek()) {
                JsonReader.Token.NULL -> reader.nextNull<String>()
                JsonReader.Token.BOOLEAN -> reader.nextBoolean().toString()
                else -> reader.nextString()
            }

            override fun toJson(writer: JsonWriter, value: String?) {
                writer.value(value)
            }
        }
    }
}
