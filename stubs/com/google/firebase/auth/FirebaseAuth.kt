/*
 * Stand-in for Firebase Authentication (the sign-in service is not rebuilt). It keeps one signed-in
 * user of this device in shared preferences: an anonymous user, or a user signed in with a Google
 * credential from the Google sign-in stand-in. A Google account that was signed in before gets the
 * same uid again (not a new user); linking moves the anonymous user onto the Google account, or
 * fails with FirebaseAuthUserCollisionException when that account already belongs to another user.
 * No network is used; every Task it returns is already complete.
 */
package com.google.firebase.auth

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.security.MessageDigest
import java.util.UUID

class FirebaseAuth private constructor(private val context: Context) {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences("firebase_auth_standin", Context.MODE_PRIVATE)
    private val listeners = mutableListOf<AuthStateListener>()

    var currentUser: FirebaseUser? = readUser()
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        synchronized(listeners) { listeners += listener }
        // The listener runs at once on the caller's thread, inside this call, whereas the SDK
        // posts that first call to the main thread.
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        synchronized(listeners) { listeners -= listener }
    }

    fun signInAnonymously(): Task<AuthResult> {
        currentUser?.takeIf { it.isAnonymous }?.let { return Tasks.forResult(AuthResult(it, AdditionalUserInfo(false))) }
        val user = FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""), null, null, System.currentTimeMillis())
        setUser(user)
        return Tasks.forResult(AuthResult(user, AdditionalUserInfo(true)))
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = credential.account() ?: return Tasks.forException(invalidCredential())
        val known = prefs.getString(accountKey(account.email), null)
        val user = if (known != null) {
            FirebaseUser(this, known, account.email, account.name, prefs.getLong(createdKey(known), System.currentTimeMillis()))
        } else {
            // The uid comes from a hash of the e-mail, so a Google account that was deleted and
            // signs in again gets its old uid back, where the SDK would create a new user with a
            // new uid.
            FirebaseUser(this, uidOf(account.email), account.email, account.name, System.currentTimeMillis())
                .also { registerAccount(it) }
        }
        setUser(user)
        return Tasks.forResult(AuthResult(user, AdditionalUserInfo(known == null)))
    }

    fun signOut() = setUser(null)

    internal fun link(user: FirebaseUser, credential: AuthCredential): Task<AuthResult> {
        val account = credential.account() ?: return Tasks.forException(invalidCredential())
        val owner = prefs.getString(accountKey(account.email), null)
        if (owner != null && owner != user.uid) {
            return Tasks.forException(
                FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE", "This credential is already associated with a different user account.")
            )
        }
        val linked = FirebaseUser(this, user.uid, account.email, account.name, user.metadata.creationTimestamp)
        registerAccount(linked)
        if (currentUser?.uid == user.uid) setUser(linked)
        return Tasks.forResult(AuthResult(linked, AdditionalUserInfo(false)))
    }

    internal fun reauthenticate(user: FirebaseUser, credential: AuthCredential): Task<Void> {
        val account = credential.account()
        return if (account != null && account.email == user.email) Tasks.forResult(null)
        else Tasks.forException(invalidCredential())
    }

    /**
     * No recent sign-in is required here, unlike the SDK, which can fail deletion with
     * FirebaseAuthRecentLoginRequiredException.
     */
    internal fun delete(user: FirebaseUser): Task<Void> {
        user.email?.let { prefs.edit().remove(accountKey(it)).remove(createdKey(user.uid)).apply() }
        if (currentUser?.uid == user.uid) setUser(null)
        return Tasks.forResult(null)
    }

    private fun registerAccount(user: FirebaseUser) {
        prefs.edit()
            .putString(accountKey(user.email!!), user.uid)
            .putLong(createdKey(user.uid), user.metadata.creationTimestamp)
            .apply()
    }

    private fun setUser(user: FirebaseUser?) {
        currentUser = user
        prefs.edit()
            .putString("uid", user?.uid)
            .putString("email", user?.email)
            .putString("name", user?.displayName)
            .putLong("created", user?.metadata?.creationTimestamp ?: 0L)
            .apply()
        synchronized(listeners) { listeners.toList() }.forEach { it.onAuthStateChanged(this) }
    }

    private fun readUser(): FirebaseUser? {
        val uid = prefs.getString("uid", null) ?: return null
        return FirebaseUser(this, uid, prefs.getString("email", null), prefs.getString("name", null), prefs.getLong("created", 0L))
    }

    /**
     * A credential that cannot be read fails with the base FirebaseAuthException, where the SDK
     * uses its subclass FirebaseAuthInvalidCredentialsException, so checks for that subclass never
     * match here.
     */
    private fun invalidCredential() =
        FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.")

    private fun accountKey(email: String) = "account:$email"
    private fun createdKey(uid: String) = "created:$uid"

    private fun uidOf(email: String): String =
        MessageDigest.getInstance("SHA-1").digest(email.toByteArray())
            .joinToString("") { "%02x".format(it) }.take(28)

    companion object {
        @Volatile
        private var instance: FirebaseAuth? = null

        /** The instance of the running app (a new app, as each Robolectric test has, gets its own). */
        @JvmStatic
        fun getInstance(): FirebaseAuth {
            val context = FirebaseApp.getInstance().applicationContext
            return instance?.takeIf { it.context === context } ?: synchronized(this) {
                instance?.takeIf { it.context === context } ?: FirebaseAuth(context).also { instance = it }
            }
        }
    }
}
