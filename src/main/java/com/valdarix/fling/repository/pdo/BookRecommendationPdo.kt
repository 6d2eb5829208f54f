package com.valdarix.fling.repository.pdo

import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * The books recommended to one user (`users/<uid>/recommendations`), best first.
 */
@IgnoreExtraProperties
data class BookRecommendationPdo(
    val books: List<String> = emptyList(),
)
