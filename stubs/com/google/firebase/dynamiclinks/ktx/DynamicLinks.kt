// Stand-in for the Dynamic Links Kotlin extensions (see FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks.ktx

import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/**
 * The returned task is already complete and needs no request to the service, whereas the SDK's
 * task finishes only when the service replies.
 */
fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> =
    DynamicLink.Builder().apply(init).buildShortDynamicLink()

fun DynamicLink.Builder.androidParameters(packageName: String, init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    val android = DynamicLink.AndroidParameters.Builder(packageName).apply(init)
    parameters["apn"] = android.packageName
    if (android.minimumVersion > 0) parameters["amv"] = android.minimumVersion.toString()
}

fun DynamicLink.Builder.iosParameters(bundleId: String, init: DynamicLink.IosParameters.Builder.() -> Unit) {
    val ios = DynamicLink.IosParameters.Builder(bundleId).apply(init)
    parameters["ibi"] = ios.bundleId
    if (ios.appStoreId.isNotEmpty()) parameters["isi"] = ios.appStoreId
    if (ios.minimumVersion.isNotEmpty()) parameters["imv"] = ios.minimumVersion
}
