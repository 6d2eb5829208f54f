package com.valdarix.fling.feature.parent_mode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.ActivityParentModeEnterPasswordBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Locks the app behind the parent-mode PIN when it is opened again; it closes once the right PIN
 * is given. Back does not leave it for the app: it sends the app to the background.
 */
@AndroidEntryPoint
class ParentModeEnterPasswordActivity : Hilt_ParentModeEnterPasswordActivity() {

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityParentModeEnterPasswordBinding.inflate(layoutInflater).root)
        if (savedInstanceState == null) {
            analytics.log(AnalyticsEvent("Parent_Mode_Pin_Viewed", mapOf("source" to intent.getStringExtra(KEY_SOURCE))))
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.parent_mode_password_container,
                    ParentModeEnterPasswordFragment.newInstance(ModeEntryPassword.ENTER, WhereFromLaunched.APP_LAUNCH)
                )
                .commit()
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Back keeps the app locked")
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    companion object {
        private const val KEY_SOURCE = "source"

        fun newInstance(context: Context, source: String): Intent =
            Intent(context, ParentModeEnterPasswordActivity::class.java).putExtra(KEY_SOURCE, source)
    }
}
