package com.valdarix.fling.feature.edit_preferences.entities

/** A tab of the preferences dialog. */
data class TabPreference(val title: String, val typePreference: TypePreference)
