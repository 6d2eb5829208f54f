package com.valdarix.fling.domain.data

import android.content.SharedPreferences
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.ads.AdInfo
import com.google.gson.Gson
import java.util.Date
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's own preferences, kept in the "appStorage" shared preferences file (LocaleService reads
 * the saved language from the same file). Every value has a default, so a fresh install reads as a
 * new user who has not finished onboarding.
 */
class AppLocalStorage(private val prefs: SharedPreferences) {

    // region start and onboarding
    var onBoardingFinished by boolean("on_boarding_finished", false)
    var launchCount by int("launch_count", 0)
        private set
    var firstAppLaunchDate: Date?
        get() = prefs.getLong("first_app_launch_date", 0L).takeIf { it > 0L }?.let { Date(it) }
        set(value) = prefs.edit().putLong("first_app_launch_date", value?.time ?: 0L).apply()

    /** Time of the first start, in epoch milliseconds; 0 before [incrementInstallTime] ran. */
    var installAppTime by long("install_app_time", 0L)
        private set

    fun incrementLaunchCount() {
        launchCount += 1
    }

    /** Records the first start only; later calls keep that time. */
    fun incrementInstallTime() {
        if (installAppTime == 0L) installAppTime = System.currentTimeMillis()
    }
    // endregion

    // region account
    /** Id of the profile document of the signed-in user. */
    val userId: String? get() = prefs.getString("profile_id", null)

    fun setProfileId(id: String) = prefs.edit().putString("profile_id", id).apply()

    fun setCreationAccountDate(time: Long) = prefs.edit().putLong("creation_account_date", time).apply()

    /** Id token of the Google sign-in, kept to re-authenticate before the account is deleted. */
    var googleIdToken by string("google_id_token")

    /** Language of the content and the UI, as chosen by the user; null means the device's. */
    fun getSavedLangCode(): String? = prefs.getString("lang_code", null)

    private val savedLangCodeState = MutableStateFlow(getSavedLangCode())
    val savedLangCodeFlow: Flow<String?> = savedLangCodeState

    fun saveLangCode(code: String) {
        prefs.edit().putString("lang_code", code).apply()
        savedLangCodeState.value = code
    }

    /** Forgets everything: used on sign-out and account deletion. */
    fun clearAllData() {
        prefs.edit().clear().apply()
        completedSurveyIdsState.value = emptyList()
        secondsListenedTodayState.value = 0
        savedLangCodeState.value = null
        unlockedJourneyImagesState.value = emptySet()
    }
    // endregion

    // region parent mode
    var passwordParentMode by string("password_parent_mode")
    var visibleEnterPassword by boolean("visible_enter_password", false)
    // endregion

    // region deep links and web-to-app
    var deferredDeepLinkBookId by string("deferred_deep_link_book_id")
    var web2AppBook by string("web2app_book")
    var web2AppDetails by string("web2app_details")
    var web2WaveUserId by string("web2wave_user_id")
    var attributionNetwork by string("attribution_network")
    // endregion

    // region premium, paywalls and discounts
    var freeTrialUsed by boolean("free_trial_used", false)
    var lastTryToBuyBook by boolean("last_try_to_buy_book", false)
    var subscriptionGroup: FreeSubGroup?
        get() = prefs.getString("subscription_group", null)
            ?.let { name -> FreeSubGroup.entries.firstOrNull { it.groupName == name } }
        set(value) = prefs.edit().putString("subscription_group", value?.groupName).apply()

    /**
     * Start of the 24 h discount offer in epoch milliseconds: -1 while none was ever won, 0 once
     * one expired.
     */
    var prizeDiscountStartTime by long("prize_discount_start_time", -1L)
    var sendEventWheelDiscountExpired by boolean("send_event_wheel_discount_expired", false)

    /** What started the discount ("discount_wheel", "discount_push"); null when none runs. */
    var prizeDiscountSource by string("prize_discount_source")

    /** A purchase was once started with the wheel discount. */
    var wasDiscountFromWheel by boolean("was_discount_from_wheel", false)

    /** When the timed paywall offer started, in epoch milliseconds; -1 when it never started. */
    fun getPaywallOfferTimeSeconds(): Long = prefs.getLong("paywall_offer_time", -1L)

    fun getTimeWhenAdsLocked(): Long = prefs.getLong("time_when_ads_locked", -1L)

    fun setTimeWhenAdsLocked(time: Long) = prefs.edit().putLong("time_when_ads_locked", time).apply()

    /** The day ("yyyy-MM-dd"-style text) the no-ads notice was last shown. */
    fun getTimeForNoAdsGetDate(): String? = prefs.getString("time_for_no_ads_date", null)

    fun setTimeForNoAdsGetDate(date: String) = prefs.edit().putString("time_for_no_ads_date", date).apply()

    /** The user's last searches, newest first. */
    var recentSearches: List<String>
        get() = prefs.getString("recent_searches", null)?.split('\n')?.filter { it.isNotEmpty() }.orEmpty()
        set(value) = prefs.edit().putString("recent_searches", value.joinToString("\n")).apply()
    // endregion

    // region ads
    var maxRevenue by double("max_revenue", -1.0)
    var lastViewedAd: AdInfo?
        get() = prefs.getString("last_viewed_ad", null)?.let { runCatching { gson.fromJson(it, AdInfo::class.java) }.getOrNull() }
        set(value) = prefs.edit().putString("last_viewed_ad", value?.let { gson.toJson(it) }).apply()
    var pendingAdTimeRewardId by int("pending_ad_time_reward_id", 0)
    var blockOfTimeAdWatched by int("block_of_time_ad_watched", 0)
    var adsForDownloadWatched by int("ads_for_download_watched", 0)
    var onWatchScreen by boolean("on_watch_screen", false)

    /** The Ads+ ad-break window: its start and ads started in it, and when a running break ends (epoch ms). */
    var adBreakWindowStart by long("ad_break_window_start", 0L)
    var adBreakAdsCount by int("ad_break_ads_count", 0)
    var adBreakEndTime by long("ad_break_end_time", 0L)

    /** An ad show that has not finished yet: when it started (epoch ms, 0 = none) and its activity. */
    var badAdsShowStartTime by long("bad_ads_show_start_time", 0L)
    var badAdsActivityName by string("bad_ads_activity_name")

    fun getAdsWatchedToday(): AdsWatchedTodayData? =
        prefs.getString("ads_watched_today", null)
            ?.let { runCatching { gson.fromJson(it, AdsWatchedTodayData::class.java) }.getOrNull() }

    fun setAdsWatchedToday(data: AdsWatchedTodayData) =
        prefs.edit().putString("ads_watched_today", gson.toJson(data)).apply()
    // endregion

    // region listening, gifts and surveys
    var continueListeningBookId by string("continue_listening_book_id")
    var autoplayEnabled by boolean("autoplay_enabled", true)
    var autoUnlockShow by boolean("auto_unlock_show", true)
    var analyticsConsumingTime by long("analytics_consuming_time", 0L)
    var analyticsConsumingTimeMilestoneReached by long("analytics_consuming_milestone", 0L)
    var splashRecommendationsStartDateMs by long("splash_recommendations_start_ms", 0L)

    private val secondsListenedTodayState = MutableStateFlow(prefs.getInt("seconds_listened_today", 0))
    val secondsListenedTodayFlow: Flow<Int> = secondsListenedTodayState
    var secondsListenedToday: Int
        get() = secondsListenedTodayState.value
        set(value) {
            prefs.edit().putInt("seconds_listened_today", value).apply()
            secondsListenedTodayState.value = value
        }
    var episodesFinishedToday by int("episodes_finished_today", 0)
    var giftReceivedToday by string("gift_received_today")
    var giftStopShownToday by boolean("gift_stop_shown_today", false)
    var giftTooltipCanShow by boolean("gift_tooltip_can_show", false)
    var giftsUpdatedDate by string("gifts_updated_date")
    var followFbClick by boolean("follow_fb_click", false)

    private val completedSurveyIdsState = MutableStateFlow(
        prefs.getStringSet("completed_survey_ids", emptySet()).orEmpty().toList()
    )
    val completedSurveyIdsFlow: Flow<List<String>> = completedSurveyIdsState
    var completedSurveyIds: List<String>
        get() = completedSurveyIdsState.value
        set(value) {
            prefs.edit().putStringSet("completed_survey_ids", value.toSet()).apply()
            completedSurveyIdsState.value = value
        }
    // endregion

    // region unlocked content
    private val unlockedJourneyImagesState = MutableStateFlow(prefs.getStringSet("unlocked_journey_images", emptySet()).orEmpty().toSet())
    val unlockedJourneyImagesFlow: Flow<Set<String>> = unlockedJourneyImagesState
    var unlockedJourneyImages: Set<String>
        get() = unlockedJourneyImagesState.value
        set(value) {
            prefs.edit().putStringSet("unlocked_journey_images", value).apply()
            unlockedJourneyImagesState.value = value
        }
    var unlockedSeriesSections: Set<String>
        get() = prefs.getStringSet("unlocked_series_sections", emptySet()).orEmpty().toSet()
        set(value) = prefs.edit().putStringSet("unlocked_series_sections", value).apply()
    // endregion

    // region hints and reader settings
    /** Ids of the home banners the user closed. */
    var hiddenBanners: Set<String>
        get() = prefs.getStringSet("hidden_banners", emptySet()).orEmpty().toSet()
        set(value) = prefs.edit().putStringSet("hidden_banners", value).apply()
    var shortStoriesHintShown by boolean("short_stories_hint_shown", false)
    var audioPlayerSwitchVoicesHintShown by boolean("audio_switch_voices_hint_shown", false)
    var audioFullPlayerFeedbackContentHintShown by boolean("audio_full_feedback_hint_shown", false)
    var audioMiniPlayerFeedbackContentHintShown by boolean("audio_mini_feedback_hint_shown", false)
    var instructionClosed by boolean("instruction_closed", false)
    /** Position of the reader's font-size slider (0..100); 50 is the default size. */
    var fontSize by int("font_size", 50)
    /** Light reading theme. */
    var textTheme by boolean("text_theme", false)
    var screenCastDisabled by boolean("screen_cast_disabled", false)
    // endregion

    private fun boolean(key: String, default: Boolean) = pref(
        { getBoolean(key, default) }, { putBoolean(key, it) })

    private fun int(key: String, default: Int) = pref({ getInt(key, default) }, { putInt(key, it) })

    private fun long(key: String, default: Long) = pref({ getLong(key, default) }, { putLong(key, it) })

    private fun double(key: String, default: Double) = pref(
        { Double.fromBits(getLong(key, default.toRawBits())) }, { putLong(key, it.toRawBits()) })

    private fun string(key: String) = pref({ getString(key, null) }, { putString(key, it) })

    private fun <T> pref(
        read: SharedPreferences.() -> T,
        write: SharedPreferences.Editor.(T) -> SharedPreferences.Editor,
    ) = object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = prefs.read()
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = prefs.edit().write(value).apply()
    }

    companion object {
        private val gson = Gson()
    }
}
