// Part of the Firestore stand-in: turns app objects into stored document data and back. Stored
// values are plain data (String, Long, Double, Boolean, Timestamp, List, Map, null); objects are
// read back through Gson, so a class needs no-argument construction (Kotlin classes whose
// parameters all have defaults) and unknown fields are ignored.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal object DocumentMapper {
    private const val SECONDS = "__ts_s"
    private const val NANOS = "__ts_n"

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Timestamp::class.java, object : TypeAdapter<Timestamp>() {
            override fun write(out: JsonWriter, value: Timestamp?) {
                if (value == null) {
                    out.nullValue()
                } else {
                    out.beginObject().name(SECONDS).value(value.seconds).name(NANOS).value(value.nanoseconds).endObject()
                }
            }

            override fun read(reader: JsonReader): Timestamp? {
                val tree = com.google.gson.JsonParser.parseReader(reader)
                return if (tree.isJsonObject) toValue(tree) as? Timestamp else null
            }
        })
        .create()

    /** The data of an app object or a map; FieldValue entries of a map are kept for the write. */
    fun toData(value: Any): Map<String, Any?> =
        if (value is Map<*, *>) {
            value.entries.associate { (k, v) -> k.toString() to (if (v is FieldValue) v else toValue(gson.toJsonTree(v))) }
        } else {
            @Suppress("UNCHECKED_CAST")
            (toValue(gson.toJsonTree(value)) as? Map<String, Any?>)
                ?: throw IllegalArgumentException("Not a document: $value")
        }

    fun <T> toObject(data: Map<String, Any?>, type: Class<T>): T = gson.fromJson(toJson(data), type)

    /** Stored value of a JSON tree; objects shaped like a Timestamp become one. */
    fun toValue(element: JsonElement?): Any? = when {
        element == null || element.isJsonNull -> null
        element.isJsonArray -> element.asJsonArray.map { toValue(it) }
        element.isJsonObject -> element.asJsonObject.let { obj ->
            if (obj.has(SECONDS)) Timestamp(obj[SECONDS].asLong, obj[NANOS]?.asInt ?: 0)
            else obj.entrySet().associateTo(LinkedHashMap()) { (k, v) -> k to toValue(v) }
        }
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        element.asJsonPrimitive.isNumber -> element.asNumber.let { n ->
            val d = n.toDouble()
            if (d == Math.rint(d) && !n.toString().contains('.') && !n.toString().contains('e', true)) n.toLong() else d
        }
        else -> element.asString
    }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is Timestamp -> JsonObject().apply {
            addProperty(SECONDS, value.seconds)
            addProperty(NANOS, value.nanoseconds)
        }
        is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> add(k.toString(), toJson(v)) } }
        is List<*> -> JsonArray().apply { value.forEach { add(toJson(it)) } }
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    }
}
