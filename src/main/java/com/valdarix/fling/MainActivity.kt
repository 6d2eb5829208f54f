/*
 * Hosts the app's main screen. On a fresh launch it applies edge-to-edge styling, handles launch
 * and deep-link intents, and sends users who have not finished onboarding to OnBoardingActivity.
 * Otherwise it connects billing and ads, inflates the layout and subscribes to view-model state.
 * Each navigation destination maps to a LayoutMode, and the inner LayoutModeSwitcher uses that
 * mode to decide how overlays, the mini bookmark, the bottom navigation and the inner Player
 * bottom sheet behave. EventBus events, registered in onCreate and unregistered in onDestroy,
 * drive paywalls, dialogs and layout commands, and most dialog work waits in lifecycleScope until
 * the activity is started or resumed.
 */
package com.valdarix.fling

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withCreated
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import androidx.navigation.findNavController
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupWithNavController
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustDeeplink
import com.android.installreferrer.api.InstallReferrerClient
import com.valdarix.fling.abtest.FreeGiftsGroup
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.abtest.ShortStoriesGroup
import com.valdarix.fling.analytics.ActiveUserSessionRecorder
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.MarketingActivationAnalytics
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.setUiLanguage
import com.valdarix.fling.databinding.ActivityMainBinding
import com.valdarix.fling.databinding.NoInternetLayoutBinding
import com.valdarix.fling.databinding.WidgetBottomUniversalAdBannerBinding
import com.valdarix.fling.deeplink.FlingDeepLinkConfig
import com.valdarix.fling.deeplink.FlingDeepLinkMatcher
import com.valdarix.fling.deeplink.reportEventDeeplinkOpened
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.manager.FriendInviteManager
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.event.AdWatchEvent
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.event.LeaveBookEvent
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.event.MainLayoutCommandEvent
import com.valdarix.fling.event.NoAdsForLongTimeEvent
import com.valdarix.fling.event.PaywallOfferEvent
import com.valdarix.fling.event.TextEpisodeFinishedEvent
import com.valdarix.fling.event.TextEpisodeForChatFinishedEvent
import com.valdarix.fling.feature.ads.destroyBottomAdBanner
import com.valdarix.fling.feature.ads.installBottomAdBanner
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor
import com.valdarix.fling.feature.anr_watcher.AnrWatcher
import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.appreview.AppReviewManager
import com.valdarix.fling.feature.appupdate.showAppUpdatePopupIfNeeded
import com.valdarix.fling.feature.auth.AuthRequiredDialog
import com.valdarix.fling.feature.auth.WelcomeBackDialog
import com.valdarix.fling.feature.badads.showBadAdsPopupIfNeeded
import com.valdarix.fling.feature.feedback_content.createFeedbackContentSnackPub
import com.valdarix.fling.feature.feedback_content.reportEvent
import com.valdarix.fling.feature.gifts.GiftManager
import com.valdarix.fling.feature.gifts.surveys.dt.DtOfferWallManager
import com.valdarix.fling.feature.gifts.surveys.theoremreach.TheoremreachSurveyManager
import com.valdarix.fling.feature.gifts.ui.GiftReceivedDialog
import com.valdarix.fling.feature.gifts.ui.ListenForGiftDialog
import com.valdarix.fling.feature.gifts.ui.NoAdsRewardDialog
import com.valdarix.fling.feature.gifts.vm.GiftControlViewModel
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity
import com.valdarix.fling.feature.parent_mode.ParentModeEnterPasswordActivity
import com.valdarix.fling.feature.parent_mode.setUserPropertyParentMode
import com.valdarix.fling.feature.text_books.MiniBookmarkController
import com.valdarix.fling.feature.wheel.FlingBonusManager
import com.valdarix.fling.ui.FlingSnackbar
import com.valdarix.fling.ui.FlingSnackpub
import com.valdarix.fling.ui.MainActivityViewModel
import com.valdarix.fling.ui.UiCommon
import com.valdarix.fling.ui.audio.AudioPlaybackViewModel
import com.valdarix.fling.ui.audio.BottomSheetPlayerController
import com.valdarix.fling.ui.cleanNotificationHandler
import com.valdarix.fling.ui.fragment.OnBackPressedFragment
import com.valdarix.fling.ui.free.FreeBalanceWithAdsViewModel
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.ui.free.combinedPaywalls.purple.PurpleHardOfferPaywallFragment
import com.valdarix.fling.ui.installFurryOverlays
import com.valdarix.fling.ui.requestAndSetupPushNotifications
import com.valdarix.fling.ui.splash.RecommendationBookNotFeetDialog
import com.valdarix.fling.ui.splash.SplashRecommendationsDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.MainActivityOverlays
import com.valdarix.fling.utils.Overlay
import com.valdarix.fling.utils.ShowHideProxy
import com.valdarix.fling.utils.asShowHideProxy
import com.valdarix.fling.utils.buildBottomSheetPlayer
import com.valdarix.fling.utils.hideWithAlpha
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.showWithAlpha
import com.valdarix.fling.utils.withOneShotDismissEventListener
import com.valdarix.fling.utils.msToTimeString
import com.valdarix.fling.utils.setBadge
import com.valdarix.fling.utils.toAnalyticsEvent
import com.valdarix.fling.widget.FurryCrystalsView
import com.valdarix.fling.widget.FurryWheelView
import com.valdarix.fling.widget.TimeForAdsView
import com.onesignal.notifications.INotificationClickListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    companion object {
        /**
         * Lives in the companion object, so it survives activity recreation within the same
         * process and onAppSessionStarted is reported at most once per process.
         */
        private var sessionStartedReported = false
    }

    private var referrerClient: InstallReferrerClient? = null

    var onesignalNotificationClickListener: INotificationClickListener? = null

    val viewModel: MainActivityViewModel by viewModels()
    val playbackViewModel by viewModels<AudioPlaybackViewModel>()
    /**
     * These view models are scoped to the activity, so fragments that request activity-scoped view
     * models share the same gift, playback and main state.
     */
    internal val giftControlViewModel: GiftControlViewModel by viewModels()

    /**
     * Lazy because the nav host fragment exists only after setContentView in initUi; reading it
     * earlier would fail to find R.id.nav_host_fragment_activity_main.
     */
    val navController by lazy {
        findNavController(R.id.nav_host_fragment_activity_main)
    }

    /**
     * Starts at the default content bottom padding. It is lazy so the dimension is resolved only
     * once the activity has its resources.
     */
    val contentBottomInset by lazy {
        MutableStateFlow(resources.getDimensionPixelSize(R.dimen.default_content_bottom_padding))
    }

    /**
     * Assigned in initUi. Back handling, continue-listening checks and the event handlers use it,
     * so none of them may run before initUi.
     */
    lateinit var player: Player
    lateinit var miniBookmark: ShowHideProxy<MiniBookmarkController>

    /**
     * Inflated in initUi. Every observer in subscribeUi and the bottom-navigation helpers
     * dereference it, which is why subscribeUi runs after initUi.
     */
    lateinit var binding: ActivityMainBinding

    var adBinding: WidgetBottomUniversalAdBannerBinding? = null
    /**
     * Read once in onCreate from the A/B test flow. Later remote-config changes do not update it.
     */
    private var isRedesignV1Enabled: Boolean = false

    /**
     * Built during construction, so FlingDeepLinkConfig.create receives the activity before
     * onCreate has run. handleDeepLink uses this matcher for every incoming URI.
     */
    private val deepLinkMatcher =
        FlingDeepLinkMatcher("app.storyhost.example", FlingDeepLinkConfig.create(this))

    /**
     * Holds the launch counters, onboarding flag, parent-mode password, pending reward id and hint
     * flags that this activity reads and writes.
     */
    @Inject
    lateinit var appStorage: AppLocalStorage

    @Inject
    lateinit var billing: FlingBillingService

    @Inject
    lateinit var ads: FlingPaywallAdsManager

    @Inject
    lateinit var inviteManager: FriendInviteManager

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    @Inject
    lateinit var bonusManager: FlingBonusManager

    @Inject
    lateinit var marketingActivationAnalytics: MarketingActivationAnalytics

    @Inject
    lateinit var appReviewManager: AppReviewManager

    @Inject
    lateinit var giftManager: GiftManager

    @Inject
    lateinit var userSessionRecorder: ActiveUserSessionRecorder

    @Inject
    lateinit var adLoadMonitor: AdLoadMonitor

    @Inject
    lateinit var adsPlusManager: AdsPlusManager

    @Inject
    lateinit var discountUseCase: DiscountUseCase

    @Inject
    lateinit var theoremreachSurveyManager: TheoremreachSurveyManager

    @Inject
    lateinit var dtOfferWallManager: DtOfferWallManager

    val balanceWithAdsModel: FreeBalanceWithAdsViewModel by viewModels()

    /**
     * Single instance. The destination listener in initUi and MainLayoutCommandEvent both drive
     * this switcher.
     */
    internal val layoutModeSwitcher = LayoutModeSwitcher()

    /**
     * The destination listener in initUi chooses the mode. Any destination it does not list,
     * including nav_home and nav_gifts, falls into Default.
     */
    enum class LayoutMode {
        Text, Chat, Gifts, Watch, BookPage, Search, Default
    }

    /**
     * The order of steps matters here. Styling runs before super.onCreate, the intent is handled
     * only on a fresh start, and the onboarding redirect returns before any UI or EventBus setup.
     * The layout exists before observers and EventBus subscriptions start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before edge-to-edge setup and super.onCreate, and sets the decor view back to full
        // opacity.
        fixAppcompatLibCrash()

        // Enables edge-to-edge drawing.
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.run {
                // Picks the navigation bar style by clone flavor. LOVELLA, AMORA and LOVELIT get a
                // light style with a primaryLight scrim and primaryDark as the dark scrim. The
                // other flavors get a dark style with a primaryDark scrim. The when has no else
                // branch, so a new AppType must be added to one of the two groups.
                val lightColor = resources.getColor(R.color.primaryLight)
                val darkColor = resources.getColor(R.color.primaryDark)
                when (Clone.appType) {
                    AppType.LOVELLA,
                    AppType.AMORA,
                    AppType.LOVELIT -> light(lightColor, darkColor)
                    AppType.DEFAULT,
                    AppType.MOONLIT,
                    AppType.RICH_NOVEL,
                    AppType.NOIRLIT -> dark(darkColor)
                }
            },
        )
        // Injected fields are usable only from here on.
        super.onCreate(savedInstanceState)

        isRedesignV1Enabled = remoteConfig.abTests.redesignV1Group.value

        // A null state means a fresh start. On recreation the intent was already handled, so deep
        // links, Adjust processing and the Welcome back dialog are not repeated.
        if (savedInstanceState == null) {
            intent?.let { checkActivityIntent(it) }
        }

        // The language code comes from resources, so it reflects the locale applied in
        // attachBaseContext rather than the device default.
        analytics.analytics.setUiLanguage(resources.getString(R.string.language_code))

        // Logged before the onboarding check, so AppOpened is also sent for launches that are
        // immediately redirected to onboarding.
        analytics.log(AnalyticsEvent.AppOpened(parentModeStatus = getStatusParentModeForAnalytics()))

        // If onboarding is unfinished, the activity finishes and returns here, so no binding,
        // player, observers or EventBus registration exist for that instance.
        if (!appStorage.onBoardingFinished) {
            startActivity(Intent(this, OnBoardingActivity::class.java))
            finish()
            return
        }

        checkEnableParentModeUserProperty()

        // Both popup checks always run. If either one reports that it showed,
        // checkNonDefaultScreen is skipped below so a start-screen command does not stack on top
        // of it.
        val appUpdateDialogShown = showAppUpdatePopupIfNeeded(remoteConfig)
        val badAdsDialogShown = showBadAdsPopupIfNeeded(
            viewModel.checkBadAds()
        )
        // Runs before onStart increments the launch counter. The first time MainActivity gets past
        // onboarding, launchCount is still 0, so HomeOpened is logged with source "onboarding".
        onActivityLaunched()

        // The order is fixed. initComponents connects billing and attaches ads, initUi creates
        // binding, player and miniBookmark, and subscribeUi then installs observers that use all
        // of them.
        initComponents()
        initUi()
        subscribeUi()

        giftManager.startCheckDate()
        // Invite links are checked only on creation. onNewIntent does not repeat this step.
        inviteManager.checkInviteLinks(intent)

        requestAndSetupPushNotifications(this)

        // Registered only after the UI exists, because the handlers touch binding, player and
        // miniBookmark.
        EventBus.getDefault().register(this)

        if (!appUpdateDialogShown && !badAdsDialogShown) {
            checkNonDefaultScreen()
        }

        // Runs last, after the layout and subscriptions are ready, so the A/B test hook sees a
        // fully built activity.
        remoteConfig.abTests.onMainActivityCreated(this)

        theoremreachSurveyManager.initTheoremreach(this)
        dtOfferWallManager.initOfferWall(this)
        viewModel.checkRewardsDTOfferWall()
    }

    /**
     * Replaces the base context with the one returned by LocaleService.updateBaseContextLocale
     * before super is called, so every resource lookup in this activity uses that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val app = newBase.applicationContext
        ContextWrapper.wrap(app)

        val updatedContext = LocaleService.updateBaseContextLocale(newBase)
        super.attachBaseContext(updatedContext)
    }

    private fun fixAppcompatLibCrash() {
        window.decorView.alpha = 1.0f
    }

    /**
     * Unregisters from EventBus first so no handler runs during teardown. It then stops the gift
     * date checks and cancels the offer timer. Playback is shut down before updateBalanceNow is
     * called.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        giftManager.stopCheckDate()
        this.timer?.cancel()

        cleanNotificationHandler(this)

        playbackViewModel.apply {
            shutDown()
            updateBalanceNow()
        }
        super.onDestroy()
    }

    /**
     * While the full-size player is showing, back only minimizes it and is consumed. Otherwise the
     * first child of the nav host gets its onBackPressed hook if it implements
     * OnBackPressedFragment, and the default back handling still runs afterwards.
     */
    override fun onBackPressed() {
        if (!player.isHidden() && !player.isMiniPlayer()) {
            player.minimize()
        } else {
            val navFragment = supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_activity_main)
            val subNavFragment = navFragment!!.childFragmentManager.fragments.getOrNull(0)
            (subNavFragment as? OnBackPressedFragment)?.onBackPressed()
            super.onBackPressed()
        }
    }

    /**
     * Only intents with a data URI are processed. A promoBook host stores the last path segment
     * and the whole URI for web-to-app attribution. A first path segment of web2wave stores the
     * user_id query parameter, which is null when that parameter is absent. Every URI then goes
     * through the in-app matcher and Adjust.
     */
    private fun checkActivityIntent(intent: Intent) {
        intent.data?.let { uri ->
            if (uri.host.toString() == "promoBook") {
                appStorage.web2AppBook = intent.data?.lastPathSegment.toString()
                appStorage.web2AppDetails = intent.data.toString()
            }
            if (uri.pathSegments.firstOrNull() == "web2wave") {
                appStorage.web2WaveUserId = uri.getQueryParameter("user_id")

                viewModel.updateWeb2WaveUserId()
            }

            handleDeepLink(uri)

            val adjustDeeplink = AdjustDeeplink(intent.data)
            Adjust.processDeeplink(adjustDeeplink, applicationContext)
        }

        // checkNewUser returns the newUser extra, so only an intent that explicitly carries
        // newUser=false shows the Welcome back dialog.
        if (!checkNewUser(intent)) {
            WelcomeBackDialog().showSingle(supportFragmentManager, "Welcome back")
        }
    }

    private fun checkNewUser(intent: Intent): Boolean {
        // Defaults to true, so intents without the extra are treated as a new user.
        return intent.getBooleanExtra("newUser", true)
    }

    /**
     * Passing true sets FLAG_SECURE on the window, which blocks screenshots and screen recording
     * of this activity. Passing false clears the flag.
     */
    fun disableScreenShot(isSecure: Boolean) {
        if (isSecure) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Matching runs immediately, but the action waits in lifecycleScope until the activity is
     * resumed. Analytics is reported just before the action runs. A URI with no matching action
     * does nothing, and a pending action is dropped if the activity is destroyed first.
     */
    fun handleDeepLink(deeplink: Uri) {
        val deepLinkAction = deepLinkMatcher.matchDeepLinkToAction(deeplink, this)
        if (deepLinkAction != null) {
            lifecycleScope.launch {
                lifecycle.withResumed {
                    reportEventDeeplinkOpened(analytics, deeplink)
                    deepLinkAction.run()
                }
            }
        }
    }

    /**
     * The PIN check reads launchCount before incrementLaunchCount runs for this start, so the
     * "launchCount > 1" condition compares against the value left by earlier starts.
     */
    override fun onStart() {
        super.onStart()

        checkAndShowPinCodeScreen()

        appStorage.apply {
            incrementLaunchCount()
            incrementInstallTime()
        }

        userSessionRecorder.onActivityStarted()
    }

    override fun onStop() {
        userSessionRecorder.onActivityStopped()
        super.onStop()
    }

    /**
     * Runs on every resume. Purchases are restored, the mini player or continue-listening prompt
     * is reconsidered, pending ad compensation is scheduled, and the survey manager is told the
     * activity is in the foreground.
     */
    override fun onResume() {
        super.onResume()

        adLoadMonitor.startMonitor(source = "home")

        billing.restorePurchases()

        handleContinueListening()
        handleAppReview()
        setPendingAdRewardTimer()
        checkRewardFbFollow()
        adsPlusManager.checkCancelTimer()
        theoremreachSurveyManager.onResumeSurvey(context = this)

    }

    /**
     * Sets visibleEnterPassword on every pause, so the next onStart asks for the parent PIN when a
     * password is set and the other conditions in checkAndShowPinCodeScreen hold.
     */
    override fun onPause() {
        setVisiblePinCodeScreen()
        theoremreachSurveyManager.onPauseSurvey()
        super.onPause()
    }

    /**
     * The review manager decides whether a review prompt is due, taking the loaded book's
     * completion into account. The dialog needs the book and episode of the loaded episode, so
     * when no episode is loaded nothing is shown even if onAppResumed returned a source.
     */
    private fun handleAppReview() {
        val isLastBookEnd = playbackViewModel.isLoadedBookCompleted()
        val reviewSource = appReviewManager.onAppResumed(isLastBookEnd)
        if (reviewSource != null) {
            val audioUiState = playbackViewModel.uiState.value
            audioUiState?.episodeId?.run {
                AppReviewDialog.newInstance(
                    trigger = reviewSource,
                    bookId = bookId,
                    episodeIndex = episodeIndex
                ).showSingle(
                    fm = supportFragmentManager,
                    tag = "App Review"
                )
            }
        }
    }

    /**
     * Handles intents delivered to an existing instance. super.onNewIntent does not replace
     * this.intent, so navigateToNonDefaultStartScreen still checks the data of the intent that
     * created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        checkActivityIntent(intent)
    }

    /**
     * Does nothing when the activity was launched with a data URI, so a deep link takes priority
     * over the start screen, or when the view model forbids opening the wheel after launch.
     * Otherwise the command goes through EventBus and runs in onEvent(MainActivityCommandEvent)
     * once the activity is resumed.
     */
    fun navigateToNonDefaultStartScreen(command: MainActivityCommandEvent) {
        if (this.intent.data != null || !viewModel.canOpenWheelAfterLaunch) {
            return
        }

        EventBus.getDefault().post(command)
    }

    private fun setVisiblePinCodeScreen() {
        appStorage.visibleEnterPassword = true
    }

    /**
     * Opens the PIN entry screen only when all four conditions hold: a non-empty parent password,
     * launchCount above 1, the visibility flag set by onPause, and no ad in progress. A null
     * password is treated as empty.
     */
    private fun checkAndShowPinCodeScreen() {
        val parentPassword = appStorage.passwordParentMode ?: ""
        if (parentPassword.isNotEmpty()
            && appStorage.launchCount > 1
            && appStorage.visibleEnterPassword
            && checkShowAndEndingAd()
        ) {
            startActivity(
                ParentModeEnterPasswordActivity.newInstance(
                    context = this,
                    source = viewModel.whereAppLaunched
                )
            )
        }
    }

    private fun checkEnableParentModeUserProperty() {
        val parentPassword = appStorage.passwordParentMode ?: ""
        val isEnabled = parentPassword.isNotEmpty()
        analytics.setUserPropertyParentMode(isEnabled)
    }

    /**
     * True only when no ad is on screen and the rewarded status is null or true. A false rewarded
     * status or a visible ad keeps the PIN screen from covering the ad flow.
     */
    private fun checkShowAndEndingAd(): Boolean {
        return !ads.adShowStatusFlow.value &&
            (ads.rewardedStatusFlow.value == null || ads.rewardedStatusFlow.value == true)
    }

    /**
     * AnrWatcher.build can return null, in which case no watcher is started.
     */
    private fun initComponents() {
        billing.connect()

        ads.attachActivity(activity = this)

        AnrWatcher.build(this)?.start()
    }

    /**
     * The two dialogs are alternatives. If the review manager returns a source for the second
     * launch, the review dialog is shown and the splash recommendations and short-stories hint are
     * skipped for this call.
     */
    fun showDialogAfterWheel(fragmentManager: FragmentManager) {
        val appReviewSource = appReviewManager.onSecondAppLaunch()
        if (appReviewSource != null) {
            showAppReviewAfterWheel(appReviewSource, fragmentManager)
        } else {
            showSplashRecommendations(fragmentManager)
        }
    }

    /**
     * The shown time is recorded immediately, before the dialog actually appears once the activity
     * is started. The short-stories hint is chained to the dialog's dismissal through a one-shot
     * listener on supportFragmentManager. Without recommendations, the hint is shown directly once
     * the activity is started, if it is due.
     */
    fun showSplashRecommendations(fragmentManager: FragmentManager) {
        if (viewModel.shouldShowSplashRecommendation()) {
            viewModel.updateSplashRecommendationShownTime()

            lifecycleScope.launch {
                lifecycle.withStarted {
                    SplashRecommendationsDialog()
                        .withOneShotDismissEventListener(
                            supportFragmentManager,
                            "SplashRecommendationsMainActivity",
                            this@MainActivity,
                            FragmentResultListener { _, _ ->
                                if (viewModel.shouldShowShortStoriesHint()) {
                                    showShortStoriesHint()
                                }
                            },
                        )
                        .showSingle(fragmentManager, "SplashRecommendations")
                }
            }
        } else {
            if (viewModel.shouldShowShortStoriesHint()) {
                lifecycleScope.launch {
                    lifecycle.withStarted {
                        showShortStoriesHint()
                    }
                }
            }
        }
    }

    private fun showAppReviewAfterWheel(source: String, fragmentManager: FragmentManager) {
        lifecycleScope.launch {
            lifecycle.withStarted {
                AppReviewDialog.newInstance(
                    trigger = source
                ).showSingle(
                    fm = fragmentManager,
                    tag = "App Review"
                )
            }
        }
    }

    /**
     * The launch count decides the HomeOpened source: 0 gives "onboarding" and any other value
     * gives "app_opened". firstAppLaunchDate is written only when it is still null, so it keeps
     * the date of the first recorded launch.
     */
    private fun onActivityLaunched() {
        val appOpenSource = when (appStorage.launchCount) {
            0 -> "onboarding"
            else -> "app_opened"
        }

        analytics.log(AnalyticsEvent.HomeOpened(source = appOpenSource))

        if (appStorage.firstAppLaunchDate == null) {
            appStorage.firstAppLaunchDate = Date()
        }

        marketingActivationAnalytics.onActivityLaunched()

        if (!sessionStartedReported) {
            marketingActivationAnalytics.onAppSessionStarted()
            sessionStartedReported = true
        }
    }

    /**
     * Inflates the layout, then installs the insets, navigation, overlays, player and mini
     * bookmark. It also attaches the destination listener that drives the LayoutModeSwitcher,
     * creates the feedback hint and sets the bar icon appearance.
     */
    private fun initUi() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.applyWindowInsets()

        setupNavView()



        installFurryOverlays(binding)
        val bottomSheetPlayerController = buildBottomSheetPlayer()

        player = Player(bottomSheetPlayerController)
        // The mini bookmark is wrapped in a show/hide proxy and hidden through its target
        // immediately, so it starts hidden until a continue-reading or leave-book path shows it.
        miniBookmark = MiniBookmarkController(this, binding.textbookMiniBookmarkSheet).asShowHideProxy(
            { it.show() },
            { it.hide() },
        ).also { it.target.hide(false) }

        // Runs on every destination change. setMainLayoutMode ignores repeats of the current mode,
        // but the forced mini-player hide is re-evaluated on every Default destination. For
        // example, nav_gifts gives Default with forced hide on, and nav_home gives Default with it
        // off. Non-Default modes leave any forced hide as it is.
        navController.addOnDestinationChangedListener { _, dest, _ ->
            val mode = when (dest.id) {
                R.id.nav_chats, R.id.nav_chat, R.id.nav_character -> LayoutMode.Chat
                R.id.nav_text_book -> LayoutMode.Text
                R.id.nav_rewards -> LayoutMode.Gifts
                R.id.nav_book -> LayoutMode.BookPage
                R.id.nav_watch, R.id.watch_player -> LayoutMode.Watch
                R.id.nav_search -> LayoutMode.Search
                else -> LayoutMode.Default
            }

            layoutModeSwitcher.setMainLayoutMode(mode)
            if (mode == LayoutMode.Default) {
                val forceMiniplayerHide = dest.id == R.id.nav_gifts
                layoutModeSwitcher.forceMiniPlayerHide(forceMiniplayerHide)
            }
        }

        // Created once per activity. checkFeedbackContentHint and the full-player observer later
        // re-anchor, show or dismiss this same instance.
        hintFeedbackContent = binding.createFeedbackContentHint()

        // Every flavor gets light status-bar appearance set to false. Navigation-bar appearance is
        // light only for LOVELLA, AMORA and LOVELIT, so MOONLIT, for example, ends with both flags
        // false.
        val windowInsetsController = WindowCompat.getInsetsController(
            window,
            window.decorView
        )

        when (Clone.appType) {
            AppType.LOVELLA,
            AppType.AMORA,
            AppType.LOVELIT,
                -> {
                windowInsetsController.isAppearanceLightStatusBars = false
                windowInsetsController.isAppearanceLightNavigationBars = (when (Clone.appType) {
                    AppType.LOVELLA,
                    AppType.AMORA,
                    AppType.LOVELIT,
                        -> true
                    AppType.DEFAULT,
                    AppType.MOONLIT,
                    AppType.RICH_NOVEL,
                    AppType.NOIRLIT,
                        -> false
                })
            }

            AppType.DEFAULT,
            AppType.MOONLIT,
            AppType.RICH_NOVEL,
            AppType.NOIRLIT,
                -> {
                windowInsetsController.isAppearanceLightStatusBars = false
                windowInsetsController.isAppearanceLightNavigationBars = (when (Clone.appType) {
                    AppType.LOVELLA,
                    AppType.AMORA,
                    AppType.LOVELIT,
                        -> true
                    AppType.DEFAULT,
                    AppType.MOONLIT,
                    AppType.RICH_NOVEL,
                    AppType.NOIRLIT,
                        -> false
                })
            }
        }
    }

    /**
     * Property initializers run at construction, before onCreate, so this exists even though it is
     * declared after initUi.
     */
    internal val furryOverlays = MainActivityOverlays(this)

    /**
     * Connects view-model LiveData and flows to overlays, dialogs, the nav bar and the network
     * state. The flow collectors run only while the activity is resumed, through
     * repeatOnLifecycle.
     */
    private fun subscribeUi() {
        // A premium user hides every overlay. The nav bar always hides chats and watch. Rewards
        // are hidden for premium users or the Default gifts group, and short stories are hidden
        // unless that group is Enabled. For example, a non-premium user in the Default gifts group
        // with short stories Enabled sees no rewards tab but does see short stories.
        viewModel.isPremium.observe(this) {
            if (it) {
                furryOverlays.hideAll()
            }
            updateNavBar(
                removeRewards = it || FreeGiftsGroup.Default == remoteConfig.abTests.freeGiftsGroup.value,
                removeChats = true,
                removeWatch = true,
                removeShortStories = ShortStoriesGroup.Enabled != remoteConfig.abTests.shortStoriesGroup.value
            )
        }

        viewModel.premiumProduct.observe(this) {
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Non-premium users get the TimeForAds overlay on each balance update, with the
                // free-trial state passed along. The view is looked up after show, so the balance
                // is written only once the overlay exists.
                viewModel.timeBalance.collect {
                    val freeTrialActive = viewModel.isFreeTrialActive()
                    val isPremium = viewModel.isPremium.value == true
                    if (!isPremium) {
                        furryOverlays.show(Overlay.TimeForAds, freeTrialActive)

                        val view = furryOverlays.getTargetView(Overlay.TimeForAds) as? TimeForAdsView
                        view?.setBalanceTime(it)
                    }
                }
            }
        }

        giftControlViewModel.secondsListenedToday.observe(this) {
            // Each change in listened seconds checks for an unreceived gift. A positive reward
            // opens GiftReceivedDialog with the episode count from the same check.
            val (reward, episodes, _) = giftManager.checkUnreceivedGift()
            if (reward > 0) {
                GiftReceivedDialog.newInstance(episodes).showSingle(supportFragmentManager, "GiftReceived")
            }
        }
        giftControlViewModel.showLeaveDialog.observe(this) {
            // The triple carries the show flag first and the analytics source third. The dialog
            // needs both the bonus and the episode count, and a gifts group other than Default.
            // The flag is reset after showing, so LiveData redelivering the last value to a new
            // observer does not reopen the dialog.
            if (it.first) {
                val bonusInNextGift = giftControlViewModel.bonusInNextGift
                val passes = giftControlViewModel.episodesForGift
                if (bonusInNextGift != null && passes != null
                    && FreeGiftsGroup.Default != remoteConfig.abTests.freeGiftsGroup.value
                ) {
                    val setName = "Free_Gift_Leave_Dialog_Shown"
                    val putParam = mapOf("source" to it.third)
                    analytics.log { AnalyticsEvent.Custom(setName, putParam) }

                    ListenForGiftDialog.newInstance(
                        passes,
                        bonusInNextGift
                    ).showSingle(supportFragmentManager, "EpisodesLeftDialog")
                    giftControlViewModel.changeShowLeaveDialog(false, false, "")
                }
            }
        }

        viewModel.authState.observe(this) { user ->
            if (user == null) {
                val tag = "AuthRequired"
                AuthRequiredDialog().showSingle(supportFragmentManager, tag)
            }
        }

        viewModel.isDiscountEnable.observe(this) { shouldDiscountBeEnabled ->
            if (shouldDiscountBeEnabled) {
                val isPremium = viewModel.isPremium.value == true
                furryOverlays.show(Overlay.Wheel, !isPremium)
            }

            val wheel = furryOverlays.getTargetView(Overlay.Wheel) as? FurryWheelView
            wheel?.setOfferTimerVisibility(shouldDiscountBeEnabled)
        }

        viewModel.formattedTimeWheel.observe(this) {
            val wheel = furryOverlays.getTargetView(Overlay.Wheel) as? FurryWheelView
            wheel?.setOfferTime(it)
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                discountUseCase.offerTime
                    .collect {
                        // A positive offer time for a non-premium user shows the Crystal overlay
                        // with its timer. A value of 0 or less, or a premium user, hides the timer
                        // but does not hide the overlay.
                        val isPremium = viewModel.isPremium.value == true
                        val shouldDiscountBeEnabled = it > 0 && !isPremium
                        if (shouldDiscountBeEnabled) {
                            furryOverlays.show(Overlay.Crystal, true)
                        }

                        val crystal = furryOverlays.getTargetView(Overlay.Crystal) as? FurryCrystalsView
                        crystal?.setOfferTimerVisibility(shouldDiscountBeEnabled)
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                discountUseCase.formattedTimeCrystal
                    .collect {
                        val crystal = furryOverlays.getTargetView(Overlay.Crystal) as? FurryCrystalsView
                        crystal?.setOfferTime(it)
                    }
            }
        }

        viewModel.error.observe(this) {
            // The error is cleared right after the snackbar appears, so a redelivered value does
            // not show the same snackbar again.
            if (it != null) {
                FlingSnackbar(binding.root).showError(it)
                viewModel.setError(null)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.isListeningPlayer.collect {
                    // While the player is listening, the pending time is reset. When listening
                    // stops, the in-app time counter starts again.
                    if (it) {
                        viewModel.resetTimePending()
                    } else {
                        viewModel.startCounterTimeSpendInApp()
                    }
                }
            }
        }

        viewModel.showNonDefaultStartScreenCommand.observe(this) {
            // The command is consumed once and then cleared, so recreation does not post it again.
            if (it != null) {
                navigateToNonDefaultStartScreen(it)
                viewModel.clearShowNonDefaultScreenCommand()
            }
        }

        viewModel.isNetworkConnected.observe(this) { isConnected ->
            if (isConnected) {
                val noInternetView = binding.root.findViewById<TextView?>(R.id.no_internet_view)
                if (noInternetView != null) {
                    binding.root.removeView(noInternetView)
                }
                val colorId = when (Clone.appType) {
                    AppType.LOVELLA,
                    AppType.AMORA,
                    AppType.LOVELIT -> R.color.primaryLight

                    AppType.DEFAULT,
                    AppType.MOONLIT,
                    AppType.RICH_NOVEL,
                    AppType.NOIRLIT -> R.color.primaryDark
                }
                window.navigationBarColor = getColor(colorId)

                setupAddBanner(viewModel.removeBanner.value)
            } else {
                if (binding.root.findViewById<View?>(R.id.no_internet_view) == null) {
                    destroyBottomAdBanner()
                    val bindingNoInternetLayout = NoInternetLayoutBinding.inflate(
                        layoutInflater, binding.root, true
                    )
                    bindingNoInternetLayout.root.z = 99f
                    window.navigationBarColor = getColor(R.color.red_error)
                    addAdBannerMargins()
                }
            }
        }
        playbackViewModel.fullPlayerUiState.observe(this) {
            // Opening the full-size player dismisses the feedback hint so it does not float over
            // the player.
            if (it) {
                hintFeedbackContent?.dismiss()
            }
        }
    }

    /**
     * When removing the banner, margins are cleared only while online, because the offline layout
     * keeps the banner margin. A banner is installed only when the ad-provider A/B group has a
     * value, with the flag set from whether the trial has not been used.
     */
    internal fun setupAddBanner(removeAdBanner: Boolean) {
        if (removeAdBanner) {
            destroyBottomAdBanner()
            if (viewModel.isNetworkConnected.value == true) {
                removeAdBannerMargins()
            }
        } else {
            remoteConfig.abTests.adProviderAbTest.groupValue?.let {
                installBottomAdBanner(it, !viewModel.isTrialUsed())
                addAdBannerMargins()
            }
        }
    }

    /**
     * A null argument leaves its tab untouched. Rewards, watch and short stories also clear the
     * badges on the listed tabs. For example, updateNavBar(removeChats = true) only hides chats
     * and leaves badges as they are. The short-stories click listener returns false, so normal
     * menu handling still navigates.
     */
    fun updateNavBar(
        removeRewards: Boolean? = null,
        removeChats: Boolean? = null,
        removeWatch: Boolean? = null,
        removeShortStories: Boolean? = null,
    ) {
        if (removeRewards != null) {
            binding.navView.menu.findItem(R.id.nav_rewards)?.isVisible = !removeRewards
            val itemIds = listOf(
                R.id.nav_home, R.id.nav_discover, R.id.nav_library, R.id.nav_watch
            )
            itemIds.forEach {
                binding.navView.setBadge(it, 0)
            }
        }
        if (removeChats != null) {
            binding.navView.menu.findItem(R.id.nav_chats)?.isVisible = !removeChats
        }
        if (removeWatch != null) {
            binding.navView.menu.findItem(R.id.nav_watch).isVisible = !removeWatch
            val itemIds = listOf(
                R.id.nav_home, R.id.nav_discover, R.id.nav_library, R.id.nav_watch
            )
            itemIds.forEach {
                binding.navView.setBadge(it, 0)
            }
        }
        if (removeShortStories != null) {
            val tabItem = binding.navView.menu.findItem(R.id.nav_short_stories)
            tabItem.isVisible = !removeShortStories
            if (tabItem.isVisible) {
                tabItem.setOnMenuItemClickListener {
                    analytics.logEvent(AnalyticsEvent.ShortStoriesTabClicked())
                    false
                }
            }
            val itemIds = listOf(
                R.id.nav_home, R.id.nav_discover, R.id.nav_library, R.id.nav_short_stories
            )
            itemIds.forEach {
                binding.navView.setBadge(it, 0)
            }
        }
    }

    /**
     * Pads the root by the bottom system inset and sets start, top and end padding to 0. For a 48
     * px navigation bar the bottom padding becomes 48. The insets are returned unchanged, so child
     * views still receive them.
     */
    private fun ActivityMainBinding.applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val padRight = 0
            val padLeft = 0
            ViewCompat.setPaddingRelative(view, padLeft, 0, padRight, insets.systemWindowInsetBottom)
            insets
        }
    }

    /**
     * The item listener replaces the one installed by setupWithNavController. It logs the tab
     * event for the current destination, navigates only when the current destination has a parent
     * graph, and then pops back to an existing entry for the tab without removing it. Returning
     * true marks the item as selected.
     */
    private fun setupNavView() {
        with(binding.navView) {
            setupWithNavController(navController)
            setOnItemSelectedListener { item ->
                val graphId = navController.currentDestination?.id
                item.toAnalyticsEvent(graphId)?.let { eventLogged ->
                    analytics.log(eventLogged)
                }
                if (navController.currentDestination?.parent != null) {
                    item.onNavDestinationSelected(navController)
                }
                navController.popBackStack(item.itemId, false)
                true
            }
            // On every layout pass, the space from the nav view's top to the parent's bottom
            // becomes the bottom offset. For example, a parent height of 2000 and a top of 1850
            // give 150. The first pass happens after onCreate, so miniBookmark and player are
            // assigned by then.
            viewTreeObserver.addOnGlobalLayoutListener {
                val bottomOffset = (parent as View).height - top
                miniBookmark.target.updateBottomOffset(bottomOffset)
                player.updateBottomUiOffset(bottomOffset)
            }
        }
    }

    private var hintFeedbackContent: FlingSnackpub? = null

    /**
     * Once the hint has been shown, the flag is persisted, and checkFeedbackContentHint dismisses
     * it from then on instead of showing it.
     */
    private fun ActivityMainBinding.createFeedbackContentHint(): FlingSnackpub {
        val snackpub = createFeedbackContentSnackPub(
            this@MainActivity,
            bottomControlsSheet.miniPlayerFragment
        )
        snackpub.onShown {
            appStorage.audioMiniPlayerFeedbackContentHintShown = true
        }
        return snackpub
    }

    /**
     * Waits until the activity is resumed. It re-anchors the hint to the given view, or to the
     * mini player when null. The hint is shown and logged only while it has never been shown, and
     * is dismissed otherwise.
     */
    fun checkFeedbackContentHint(anchorView: View?) {
        lifecycleScope.launch {
            lifecycle.withResumed {
                hintFeedbackContent?.let { hintFeedback ->
                    hintFeedback.setAnchorView(
                        anchorView ?: binding.bottomControlsSheet.miniPlayerFragment
                    )
                }

                if (!appStorage.audioMiniPlayerFeedbackContentHintShown) {
                    val eventName = "Popup_Leave_Feedback_Viewed"
                    reportEvent(analytics, eventName)

                    hintFeedbackContent?.show()
                } else {
                    hintFeedbackContent?.dismiss()
                }
            }
        }
    }

    /**
     * Anchors a purple snack to the short-stories tab. The hint is marked as shown as soon as it
     * is requested.
     */
    fun showShortStoriesHint() {
        val anchorView = binding.navView.findViewById<View>(R.id.nav_short_stories)

        FlingSnackpub.make(
            anchorView.rootView,
            FlingSnackpub.ColorScheme.Purple,
            getString(R.string.home_screen_snack_short_stories_title),
            getString(R.string.home_screen_snack_short_stories_subtitle),
            10000,
            -10
        ).apply {
            setAnchorView(anchorView)
            show()
        }

        viewModel.setShortStoriesHintShown()
    }

    /**
     * Only one offer timer runs at a time, because any existing timer is cancelled first. The new
     * timer ticks every 1000 ms starting at once, on a background thread. The remaining time is
     * read there, the crystal is updated on the UI thread, and the timer hides the crystal's timer
     * and cancels itself once the remaining time reaches 0 or less. onDestroy also cancels it.
     */
    private var timer: Timer? = null
    public fun setOfferTimerActive(isActive: Boolean) {
        timer?.cancel()
        if (!isActive) return

        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                val offerTime = viewModel.getOfferTimeLeft()
                runOnUiThread {
                    val crystal = furryOverlays.getTargetView(Overlay.Crystal) as? FurryCrystalsView
                    crystal?.let {
                        it.setOfferTime(offerTime.msToTimeString())
                        if (offerTime <= 0) {
                            it.setOfferTimerVisibility(false)
                            timer?.cancel()
                        } else {
                            it.setOfferTimerVisibility(true)
                        }
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * Clears the bottom margin that addAdBannerMargins reserves under the nav view, then requests
     * a new layout.
     */
    private fun removeAdBannerMargins() {
        Log.d("RemoveBanner", "removeAdBannerMargins: ")
        val params = binding.navView.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        binding.navView.layoutParams = params
        binding.navView.requestLayout()
    }

    /**
     * Reserves nav_view_margin_bottom below the nav view for the ad banner or the no-internet
     * layout.
     */
    private fun addAdBannerMargins() {
        val params = binding.navView.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(
            0, 0, 0, resources.getDimensionPixelSize(
                R.dimen
                    .nav_view_margin_bottom
            )
        )

        binding.navView.layoutParams = params
        binding.navView.requestLayout()
    }

    /**
     * Pushes the current per-ad time reward into the TimeForAds overlay, if that overlay view
     * exists.
     */
    fun updateRewardOnFurryTime() {
        val reward = viewModel.getTimeRewardSec()
        (furryOverlays.getTargetView(Overlay.TimeForAds) as? TimeForAdsView)?.setReward(reward)
    }

    override fun onSupportNavigateUp(): Boolean {
        val result = navController.navigateUp() || super.onSupportNavigateUp()
        return result
    }

    /**
     * Records whether audio was playing before pausing it. The episode stop is logged only in that
     * case. The listener receives playerWasPaused, so onEvent(AdWatchEvent) resumes playback after
     * a completed ad only if this call paused it.
     */
    fun watchAdForSpin(source: String) {
        val playerPlaying = playbackViewModel.isPlaying()
        playbackViewModel.controls.pause()

        if (playerPlaying) {
            analytics.log {
                val bookId = playbackViewModel.bookId
                val bookMeta = bookId?.let { bookMeta(bookId) }
                val episodeId = playbackViewModel.uiState.value?.episodeId
                val episodeNumber = episodeId?.episodeIndex ?: 0
                AnalyticsEvent.PlayerEpisodeStopped("watch_ad", bookMeta, episodeNumber)
            }
        }

        timeBalanceManager.watchAdForSpin(
            UiCommon.makeWatchAdForSpinListener(
                analytics,
                source = source,
                barAnchorView = binding.root,
                playerWasPaused = playerPlaying,
                lifecycleOwner = this,
                errorMessage = getString(R.string.snack_ads_not_available),
                subGroup = remoteConfig.abTests.freeSubGroup.value
            )
        )
    }

    /**
     * Launched in lifecycleScope so the view model can suspend while deciding whether to emit a
     * start-screen command.
     */
    private fun checkNonDefaultScreen(): Job {
        return lifecycleScope.launch { viewModel.checkToShowNonDefaultScreen() }
    }

    /**
     * Posted to the root view so it runs after the current frame's pending work. Audio that is
     * playing with the player hidden shows the mini player, except on text or search screens.
     * Otherwise, unless the player auto-started in full screen, saved continue data is checked.
     */
    private fun handleContinueListening() {
        binding.rootView.post {
            val isPlaying = playbackViewModel.isPlaying()
            val isTextScreen = viewModel.currentMode.value == LayoutMode.Text
            val isSearchScreen = viewModel.currentMode.value == LayoutMode.Search
            if (isPlaying && player.isHidden() && !isTextScreen && !isSearchScreen) {
                val bookId = playbackViewModel.bookId
                player.show(
                    source = "miniplayer",
                    bookId = bookId,
                    mini = true,
                    autoStart = false
                )
            } else if (!player.isAutoStartedInFullscreen()) {
                checkAndShowContinueListener()
            }
        }
    }

    /**
     * Compensates for an ad whose reward never arrived. It captures the pending id and the current
     * time, waits the timeout and the resumed state, and then grants only if the id is unchanged
     * and the time is -1 or has not grown. For example, id 7 with an unchanged time grants once
     * and clears the id to 0, so other waits that captured id 7 see a changed id and grant
     * nothing.
     */
    private fun setPendingAdRewardTimer() {
        val pendingRewardId = appStorage.pendingAdTimeRewardId
        val currentTime = viewModel.getTime()

        if (pendingRewardId > 0 && !ads.adShowStatusFlow.value) {
            lifecycleScope.launch {
                delay(FlingParams.pendingAdRewardTimeout)
                lifecycle.withResumed {
                    if (pendingRewardId == appStorage.pendingAdTimeRewardId
                        && (currentTime == -1L || currentTime >= viewModel.getTime())
                    ) {
                        appStorage.pendingAdTimeRewardId = 0
                        val rewardSec = timeBalanceManager.giveFreeTimeReward()

                        analytics.log(
                            AnalyticsEvent.TimeEarnFinished(
                                "ads_failed_compensation",
                                null,
                                false,
                                true,
                                false,
                                "home",
                                rewardSec
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows something only when the player is hidden and the mode is Default, Gifts or BookPage.
     * That is what the negated condition means: the player is not visible and the mode allows it.
     * A last action from text shows the mini bookmark for that book. Otherwise the mini player
     * opens in continue mode without autostart.
     */
    private fun checkAndShowContinueListener(): Job {
        return lifecycleScope.launch {
            val continueData = viewModel.loadContinueData()
            continueData?.let {
                val needToDisplay = !player.isHidden()
                val changeMode = layoutModeSwitcher.currentMode
                val hideFlag = changeMode == LayoutMode.Default ||
                    changeMode == LayoutMode.Gifts ||
                    changeMode == LayoutMode.BookPage
                if (!(needToDisplay or !hideFlag)) {
                    if (it.lastActionFromText) {
                        miniBookmark.target.setBookId(it.bookId)
                        miniBookmark.show()
                    } else {
                        player.show(
                            "miniplayer", bookId = it.bookId,
                            mini = true, continueMode = true, autoStart = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Only non-premium users in the GiftsEnabled group are checked for the follow reward.
     */
    private fun checkRewardFbFollow() {
        val isPremiumUser = viewModel.isPremium.value == true
        val isGiftsEnabled = FreeGiftsGroup.GiftsEnabled == remoteConfig
            .abTests
            .freeGiftsGroup
            .value

        if (!isPremiumUser && isGiftsEnabled) {
            giftControlViewModel.checkRewardFbFollow()
        }
    }

    private fun getStatusParentModeForAnalytics(): String {
        val parentPassword = appStorage.passwordParentMode
        // A null or empty password counts as "off".
        return if (parentPassword.isNullOrEmpty()) {
            "off"
        } else {
            "on"
        }
    }

    /**
     * Waits until the activity is resumed. The dialog is shown only when the date check passes and
     * the converted balance is below 30, and the same value is passed to the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NoAdsForLongTimeEvent) {
        lifecycleScope.launch {
            lifecycle.withResumed {
                if (viewModel.checkDateForGetMinsWithoutDate()
                    && timeBalanceManager.balanceSeconds.toTime() < 30L
                ) {
                    NoAdsRewardDialog.newInstance(30)
                        .showSingle(supportFragmentManager, "No Ads Reward")
                }
            }
        }
    }

    /**
     * Only events not posted by this activity are handled. The repost has fromActivity = true, and
     * it reaches this handler synchronously when posted on the main thread, where it is ignored.
     * The paywall is the purple hard offer for MOONLIT in WeeklyQuarterlyV2Purple, and the
     * combined discount paywall otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountStartEvent) {
        if (!event.fromActivity) {
            EventBus.getDefault().post(DiscountStartEvent(true, "", true))
            if (remoteConfig.abTests.freeSubGroup.value == FreeSubGroup.WeeklyQuarterlyV2Purple
                && Clone.appType == AppType.MOONLIT
            ) {
                PurpleHardOfferPaywallFragment.newInstance(event.source, event.source)
                    .showSingle(supportFragmentManager, "PurpleHardOfferPaywall")
            } else {
                CombinedPaywallWithDiscount.newInstance(event.source)
                    .showSingle(supportFragmentManager, "paywall")
            }
        }
    }

    /**
     * Fragment commands are deferred until the activity is resumed, so fragment transactions do
     * not run while it is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FragmentCommandEvent) {
        lifecycleScope.launch {
            lifecycle.withResumed {
                event.run(supportFragmentManager)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainActivityCommandEvent) {
        lifecycleScope.launch {
            lifecycle.withResumed {
                event.run(this@MainActivity)
            }
        }
    }

    /**
     * An early exit from episodes 0 to 4 with progress below 0.9 offers recommendations. A later
     * episode, above 4, in an unbought book for a non-premium user goes to the gift flow. For
     * example, index 3 at 0.95 gets neither. Separately, leaving from text shows the bookmark if
     * it is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LeaveBookEvent) {
        val episodeIndex = event.episodeIndex
        if (episodeIndex >= 0 && episodeIndex < 5 && event.progress < 0.9f) {
            RecommendationBookNotFeetDialog.newInstance(event.bookId)
                .showSingle(supportFragmentManager, "RecNotFitDialog")
        } else if (event.episodeIndex > 4 && !event.bookIsBought
            && viewModel.isPremium.value != true
        ) {
            giftControlViewModel.onLeaveBook(event.fromText, event.bookId)
        }
        if (event.fromText && miniBookmark.target.isHidden()) {
            miniBookmark.target.setBookId(event.bookId)
            miniBookmark.show()
        }
    }

    /**
     * Waits only for the CREATED state, so layout commands apply even while the activity is
     * stopped, unlike the resumed-only commands above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainLayoutCommandEvent) {
        lifecycleScope.launch {
            lifecycle.withCreated {
                event.run(layoutModeSwitcher)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdWatchEvent) {
        if (event.completed && event.playerWasPaused) {
            playbackViewModel.controls.play()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaywallOfferEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEpisodeFinishedEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEpisodeForChatFinishedEvent) {
    }

    /**
     * Wraps the bottom-sheet player together with playback. It tracks a forced hide of the mini
     * player and whether the last show auto-started in full screen, which handleContinueListening
     * consults.
     */
    inner class Player(private val playerUi: BottomSheetPlayerController) {

        private var forcedHiddenMiniPlayer: Boolean = false
        private var autoStartedInFullscreen: Boolean = false

        /**
         * A non-null bookId starts playback, and a visible show hides the mini bookmark. A mini
         * request while the mini player is force-hidden loads playback but leaves the sheet
         * hidden. The auto-start flag is recomputed on every call, so only a visible, non-mini,
         * auto-starting show sets it.
         */
        fun show(
            source: String,
            show: Boolean = true,
            bookId: String? = null,
            chapterIndex: Int = -1,
            mini: Boolean = false,
            continueMode: Boolean = false,
            autoStart: Boolean = true,
            fromStart: Boolean = true,
            isChapterDownloaded: Boolean? = null,
            chapterProgress: Float? = null,
        ) {
            bookId?.let {
                playbackViewModel.playBook(
                    source = source,
                    id = it,
                    chapterIndex = chapterIndex,
                    continueMode = continueMode,
                    autoStart = autoStart,
                    fromStart = fromStart,
                    isChapterDownloaded = isChapterDownloaded,
                    chapterProgress = chapterProgress
                )
            }
            if (show) {
                miniBookmark.hide()
            }
            if (!mini || !forcedHiddenMiniPlayer) {
                binding.root.post {
                    playerUi.show(show, mini)
                }
            }
            autoStartedInFullscreen = autoStart && show && !mini
        }

        fun hide(onHide: () -> Unit = {}) {
            playerUi.hide(onHide)
        }

        fun hideAndKeepPlaying() {
            playerUi.hideAndKeepPlaying()
        }

        fun stop() {
            playbackViewModel.stop()
        }

        /**
         * Hides the sheet and stops playback before shutting playback down.
         */
        fun shutDown() {
            hide()
            stop()
            playbackViewModel.shutDown()
        }

        fun isHidden(): Boolean {
            return playerUi.isHidden()
        }

        /**
         * The analytics source is switched before the sheet collapses, so events from the mini
         * player carry the new source.
         */
        fun minimize() {
            playbackViewModel.changeAnalyticsSource(true)
            playerUi.minimize()
        }

        fun isMiniPlayer(): Boolean {
            return playerUi.isMiniPlayer()
        }

        fun isAutoStartedInFullscreen(): Boolean {
            return autoStartedInFullscreen
        }

        fun updateBottomUiOffset(offset: Int) {
            playerUi.updateBottomOffset(offset)
        }

        /**
         * Hiding acts only on a visible mini player, which keeps playing, and remembers that.
         * Un-hiding restores the mini player only when this class hid it. For example, a full-size
         * player is never force-hidden, and a player the user hid stays hidden.
         */
        fun forceHideState(hide: Boolean) {
            if (hide && !isHidden() && isMiniPlayer()) {
                playerUi.hideAndKeepPlaying()
                forcedHiddenMiniPlayer = true
            } else {
                if (forcedHiddenMiniPlayer && !hide) {
                    playerUi.show(mini = true)
                    forcedHiddenMiniPlayer = false
                }
            }
        }
    }

    /**
     * Applies per-mode visibility for overlays, the mini bookmark, the bottom navigation and the
     * player. It keeps the view model's current mode in sync for handleContinueListening.
     */
    inner class LayoutModeSwitcher {

        var currentMode: LayoutMode = LayoutMode.Default
            private set

        fun forceFurryHide(hide: Boolean) {
            if (hide) {
                furryOverlays.forceHide()
            } else {
                furryOverlays.restoreState()
            }
        }

        /**
         * Affects the players only; overlays are handled separately by forceFurryHide.
         */
        fun forceMiniPlayerHide(hide: Boolean) {
            // list of players only, excluding furry widgets
            player.forceHideState(hide)
            if (hide) {
                miniBookmark.forceHideState()
            } else {
                miniBookmark.restoreState()
            }
        }

        /**
         * Repeated modes are ignored, so leaving and re-entering the same mode's destinations does
         * not replay the transitions.
         */
        fun setMainLayoutMode(mode: LayoutMode) {
            if (mode != currentMode) {
                currentMode = mode
                viewModel.changeCurrentMode(mode)
                when (mode) {
                    LayoutMode.Text -> switchToText()
                    LayoutMode.Gifts -> switchToGifts()
                    LayoutMode.Chat -> switchToChat()
                    LayoutMode.Watch -> switchToWatch()
                    LayoutMode.BookPage -> switchToBookPage()
                    LayoutMode.Search -> switchToSearch()
                    LayoutMode.Default -> restoreDefault()
                }
            }
        }


        /**
         * Text mode logs the audio stop while playing, hides overlays, the bookmark, the player
         * and the nav bar, and shuts playback down completely.
         */
        private fun switchToText() {
            if (playbackViewModel.isPlaying()) {
                analytics.log {
                    val bookId = playbackViewModel.bookId
                    val bookMeta = bookId?.let { bookMeta(bookId) }
                    val episodeNumber = playbackViewModel.uiState.value?.episodeId?.episodeIndex ?: 0
                    AnalyticsEvent.PlayerEpisodeStopped("text_book", bookMeta, episodeNumber)
                }
            }
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            player.stop()
            player.hide()
            binding.navView.hideWithAlpha(View.GONE)
            playbackViewModel.shutDown()
        }

        /**
         * Chat stops and hides audio like text mode but keeps the nav bar and does not shut
         * playback down.
         */
        private fun switchToChat() {
            if (playbackViewModel.isPlaying()) {
                analytics.log {
                    val bookId = playbackViewModel.bookId
                    val bookMeta = bookId?.let { bookMeta(bookId) }
                    val episodeNumber = playbackViewModel.uiState.value?.episodeId?.episodeIndex ?: 0
                    AnalyticsEvent.PlayerEpisodeStopped("chat", bookMeta, episodeNumber)
                }
            }
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            player.stop()
            player.hide()
        }

        /**
         * Overlays stay hidden, but the bookmark and nav bar return and the continue-listening
         * check runs again.
         */
        private fun switchToGifts() {
            furryOverlays.forceHide()
            miniBookmark.restoreState()
            binding.navView.showWithAlpha()
            handleContinueListening()
        }

        private fun switchToWatch() {
            if (playbackViewModel.isPlaying()) {
                analytics.log {
                    val bookId = playbackViewModel.bookId
                    val bookMeta = bookId?.let { bookMeta(bookId) }
                    val episodeNumber = playbackViewModel.uiState.value?.episodeId?.episodeIndex ?: 0
                    AnalyticsEvent.PlayerEpisodeStopped("watch", bookMeta, episodeNumber)
                }
            }
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            player.stop()
            player.hide()
        }

        private fun switchToBookPage() {
            furryOverlays.forceHide()
            miniBookmark.restoreState()
            binding.navView.showWithAlpha()
            handleContinueListening()
        }

        /**
         * Search hides the player UI while audio keeps playing, so returning to another mode can
         * show the mini player again.
         */
        private fun switchToSearch() {
            furryOverlays.forceHide()
            miniBookmark.forceHideState()
            binding.navView.hideWithAlpha(View.GONE)
            player.hideAndKeepPlaying()
        }

        /**
         * Restores overlays, the bookmark and the nav bar, then re-runs the continue-listening
         * check.
         */
        private fun restoreDefault() {
            furryOverlays.restoreState()
            miniBookmark.restoreState()
            binding.navView.showWithAlpha()
            handleContinueListening()
        }
    }

}
