package com.valdarix.fling.feature.appupdate

import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.utils.IntentUtils

/** Remote config key: the lowest app version code that needs no update. */
const val KEY_UPDATE_POPUP_MIN_VERSION = "update_popup_min_version_code"

/**
 * Asks the user to update when this build is older than the version remote config names, with a
 * button to the store listing. True when the popup is shown.
 */
fun MainActivity.showAppUpdatePopupIfNeeded(remoteConfig: FlingRemoteConfig): Boolean {
    val minVersion = remoteConfig.remoteConfig.getLong(KEY_UPDATE_POPUP_MIN_VERSION)
    if (minVersion <= 0 || installedVersionCode() >= minVersion) return false
    AlertDialog.Builder(this)
        .setTitle(R.string.app_update_dialog_title)
        .setMessage(getString(R.string.app_update_dialog_text, getString(R.string.app_name)))
        .setPositiveButton(R.string.app_update_dialog_button_update) { _, _ ->
            with(IntentUtils) { openAppPlayStoreDefaultPage() }
        }
        .setNegativeButton(R.string.button_maybe_later, null)
        .show()
    return true
}

private fun MainActivity.installedVersionCode(): Long = try {
    val info = packageManager.getPackageInfo(packageName, 0)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
} catch (e: PackageManager.NameNotFoundException) {
    Long.MAX_VALUE
}
