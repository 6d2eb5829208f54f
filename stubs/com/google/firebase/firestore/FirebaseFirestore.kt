// Stand-in for the Firestore SDK's FirebaseFirestore (com.google.firebase:firebase-firestore): a
// working document store kept in memory, one per FirebaseApp (so per Application). It holds
// documents by path, answers the reads and queries the app makes, applies writes (set, merge,
// update, delete, increments) and tells snapshot listeners about every change. It starts with the catalogue in
// the class-path file `catalogue/catalogue.json` (collection path -> document id -> fields).
// There, a string "@ts:<ISO instant>" is a Timestamp, and a string "@backend:<path>" is a file of
// the REST backend: it is read as the address in the system property `fling.backend.url` followed
// by the path.
package com.google.firebase.firestore

import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseFirestore internal constructor() {

    /** Document path -> fields. */
    private val documents = LinkedHashMap<String, Map<String, Any?>>()

    private class Listener(val path: String, val isCollection: Boolean, val notify: () -> Unit)

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath.trim('/'))

    fun document(documentPath: String): DocumentReference = DocumentReference(this, documentPath.trim('/'))

    internal fun read(path: String): Map<String, Any?>? = synchronized(documents) { documents[path] }

    /** The documents directly inside the collection, in the order they were first written. */
    internal fun readCollection(collectionPath: String): List<Pair<String, Map<String, Any?>>> =
        synchronized(documents) {
            val prefix = "$collectionPath/"
            documents.filterKeys { it.startsWith(prefix) && !it.removePrefix(prefix).contains('/') }
                .map { (path, data) -> path to data }
        }

    /**
     * Writes a document: with [merge] the given fields go into the stored ones (only those named
     * in [fields], when set), otherwise they replace the document. [mustExist] fails the write for
     * a missing document, as update() does.
     */
    internal fun write(path: String, data: Map<String, Any?>?, merge: Boolean, fields: List<String>?, mustExist: Boolean) {
        synchronized(documents) {
            val old = documents[path]
            if (mustExist && old == null) {
                throw FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)
            }
            if (data == null) {
                documents.remove(path)
            } else {
                val result = LinkedHashMap(if (merge) old.orEmpty() else emptyMap())
                val given = if (fields == null) data.keys else fields
                for (key in given) {
                    when (val value = data[key]) {
                        is FieldValue.Delete -> result.remove(key)
                        is FieldValue.Increment -> result[key] = add(old?.get(key) as? Number, value.by)
                        else -> result[key] = value
                    }
                }
                documents[path] = result
            }
        }
        val parent = path.substringBeforeLast('/')
        listeners.filter { if (it.isCollection) it.path == parent else it.path == path }.forEach { it.notify() }
    }

    private fun add(old: Number?, by: Number): Number =
        if ((old == null || old is Long || old is Int) && (by is Long || by is Int)) (old?.toLong() ?: 0L) + by.toLong()
        else (old?.toDouble() ?: 0.0) + by.toDouble()

    internal fun listen(path: String, isCollection: Boolean, notify: () -> Unit): ListenerRegistration {
        val listener = Listener(path, isCollection, notify)
        listeners.add(listener)
        notify()
        return ListenerRegistration { listeners.remove(listener) }
    }

    private fun seed(json: String) {
        val root = JsonParser.parseString(json).asJsonObject
        for ((collectionPath, docs) in root.entrySet()) {
            for ((id, fields) in docs.asJsonObject.entrySet()) {
                @Suppress("UNCHECKED_CAST")
                documents["$collectionPath/$id"] = seedValue(DocumentMapper.toValue(fields)) as Map<String, Any?>
            }
        }
    }

    private fun seedValue(value: Any?): Any? = when (value) {
        is String -> if (value.startsWith(TIMESTAMP)) Timestamp(java.util.Date.from(Instant.parse(value.removePrefix(TIMESTAMP)))) else value
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { (k, v) -> k.toString() to seedValue(v) }
        is List<*> -> value.map { seedValue(it) }
        else -> value
    }

    companion object {
        private const val TIMESTAMP = "@ts:"
        private const val BACKEND = "@backend:"
        private const val CATALOGUE = "catalogue/catalogue.json"

        @Volatile
        private var instance: Pair<FirebaseApp, FirebaseFirestore>? = null

        /** The store of the current FirebaseApp; a new app gets a new store, seeded again. */
        @JvmStatic
        fun getInstance(): FirebaseFirestore = synchronized(this) {
            val app = FirebaseApp.getInstance()
            instance?.takeIf { it.first === app }?.second ?: FirebaseFirestore().also { store ->
                FirebaseFirestore::class.java.classLoader?.getResourceAsStream(CATALOGUE)?.use {
                    store.seed(InputStreamReader(it, Charsets.UTF_8).readText())
                }
                instance = app to store
            }
        }

        /** A stored value as the app reads it: backend file references become addresses. */
        internal fun resolve(value: Any?): Any? = when (value) {
            is String -> if (value.startsWith(BACKEND)) {
                System.getProperty("fling.backend.url")?.let { it.trimEnd('/') + "/" + value.removePrefix(BACKEND).trimStart('/') } ?: value
            } else value
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { (k, v) -> k.toString() to resolve(v) }
            is List<*> -> value.map { resolve(it) }
            else -> value
        }
    }
}
