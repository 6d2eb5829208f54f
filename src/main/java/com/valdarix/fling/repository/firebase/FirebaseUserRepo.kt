package com.valdarix.fling.repository.firebase

import com.valdarix.fling.repository.pdo.BookRecommendationPdo
import com.valdarix.fling.repository.pdo.UserProfilePdo
import com.valdarix.fling.repository.utils.asCoroutine
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import javax.inject.Inject
import javax.inject.Singleton

/** The user documents in the store: `users/<uid>` and its `recommendations`. */
@Singleton
class FirebaseUserRepo @Inject constructor(
    private val db: FirebaseFirestore,
) {
    fun getProfileDbRef(uid: String): DocumentReference =
        db.collection(FirebaseEndpoints.USERS.path).document(uid)

    /** The profile, or null when the document does not exist. */
    suspend fun loadProfile(uid: String, source: Source = Source.DEFAULT): UserProfilePdo? =
        getProfileDbRef(uid).get(source).asCoroutine().toObject(UserProfilePdo::class.java)

    /** Writes the whole profile, replacing the document. */
    suspend fun saveProfile(pdo: UserProfilePdo) {
        getProfileDbRef(pdo.id).set(pdo).asCoroutine()
    }

    /** Writes only [fields] of [pdo], then adds [increments] to their fields. */
    suspend fun saveProfile(pdo: UserProfilePdo, fields: List<String>, increments: Map<String, FieldValue>) {
        val ref = getProfileDbRef(pdo.id)
        if (fields.isNotEmpty()) ref.set(pdo, SetOptions.mergeFields(fields)).asCoroutine()
        if (increments.isNotEmpty()) ref.set(increments, SetOptions.merge()).asCoroutine()
    }

    suspend fun deleteProfile(id: String) {
        getProfileDbRef(id).delete().asCoroutine()
    }

    /** The user's recommended books, joined from the documents of `users/<uid>/recommendations`. */
    suspend fun loadHotBookRecommendations(uid: String, source: Source = Source.DEFAULT): BookRecommendationPdo =
        db.collection(String.format(FirebaseEndpoints.BOOK_RECOMMENDATIONS.path, uid)).get(source).asCoroutine()
            .documents.mapNotNull { it.toObject(BookRecommendationPdo::class.java) }
            .let { docs -> BookRecommendationPdo(docs.flatMap { it.books }.distinct()) }
}
