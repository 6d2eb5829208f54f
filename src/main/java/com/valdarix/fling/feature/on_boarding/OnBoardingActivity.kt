/*
 * Hosts the onboarding flow: each step is a fragment placed in one container, and the shared view
 * model decides which step to show. onCreate sets the status and navigation bar icon contrast per
 * app type before super.onCreate, connects billing, shows the layout with system-bar padding and
 * starts observing the view model. Each onboardingPage value goes through moveToPage, which skips
 * a repeat of the current page, swaps in a fresh fragment and logs when the paywall opens. When
 * the completion status turns true, the activity starts MainActivity with an optional deep link
 * and the new-user flag, then finishes. Back presses are swallowed.
 */
package com.valdarix.fling.feature.on_boarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.valdarix.fling.ContextWrapper
import com.valdarix.fling.LocaleService
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.setUiLanguage
import com.valdarix.fling.databinding.ActivityOnboardingBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applySystemBarsPaddings
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnBoardingActivity : Hilt_OnBoardingActivity() {

    companion object {
        const val KEY_NEW_USER = "newUser"
    }

    @Inject
    lateinit var appStorage: AppLocalStorage

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var ads: FlingPaywallAdsManager

    @Inject
    lateinit var billingService: FlingBillingService

    /**
     * Page fragments get this same instance through activityViewModels(), which lets them advance
     * the flow.
     */
    val viewModel: OnBoardingActivityViewModel by viewModels()

    private lateinit var binding: ActivityOnboardingBinding

    /**
     * Stays null until the first page is shown; used so the same page emitted twice in a row does
     * not recreate its fragment.
     */
    private var currentPage: OnboardingPage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        supportActionBar?.hide()

        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Set the status bar and navigation bar appearance
            // true: dark icons for a light background
            // false: light icons for a dark background
            isAppearanceLightStatusBars = when (Clone.appType) {
                // LOVELLA, AMORA and LOVELIT get dark icons on both bars, and every other app type
                // gets light icons; the two mappings must be kept in step.
                AppType.LOVELLA,
                AppType.AMORA,
                AppType.LOVELIT -> true
                AppType.DEFAULT,
                AppType.MOONLIT,
                AppType.RICH_NOVEL,
                AppType.NOIRLIT -> false
            }

            isAppearanceLightNavigationBars = when (Clone.appType) {
                AppType.LOVELLA,
                AppType.AMORA,
                AppType.LOVELIT -> true
                AppType.DEFAULT,
                AppType.MOONLIT,
                AppType.RICH_NOVEL,
                AppType.NOIRLIT -> false
            }
        }

        super.onCreate(savedInstanceState)
        Log.v("FlingProfile", "launch OnboardingActivity")

        analytics.analytics.setUiLanguage(resources.getString(R.string.language_code))
        binding = ActivityOnboardingBinding.inflate(layoutInflater)

        // Billing connects on every onCreate, before any page (such as the paywall) is bound.
        billingService.connect()

        // Keep content clear of the system bars
        setContentView(binding.root)
        binding.root.applySystemBarsPaddings()

        bindView()

        // Runs after bindView, so the observers are already registered when the A/B test hook
        // receives the activity.
        remoteConfig.abTests.onBoardingActivityCreated(this)
    }

    // Applies the stored locale to the base context
    override fun attachBaseContext(newBase: Context) {
        val context = newBase.applicationContext

        ContextWrapper.wrap(context)

        super.attachBaseContext(LocaleService.updateBaseContextLocale(newBase))
    }

    private fun moveToPage(page: OnboardingPage) {
        if (currentPage != page) {
            Log.v("FlingProfile", "move to page ${page.name}")

            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(
                    R.id.on_boarding_page_container,
                    OnBoardingConfig.pageFragments[page]!!()
                )
                .commit()

            // Updated right after commit(), even though the transaction itself runs later, so a
            // repeat emission arriving straight away is still skipped.
            currentPage = page

            reportOnboardingPage(page)
        }
    }

    /**
     * Only the Paywall page is reported: its premium-opened event carries the "onboarding" source
     * and true.
     */
    private fun reportOnboardingPage(page: OnboardingPage) {
        when (page) {
            OnboardingPage.Paywall -> {
                analytics.log(
                    AnalyticsEvent.MonetizationPremiumOpened(
                        "onboarding",
                        true
                    )
                )
            }

            else -> Unit
        }
    }

    private fun bindView() {
        // Null page values are ignored.
        viewModel.onboardingPage.observe(this) { page ->
            page?.let(::moveToPage)
        }

        viewModel.onBoardingCompleteStatus.observe(this) { status ->
            if (status) {
                val mainActivity = Intent(this, MainActivity::class.java)

                viewModel.mainActivityStartDeepLink?.let {
                    // A deep-link string saved by the view model becomes the intent data, so
                    // MainActivity can read it.
                    mainActivity.data = Uri.parse(it)
                }

                mainActivity.putExtra(KEY_NEW_USER, viewModel.getIsNewUser())
                startActivity(mainActivity)
                // Finishing removes onboarding from the back stack, so back from MainActivity does
                // not return to it.
                finish()
            }
        }
    }

    /**
     * Empty body without super, so back presses that reach here are ignored and cannot pop pages
     * or close onboarding.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
    }
}
