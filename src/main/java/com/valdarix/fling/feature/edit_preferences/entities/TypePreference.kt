package com.valdarix.fling.feature.edit_preferences.entities

/** The kinds of preference the user edits, one tab each. */
enum class TypePreference {
    THEMES,
    GENDER,
    SPICINESS,
}
