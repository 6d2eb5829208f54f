// Stand-in for the Firestore SDK's snapshots (com.google.firebase:firebase-firestore): the data of
// a document (or of none) at the time of a read, and the documents a query returned.
package com.google.firebase.firestore

open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val stored: Map<String, Any?>?,
) {
    val id: String get() = reference.id

    fun exists(): Boolean = stored != null

    @Suppress("UNCHECKED_CAST")
    fun getData(): Map<String, Any?>? = stored?.let { FirebaseFirestore.resolve(it) as Map<String, Any?> }

    fun get(field: String): Any? = getData()?.get(field)

    fun <T> toObject(valueType: Class<T>): T? = getData()?.let { DocumentMapper.toObject(it, valueType) }
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, data: Map<String, Any?>) :
    DocumentSnapshot(reference, data)

class QuerySnapshot internal constructor(val documents: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    val isEmpty: Boolean get() = documents.isEmpty()

    fun size(): Int = documents.size

    fun <T> toObjects(clazz: Class<T>): List<T> = documents.mapNotNull { it.toObject(clazz) }

    override fun iterator(): Iterator<QueryDocumentSnapshot> = documents.iterator()
}
