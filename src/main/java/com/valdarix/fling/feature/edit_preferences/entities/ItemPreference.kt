/*
 * Immutable row model for the preference lists; only title is required, and equality compares
 * every field.
 */
package com.valdarix.fling.feature.edit_preferences.entities

data class ItemPreference(val title: String, val startColor: String? = null, val endColor: String? = null, val imagePath: String? = null, val spicyLevel: Int? = null, val idGender: String? = null, val idCat: String? = null, val isChecked: Boolean = false)
