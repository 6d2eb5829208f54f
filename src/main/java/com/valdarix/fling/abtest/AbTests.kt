/*
 * Keeps every A/B test in one injected singleton and passes lifecycle callbacks on to them. Each
 * test is created by abTest or handed to register while the object is constructed, which appends
 * it to allTests in declaration order. onRemoteConfigUpdated lets each test update from the remote
 * config and a shared preferences file, then publishes a button title. The two activity callbacks
 * run each test's setup against that screen. Typed Value getters expose the groups of selected
 * tests to callers.
 */
package com.valdarix.fling.abtest

import android.content.Context
import com.valdarix.fling.MainActivity
import com.valdarix.fling.abtest.core.AbTest
import com.valdarix.fling.abtest.core.AbTestGroup
import com.valdarix.fling.abtest.core.Value
import com.valdarix.fling.abtest.core.asValue
import com.valdarix.fling.abtest.core.defaultGroupResolver
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.feature.adProviderAbTest.AdProviderAbTest
import com.valdarix.fling.feature.adProviderAbTest.AdProviderGroupResolver
import com.valdarix.fling.feature.on_boarding.OnBoardingActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Central registry for all A/B tests.
 *
 * Each test property creates an [AbTest] instance and registers it
 * in [allTests] for lifecycle management.
 */
@Singleton
class AbTests @Inject constructor(
    @ApplicationContext context: Context,
    localStorage: AppLocalStorage,
    private val analytics: FlingAnalitycs,
) {

    /**
     * One preferences file shared by all registered tests and passed to each of them on every
     * remote config update.
     */
    private val testPreferences = context.getSharedPreferences("AbTestPrefs", Context.MODE_PRIVATE)

    /**
     * Must stay declared above the test properties. Initializers run top to bottom and register
     * appends to this list, so moving it lower would leave it uninitialized when the first test
     * registers.
     */
    private val allTests = mutableListOf<AbTest<AbTestGroup>>()

    fun onRemoteConfigUpdated(remoteConfig: FirebaseRemoteConfig) {
        allTests.forEach { it.onRemoteConfigUpdated(remoteConfig, testPreferences) }

        // Set on every update, after all tests have processed the config.
        noTimeLeftButtonTitleValue.value =
            remoteConfig.getString("no_time_left_subscription_button_title")
    }

    /**
     * Each registered test gets setupAbTest with this activity, in registration order.
     */
    fun onMainActivityCreated(activity: MainActivity) {
        allTests.forEach { it.setupAbTest(activity) }
    }

    fun onBoardingActivityCreated(activity: OnBoardingActivity) {
        allTests.forEach { it.setupAbTest(activity) }
    }

    // region Test definitions

    val appharbrAb = abTest("appharbr", AppharbrGroup.entries, MainActivity::setupAppharbrAbTest)

    val freeSubAb = abTest("subscription_type", FreeSubGroup.entries, MainActivity::setupFreeSubAbTest)
    /**
     * This is a getter, so asValue is called on freeSubAb's current group on every read.
     */
    val freeSubGroup: Value<FreeSubGroup> get() = freeSubAb.groupValue.asValue()

    val freeGiftsAb = abTest("gifts_v1", FreeGiftsGroup.entries, MainActivity::setupFreeGiftsAbTest)
    val freeGiftsGroup: Value<FreeGiftsGroup> get() = freeGiftsAb.groupValue.asValue()

    val voiceAb = abTest("voiceactor", VoiceTestGroup.entries, MainActivity::setupVoiceTestAbTest)

    val cdnAb = abTest("cdn", CdnGroup.entries)

    val wheelAb = abTest("wheel_disable_2nd", WheelGroup.entries)

    val adsPlusAb = abTest("ads_plus_v1", AdsPLusGroup.entries)

    val hotBookRecommendationsAb = abTest("hot_book_recommendations", HotBookRecommendationsGroup.entries)

    val redesignAb = abTest("redesign_v1", RedesignGroup.entries)
    val redesignV1Group: Value<Boolean> get() = Value(redesignAb.groupValue == RedesignGroup.Enabled)

    val interOrRewardAb = abTest("ads_2025_v1", InterOrRewardGroup.entries, MainActivity::setupInterOrRewardTest)

    val noMinutesLeftPlayerAb = abTest("no_minutes_left_player", NoMinutesLeftPlayerGroup.entries)

    /**
     * Its setup is the top-level setupPaywallAbTest, which must still match the
     * MainActivity.(String, PaywallGroup) receiver signature.
     */
    val paywallAb = abTest("paywall", PaywallGroup.entries, ::setupPaywallAbTest)
    val paywallGroup: Value<PaywallGroup> get() = paywallAb.groupValue.asValue()

    val pauseReaderAb = abTest("no_minutes_left_reader", PauseReaderGroup.entries)

    val onboardingAgeAndLoveStoriesAb = abTest(
        "onboarding_user_age_and_experience",
        OnboardingAgeAndLoveStoriesGroup.entries,
    )

    val shortStoriesAb = abTest("short_stories", ShortStoriesGroup.entries)
    val shortStoriesGroup: Value<ShortStoriesGroup> get() = shortStoriesAb.groupValue.asValue()

    /**
     * Registered directly instead of through abTest so it can use its own AdProviderGroupResolver
     * and local storage. It still receives every lifecycle callback.
     */
    val adProviderAbTest = register(
        AdProviderAbTest(
            analytics = analytics,
            configKey = "ad_provider",
            appLocalStorage = localStorage,
            groupResolver = AdProviderGroupResolver(context, localStorage),
        )
    )

    /**
     * Filled by onRemoteConfigUpdated and null until then.
     */
    val noTimeLeftButtonTitleValue = MutableStateFlow<String?>(null)

    // endregion

    /**
     * Creates and registers a new [AbTest] with the given [configKey] and [groups].
     * An optional [mainSetupBlock] is invoked when the test is set up on MainActivity.
     */
    private fun <T : AbTestGroup> abTest(
        configKey: String,
        groups: List<T>,
        mainSetupBlock: (MainActivity.(testName: String, testGroup: T) -> Unit)? = null,
    ): AbTest<T> {
        // Groups resolve through defaultGroupResolver over the given entries. applyToMain is null
        // when no setup block is passed.
        return AbTest(
            configKey = configKey,
            analytics = analytics,
            customGroupResolver = groups.defaultGroupResolver(),
            applyToMain = mainSetupBlock,
        ).also { register(it) }
    }

    private fun <T : AbTest<*>> register(test: T): T {
        // Generic types are erased, so this cast is not checked at runtime. The list only calls
        // methods that take no group-typed argument.
        @Suppress("UNCHECKED_CAST")
        allTests += test as AbTest<AbTestGroup>
        return test
    }
}
