/*
 * Stand-in for Google sign-in ("One Tap", play-services-auth; the sign-in service is not rebuilt).
 * beginSignIn offers the first Google account of this device (AccountManager, type "com.google");
 * with none it fails as One Tap does (ApiException 16). The offered PendingIntent opens
 * SignInActivity, which returns that account at once as if the user had picked it; the returned
 * Intent carries a local id token naming the account, which GoogleAuthProvider turns into a
 * Firebase Auth stand-in credential.
 */
package com.google.android.gms.auth.api.identity

import android.accounts.AccountManager
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Identity {
    @JvmStatic
    fun getSignInClient(context: Context): SignInClient = SignInClient(context.applicationContext)
}

class BeginSignInRequest private constructor() {
    class Builder {
        fun build() = BeginSignInRequest()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class BeginSignInResult(val pendingIntent: PendingIntent)

class SignInCredential(val id: String, val displayName: String?, val googleIdToken: String?) {
    companion object {
        private const val PREFIX = "google-standin:"

        internal fun idTokenOf(email: String, name: String?): String =
            PREFIX + Base64.encodeToString("$email\n${name.orEmpty()}".toByteArray(), Base64.NO_WRAP)

        /** The (e-mail, display name) a token of this stand-in names, or null for any other text. */
        fun parseIdToken(token: String?): Pair<String, String?>? {
            if (token == null || !token.startsWith(PREFIX)) return null
            val parts = runCatching { String(Base64.decode(token.removePrefix(PREFIX), Base64.NO_WRAP)) }
                .getOrNull()?.split("\n", limit = 2) ?: return null
            return parts[0].takeIf { it.isNotEmpty() }?.let { it to parts.getOrNull(1)?.ifEmpty { null } }
        }
    }
}

class SignInClient internal constructor(private val context: Context) {

    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> {
        val account = AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE).firstOrNull()
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential.")))
        val intent = Intent(context, SignInActivity::class.java)
            .putExtra(EXTRA_ID, account.name)
            .putExtra(EXTRA_TOKEN, SignInCredential.idTokenOf(account.name, null))
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return Tasks.forResult(BeginSignInResult(pendingIntent))
    }

    @Throws(ApiException::class)
    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential {
        val id = data?.getStringExtra(EXTRA_ID)
        val token = data?.getStringExtra(EXTRA_TOKEN)
        if (id == null || token == null) throw ApiException(Status(CommonStatusCodes.CANCELED, "Sign-in was cancelled."))
        return SignInCredential(id, null, token)
    }

    fun signOut(): Task<Void> = Tasks.forResult(null)

    companion object {
        const val GOOGLE_ACCOUNT_TYPE = "com.google"
        internal const val EXTRA_ID = "standin_sign_in_id"
        internal const val EXTRA_TOKEN = "standin_sign_in_token"
    }
}

/** The account picker of the stand-in: returns the offered account as the user's choice. */
class SignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, Intent().putExtras(intent))
        finish()
    }
}
