/*
 * Stand-in for Firebase Authentication's user (see FirebaseAuth.kt): a local user with a uid, the
 * e-mail of its Google account when one is linked, and its creation time. Its tasks are complete.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    val email: String?,
    val displayName: String?,
    creationTimestamp: Long,
) {
    val isAnonymous: Boolean get() = email == null
    val metadata = FirebaseUserMetadata(creationTimestamp)

    /** A local token naming this user; the app's backend stand-in accepts it. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult("local-$uid"))

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = auth.link(this, credential)

    fun reauthenticate(credential: AuthCredential): Task<Void> = auth.reauthenticate(this, credential)

    fun delete(): Task<Void> = auth.delete(this)

    override fun equals(other: Any?) = other is FirebaseUser && other.uid == uid && other.email == email
    override fun hashCode() = uid.hashCode()
}

class FirebaseUserMetadata(val creationTimestamp: Long)

class GetTokenResult(val token: String?)

class AdditionalUserInfo(val isNewUser: Boolean)

class AuthResult(val user: FirebaseUser?, val additionalUserInfo: AdditionalUserInfo?)

open class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

class FirebaseAuthUserCollisionException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)
