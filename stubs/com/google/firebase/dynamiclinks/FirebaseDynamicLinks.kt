// Stand-in for Firebase Dynamic Links (the service is gone and there is no project here). A
// "short" link is the long dynamic link built locally from the builder: the domain prefix with the
// deep link and the app parameters as query parameters. An incoming link is read back from the
// intent's data: the "link" parameter of such a long link, or else the data itself.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> {
        val data = intent?.data ?: return Tasks.forResult(null)
        val link = data.getQueryParameter("link")?.let { Uri.parse(it) } ?: data
        return Tasks.forResult(PendingDynamicLinkData(link))
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

class PendingDynamicLinkData(val link: Uri?)

class ShortDynamicLink(val shortLink: Uri?)

class DynamicLink {
    class Builder {
        var link: Uri? = null
        var domainUriPrefix: String? = null
        internal val parameters = linkedMapOf<String, String>()

        fun buildShortDynamicLink(): Task<ShortDynamicLink> {
            val builder = Uri.parse(requireNotNull(domainUriPrefix) { "No domain uri prefix" }).buildUpon()
                .appendQueryParameter("link", requireNotNull(link) { "No link" }.toString())
            parameters.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
            return Tasks.forResult(ShortDynamicLink(builder.build()))
        }
    }

    class AndroidParameters {
        class Builder(internal val packageName: String) {
            var minimumVersion: Int = 0
        }
    }

    class IosParameters {
        class Builder(internal val bundleId: String) {
            var appStoreId: String = ""
            var minimumVersion: String = ""
        }
    }
}
