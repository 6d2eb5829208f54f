// Stand-in for small types of the Firestore SDK (com.google.firebase:firebase-firestore): where a
// read is answered from, merge options of a write, special field values, the listener interface,
// the SDK's exception and the annotation that lets a class ignore unknown fields.
package com.google.firebase.firestore

enum class Source { DEFAULT, SERVER, CACHE }

/** Which fields a set() writes into an existing document: all given ones, or only those named. */
class SetOptions private constructor(internal val merge: Boolean, internal val fields: List<String>?) {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true, null)

        @JvmStatic
        fun mergeFields(fields: List<String>): SetOptions = SetOptions(true, fields)

        @JvmStatic
        fun mergeFields(vararg fields: String): SetOptions = SetOptions(true, fields.toList())
    }
}

/** A write that changes a field from its stored value: add a number, or remove the field. */
sealed class FieldValue {
    internal class Increment(val by: Number) : FieldValue()
    internal object Delete : FieldValue()

    companion object {
        @JvmStatic
        fun increment(l: Long): FieldValue = Increment(l)

        @JvmStatic
        fun increment(d: Double): FieldValue = Increment(d)

        @JvmStatic
        fun delete(): FieldValue = Delete
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code { NOT_FOUND, INVALID_ARGUMENT }
}

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties
