/*
 * Maps series-type id strings to enum values, with None as the fallback.
 */
package com.valdarix.fling.domain.data

enum class BookSeriesType(val id: String) {
    None("none"),
    Connected("connected"),
    StandAlone("standalone");

    companion object {
        /**
         * Null, "none" and any unknown id all map to None.
         */
        fun fromId(id: String?) = when (id) {
            Connected.id -> Connected
            StandAlone.id -> StandAlone
            else -> None
        }
    }
}
