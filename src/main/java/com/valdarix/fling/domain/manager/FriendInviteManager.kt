/*
 * Builds shareable short invite links that carry a user id, and reads incoming links to record who
 * invited the current user. getShareInviteRef wraps Firebase Dynamic Links' asynchronous
 * short-link task in a callbackFlow. checkInviteLinks pulls the invitedBy query parameter from a
 * received link and passes it to UserProfileUseCase.
 */
package com.valdarix.fling.domain.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valdarix.fling.R
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Singleton
class FriendInviteManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userProfileUseCase: UserProfileUseCase
) {

    private val domainPrefixRef = context.getString(R.string.firebase_pref_ref)

    fun formatInvitationDeepLink(userId: String) =
        context.getString(R.string.invite_ref, userId)

    /**
     * Emits at most one value: the short link on success or null on failure. The flow then closes
     * with the task's exception, which is null on success, so the flow completes normally in that
     * case.
     */
    fun getShareInviteRef(userId: String): Flow<Uri?> = callbackFlow {
        val deepLink = formatInvitationDeepLink(userId)

        Firebase.dynamicLinks.shortLinkAsync {
            link = Uri.parse(deepLink)
            domainUriPrefix = domainPrefixRef
            androidParameters(context.getString(R.string.app_package)) {
                minimumVersion = 18
            }
            iosParameters(context.getString(R.string.ios_app_package)) {
                appStoreId = "APP_STORE_ID"
                minimumVersion = "1.0.0"
            }
        }.addOnCompleteListener { task ->
            if (task.isSuccessful) trySend(task.result.shortLink)
            else trySend(null)

            close(task.exception)
        }

        // Suspends until close is called in the completion listener, which keeps the flow alive
        // while the task runs.
        awaitClose()
    }

    fun checkInviteLinks(intent: Intent) {
        Firebase.dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener { pendingDynamicLinkData ->
                pendingDynamicLinkData?.link?.getQueryParameter("invitedBy")?.let { userId ->
                    userProfileUseCase.setInvitedBy(userId)
                }
            }
    }
}
