package com.valdarix.fling.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The app's shared Gson (lists and objects stored as JSON text, backend bodies).
 */
@get:JvmName("sharedGson")
val gsonBuilder: Gson = GsonBuilder().create()

fun getGsonBuilder(): Gson = gsonBuilder

/**
 * JSON of this value, or null for null (so a missing value is stored as NULL, not "null").
 */
fun Any?.toJson(): String? = this?.let { gsonBuilder.toJson(it) }
