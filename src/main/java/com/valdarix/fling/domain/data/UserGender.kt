package com.valdarix.fling.domain.data

/**
 * fromId matches these exact id strings, so changing one breaks lookups; null gives Unknown.
 */
enum class UserGender(val id: String) {
    Female("female"),
    Male("male"),
    NonBinary("nonbinary"),
    Unknown("unknown");

    companion object {
        // Falls back to Unknown when no entry has the given id.
        fun fromId(id: String?): UserGender = values().firstOrNull { it.id == id } ?: Unknown
    }
}
