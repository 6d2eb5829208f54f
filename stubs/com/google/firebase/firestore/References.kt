// Stand-in for the Firestore SDK's references and queries (com.google.firebase:firebase-firestore):
// they name documents and collections of the in-memory FirebaseFirestore stand-in, read them as
// completed Tasks, write them, filter and order collections, and register snapshot listeners that
// are called at once and after every change (on the writing thread).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<(Map<String, Any?>) -> Boolean> = emptyList(),
    private val order: Comparator<Map<String, Any?>>? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    /** Documents whose field is greater than the value (numbers, strings or Timestamps). */
    fun whereGreaterThan(field: String, value: Any): Query =
        Query(firestore, path, filters + { data -> compare(data[field], value)?.let { it > 0 } ?: false }, order)

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query {
        // A missing field compares as lower than any value, so such documents stay and sort first
        // (last when descending), unlike the SDK, which leaves out documents lacking the ordered
        // field.
        val byField = Comparator<Map<String, Any?>> { a, b -> compare(a[field], b[field]) ?: 0 }
        return Query(firestore, path, filters, if (direction == Direction.ASCENDING) byField else byField.reversed())
    }

    fun get(): Task<QuerySnapshot> = get(Source.DEFAULT)

    /**
     * The source argument is ignored and the read always comes from the in-memory store, whereas
     * the SDK reads from the server or only the cache as asked.
     */
    fun get(source: Source): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(path, true) { listener.onEvent(snapshot(), null) }

    private fun snapshot(): QuerySnapshot {
        val docs = firestore.readCollection(path).filter { (_, data) -> filters.all { it(data) } }
        val sorted = order?.let { o -> docs.sortedWith { a, b -> o.compare(a.second, b.second) } } ?: docs
        return QuerySnapshot(sorted.map { (docPath, data) -> QueryDocumentSnapshot(DocumentReference(firestore, docPath), data) })
    }

    private fun compare(a: Any?, b: Any?): Int? = when {
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a is String && b is String -> a.compareTo(b)
        a is com.google.firebase.Timestamp && b is com.google.firebase.Timestamp -> a.compareTo(b)
        a == null && b == null -> 0
        a == null -> -1
        b == null -> 1
        else -> null
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/${documentPath.trim('/')}")
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    fun get(): Task<DocumentSnapshot> = get(Source.DEFAULT)

    fun get(source: Source): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    fun set(data: Any): Task<Void> = write { firestore.write(path, DocumentMapper.toData(data), merge = false, fields = null, mustExist = false) }

    fun set(data: Any, options: SetOptions): Task<Void> =
        write { firestore.write(path, DocumentMapper.toData(data), options.merge, options.fields, mustExist = false) }

    fun update(data: Map<String, Any?>): Task<Void> =
        write { firestore.write(path, DocumentMapper.toData(data), merge = true, fields = null, mustExist = true) }

    fun delete(): Task<Void> = write { firestore.write(path, null, merge = false, fields = null, mustExist = false) }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(path, false) { listener.onEvent(snapshot(), null) }

    private fun snapshot() = DocumentSnapshot(this, firestore.read(path))

    /**
     * The Task is already complete when returned, with the block's exception if it threw, whereas
     * the SDK completes it later.
     */
    private fun write(block: () -> Unit): Task<Void> = try {
        block()
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}
