/*
 * Stand-in for Firebase Authentication's credentials (see FirebaseAuth.kt). A Google credential is
 * made from the id token of the Google sign-in stand-in, which names the chosen device account.
 */
package com.google.firebase.auth

import com.google.android.gms.auth.api.identity.SignInCredential

abstract class AuthCredential internal constructor(val provider: String) {
    internal abstract fun account(): GoogleAccount?
}

internal class GoogleAccount(val email: String, val name: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        object : AuthCredential(PROVIDER_ID) {
            override fun account(): GoogleAccount? =
                SignInCredential.parseIdToken(idToken)?.let { (email, name) -> GoogleAccount(email, name) }
        }
}
