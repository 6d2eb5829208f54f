package com.valdarix.fling.shortz.pdo

import com.google.firebase.Timestamp
import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * A row of the video home screen (`shortz_collections`): the ids of its series in order.
 */
@IgnoreExtraProperties
data class ShortzCollectionPdo(
    val id: String = "",
    val title: String = "",
    val type: String? = null,
    val series: List<String> = emptyList(),
    val sortOrder: Int = 0,
    val status: String = "hidden",
    val updateDate: Timestamp? = null,
)
