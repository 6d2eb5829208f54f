/*
 * Maps a Firestore survey document; the defaults give Firestore the no-argument constructor it
 * needs, and document fields without a matching property are ignored.
 */
package com.valdarix.fling.domain.data

import com.google.firebase.firestore.IgnoreExtraProperties

@IgnoreExtraProperties
data class Survey(val id: String = "", val name: String = "", val active: Boolean = false, val timeReward: Long = 0L)
