/*
 * Builds share, store and billing-portal intents and launches them from an Activity. shareText
 * produces a plain-text ACTION_SEND intent, and startChooser wraps it in a system chooser titled
 * from resources. The other extension functions open fixed web addresses with ACTION_VIEW and log,
 * rather than throw, when startActivity fails. requestPlayStoreAppReview asks the Play review API
 * for a review flow and falls back to the store listing page when that request fails.
 */
package com.valdarix.fling.utils

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.valdarix.fling.R
import com.valdarix.fling.ui.store.InviteFriendViewModel
import com.google.android.play.core.review.ReviewManagerFactory

class IntentUtils {
    companion object {
        /**
         * Subject and body go in the standard EXTRA_SUBJECT and EXTRA_TEXT extras, and the
         * text/plain type limits the offered targets to apps that accept plain text.
         */
        fun shareText(title: String, message: String): Intent {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
            shareIntent.putExtra(Intent.EXTRA_TEXT, message)
            return shareIntent
        }

        /**
         * The optional IntentSender is passed to createChooser so the caller can be told which
         * target was picked; with null no such callback is sent.
         */
        fun startChooser(
            activity: Activity,
            data: InviteFriendViewModel.ShareData,
            sender: IntentSender? = null
        ) {
            val intent = Intent.createChooser(
                shareText(
                    data.title,
                    data.text
                ),
                activity.resources.getString(R.string.invite_dialog_title_invite),
                sender
            )
            activity.startActivity(intent)
        }

        /**
         * The store address is built from this Activity's packageName, so it points at whichever
         * app is running. Any exception from startActivity, such as no handler for the URL, is
         * logged and swallowed.
         */
        fun Activity.openAppPlayStoreDefaultPage() {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
                    )
                )
            } catch (e: Exception) {
                Log.e("IntentUtils", "Failet to resolve activity for $this", e)
            }
        }

        fun Activity.requestPlayStoreAppReview() {
            // When the resource flag is true, a short toast confirms that the review call was
            // made; the review flow itself runs either way.
            if (resources.getBoolean(R.bool.show_profile_debug_menu)) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.app_review_dialog_toast_review_called),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            val reviewManager = ReviewManagerFactory.create(this)
            val request = reviewManager.requestReviewFlow()
            // Both calls return asynchronous Play Core tasks, and launchReviewFlow needs the
            // ReviewInfo that requestReviewFlow produces, so it is chained inside this completion
            // listener. The lambda parameter shadows the outer request.
            request.addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    val reviewInfo = request.result
                    val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                    // Completion is only logged; nothing here learns whether the user actually
                    // left a review.
                    flow.addOnCompleteListener {
                        Log.d(
                            "ReviewManager",
                            "ReviewManager onComplete"
                        )
                    }
                } else {
                    openAppPlayStoreDefaultPage()
                }
            }
        }

        fun Activity.openAppPlayStoreCancelSubs() {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    )
                )
            } catch (e: Exception) {
                Log.e("IntentUtils", "Failet to resolve activity for $this", e)
            }
        }

        /**
         * Same pattern as the store pages: a fixed URL opened with ACTION_VIEW, with failures
         * logged rather than thrown.
         */
        fun Activity.openStripeClientPortal() {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://billing.stripe.com/p/login/STRIPE_PORTAL_ID")
                    )
                )
            } catch (e: Exception) {
                Log.e("IntentUtils", "Failet to resolve activity for $this", e)
            }
        }
    }
}
