/*
 * Defines each reported event as a subclass of one base class. Each subclass fixes the event name
 * and builds a parameter map, and the base turns that map into argsMap once, at construction,
 * dropping null values. Map plus merges right over left, so on a duplicate key the later map wins;
 * this decides whether book parameters or the event's own ones survive. Some subclasses replace
 * the flag properties with getters computed from their own fields. The data classes also get their
 * own equals and toString from their properties.
 */
package com.valdarix.fling.analytics

import com.valdarix.fling.domain.data.JourneyImageId
import com.valdarix.fling.domain.usecase.ChapterUnlockUseCase

/**
 * One analytics event: its name and its parameters. Null parameter values are left out of
 * argsMap. The nested classes are the app's named events; a one-off event is built directly,
 * e.g. AnalyticsEvent("Player_Failed").
 *
 * uploadToAnalyticsServices is false for events that only feed a special report (see
 * CoreFlingAnalytics.afterEventLogged); oneSignalTags are set on the OneSignal user when the event
 * is logged; a light event goes to Amplitude only outside the production environment; canBePush
 * marks an event that may also trigger a push message.
 */
open class AnalyticsEvent(
    name: String,
    params: Map<String, Any?> = emptyMap(),
    uploadToAnalyticsServices: Boolean = true,
    oneSignalTags: Map<String, String>? = null,
    lightEvent: Boolean = false,
    val canBePush: Boolean = false,
) {
    /**
     * Fixed at construction. Subclasses pass a literal, while Custom and the base constructor
     * accept any caller string.
     */
    val eventName: String = name

    /**
     * Null values are dropped and the rest keep their insertion order. For example, a=1, b=null,
     * c="x" give {a=1, c=x}. Booleans and numbers stay as they are rather than becoming strings.
     */
    val argsMap: Map<String, Any> = params.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()

    /**
     * Open so a subclass can replace it with a getter. The value passed to the base constructor is
     * then never read for that subclass.
     */
    open val uploadToAnalyticsServices: Boolean = uploadToAnalyticsServices

    /**
     * Null means no tags. It is set per instance through the constructor, and none of the events
     * defined below overrides it.
     */
    open val oneSignalTags: Map<String, String>? = oneSignalTags

    /**
     * Defaults to false. The ad events below turn it on either always or only when their
     * isAmplitude is false.
     */
    open val lightEvent: Boolean = lightEvent

    /**
     * Shows only the name and the arguments, not the flags. This override is not final, so the
     * data class events generate their own toString from their properties and print differently.
     */
    override fun toString(): String = "AnalyticsEvent($eventName, $argsMap)"

    /**
     * Example: topic editorschoice with group type Collection reports type editorschoice and topic
     * collection. Topic romance with group type Category reports type category and topic romance.
     */
    companion object {
        /** "Collection" or "Category" (a BookGroupType name) as the reported collection type. */
        fun resolveCollectionType(topic: String, bookGroupType: String): String =
            if (topic == EDITORS_CHOICE) EDITORS_CHOICE else bookGroupType.lowercase()

        /** The collection or category id as the reported topic. */
        fun resolveCollectionTopic(topic: String, bookGroupType: String): String =
            if (topic == EDITORS_CHOICE) bookGroupType.lowercase() else topic

        /**
         * Compared exactly, so any other spelling or case of the topic is treated as an ordinary
         * id.
         */
        private const val EDITORS_CHOICE = "editorschoice"
    }

    // region App and navigation

    class AppOpened(parentModeStatus: String) :
        AnalyticsEvent("App_Opened", mapOf("parent_mode" to parentModeStatus))

    /**
     * The screen-open events here carry one non-null source parameter, so source is always present
     * in their argsMap.
     */
    class HomeOpened(source: String) : AnalyticsEvent("Home_Opened", mapOf("source" to source))

    class SoonOpened(source: String) : AnalyticsEvent("Soon_Opened", mapOf("source" to source))

    /**
     * Same single source parameter as Home_Opened, under its own event name.
     */
    class DiscoverOpened(source: String) : AnalyticsEvent("Discover_Opened", mapOf("source" to source))

    class MyBooksOpened(source: String) : AnalyticsEvent("My_Books_Opened", mapOf("source" to source))

    class ProfileOpened(source: String) : AnalyticsEvent("Profile_Opened", mapOf("source" to source))

    /**
     * Source is the only parameter, as for the other screen events.
     */
    class ChatOpened(source: String) : AnalyticsEvent("Chat_Opened", mapOf("source" to source))

    /**
     * Keeps the Monetization_ prefix in its name but has the same single source parameter.
     */
    class MonetizationGiftsOpened(source: String) :
        AnalyticsEvent("Monetization_Gifts_Opened", mapOf("source" to source))

    class WatchOpened(source: String) : AnalyticsEvent("Watch_Opened", mapOf("source" to source))

    /**
     * A click event, but shaped like the screen-open events, with source only.
     */
    class RewardsClicked(source: String) : AnalyticsEvent("Rewards_Clicked", mapOf("source" to source))

    /**
     * Source is the only parameter. The tab-click event just below has none, so its argsMap is
     * empty.
     */
    class ShortStoriesScreenOpened(source: String) :
        AnalyticsEvent("Short_Stories_Screen_Opened", mapOf("source" to source))

    class ShortStoriesTabClicked : AnalyticsEvent("Short_Stories_Tab_Clicked")

    /**
     * Source only. The tag search below has the same shape under a separate name, so the two are
     * counted apart.
     */
    class SearchOpened(source: String) : AnalyticsEvent("Search_Opened", mapOf("source" to source))

    class SearchByTagsOpened(source: String) :
        AnalyticsEvent("Search_By_Tags_Opened", mapOf("source" to source))

    /**
     * All three values are non-null strings, so all three keys are always sent, each exactly as
     * given.
     */
    class SearchFilterClicked(filter: String, value: String, source: String) :
        AnalyticsEvent("Search_Filter_Clicked", mapOf("filter" to filter, "value" to value, "source" to source))

    /**
     * Without a category id the event has no parameters at all, since the null value is dropped.
     */
    class HomeSearchClicked(categoryId: String? = null) :
        AnalyticsEvent("Home_Search_Clicked", mapOf("category_id" to categoryId))

    /**
     * The collection parameters come last. Any key they return that equals source or segment
     * replaces the value set here.
     */
    class CollectionOpened(source: String, collectionId: String, collectionType: String, segment: String) :
        AnalyticsEvent(
            "Collection_Opened",
            mapOf("source" to source, "segment" to segment) + collectionId.topicToParamsMap(collectionType)
        )

    /**
     * Same as Collection_Opened without source, and the same merge order applies.
     */
    class CollectionBackClicked(collectionId: String, collectionType: String, segment: String) :
        AnalyticsEvent(
            "Collection_Back_Clicked",
            mapOf("segment" to segment) + collectionId.topicToParamsMap(collectionType)
        )

    /**
     * The Discover_*_Clicked events carry no parameters, so each instance has an empty argsMap.
     */
    class DiscoverNewReleasesClicked : AnalyticsEvent("Discover_New_Releases_Clicked")

    class DiscoverAuthorsClicked : AnalyticsEvent("Discover_Authors_Clicked")

    class DiscoverTrendingClicked : AnalyticsEvent("Discover_Trending_Clicked")

    class DiscoverVoiceActorsClicked : AnalyticsEvent("Discover_Voice_Actors_Clicked")

    class DiscoverSoonClicked : AnalyticsEvent("Discover_Soon_Clicked")

    /**
     * subscribed is sent as a Boolean, so subscribing and unsubscribing share one event name.
     */
    class VoiceActingSubscription(bookId: String, subscribed: Boolean) :
        AnalyticsEvent("Voice_Acting_Subscription", mapOf("book_id" to bookId, "subscribed" to subscribed))

    /**
     * tab is passed through as the caller's string.
     */
    class MyBooksTabClicked(tab: String) : AnalyticsEvent("My_Books_Tab_Clicked", mapOf("tab" to tab))

    class MyBooksGetStartedClick : AnalyticsEvent("My_Books_Get_Started_Click")

    /**
     * section is the only parameter and is sent as given.
     */
    class MyBooksBooksCollectionClicked(section: String) :
        AnalyticsEvent("My_Books_Books_Collection_Clicked", mapOf("section" to section))

    /**
     * One event name for both directions of the switch; the Boolean enabled tells them apart.
     */
    class ProfileNotificationsChanged(enabled: Boolean) :
        AnalyticsEvent("Profile_Notifications_Changed", mapOf("enabled" to enabled))

    /**
     * Works like the notifications event, with one name for both directions.
     */
    class ProfileMatureContentChanged(enabled: Boolean) :
        AnalyticsEvent("Profile_Mature_Content_Changed", mapOf("enabled" to enabled))

    /**
     * No parameters.
     */
    class ProfileCancelSubscriptionClicked : AnalyticsEvent("Profile_Cancel_Subscription_Clicked")

    /**
     * Sends any name with any parameters. Nulls are dropped as for every event, and the flags keep
     * their defaults.
     */
    class Custom(name: String, params: Map<String, Any?>) : AnalyticsEvent(name, params)

    /**
     * The attribution map is sent minus its null values, so its keys are whatever the caller
     * supplies.
     */
    class InstallAttributed(attribution: Map<String, Any?>) : AnalyticsEvent("Install_Attributed", attribution)

    /**
     * Only the third id may be null. When it is absent its key is dropped, and the two user ids
     * are still sent.
     */
    class Web2WaveUserConnected(revenueCatUserId: String, web2waveUserId: String, stripeCustomerId: String?) :
        AnalyticsEvent(
            "Web2Wave_User_Connected",
            mapOf(
                "revenuecat_user_id" to revenueCatUserId,
                "web2wave_user_id" to web2waveUserId,
                "stripe_customer_id" to stripeCustomerId,
            )
        )

    /**
     * A Boolean parameter, so both outcomes of the consent request share one event.
     */
    class CMPRequestFinished(isGDPRUser: Boolean) :
        AnalyticsEvent("CMP_Request_Finished", mapOf("is_gdpr_user" to isGDPRUser))

    // endregion

    // region Onboarding

    class OnboardingAgeOver18Viewed : AnalyticsEvent("Onboarding_Age_Over_18_Viewed")

    /**
     * The age answers are separate events without parameters, not one event with a flag.
     */
    class OnboardingAgeOver18YesClicked : AnalyticsEvent("Onboarding_Age_Over_18_Yes_Clicked")

    class OnboardingAgeOver18NoClicked : AnalyticsEvent("Onboarding_Age_Over_18_No_Clicked")

    /**
     * No parameters, like the other onboarding screens and clicks here.
     */
    class OnboardingAllIsFreeNextClicked : AnalyticsEvent("Onboarding_All_Is_Free_Next_Clicked")

    class OnboardingRecommendationDiscoverClick : AnalyticsEvent("Onboarding_Recommendation_Discover_Click")

    /**
     * No parameters. The answer itself comes with the next-click event below.
     */
    class OnboardingWhatIsYourAgeViewed : AnalyticsEvent("Onboarding_What_Is_Your_Age_Viewed")

    /**
     * age is sent as a string, in whatever form the caller formats it.
     */
    class OnboardingWhatIsYourAgeNextClicked(age: String) :
        AnalyticsEvent("Onboarding_What_Is_Your_Age_Next_Clicked", mapOf("age" to age))

    /**
     * No parameters; the answer comes with the next-click event.
     */
    class OnboardingTriedBeforeViewed : AnalyticsEvent("Onboarding_Tried_Before_Viewed")

    /**
     * is_tried carries the answer as a Boolean.
     */
    class OnboardingTriedBeforeNextClicked(isTried: Boolean) :
        AnalyticsEvent("Onboarding_Tried_Before_Next_Clicked", mapOf("is_tried" to isTried))

    // endregion

    // region Book page

    class BookOpened(
        source: String,
        bookMeta: BookMeta,
        query: String? = null,
        filterNames: List<String>? = null,
        filterValues: List<String>? = null,
        collectionId: String? = null,
        item: String? = null,
        userSegment: String? = null,
    ) : AnalyticsEvent(
        "Book_Opened",
        mapOf(
            "source" to source,
            "query" to query,
            "filter_names" to filterNames?.joinToString(";"),
            "filter_values" to filterValues?.joinToString(";"),
            "collection_id" to collectionId,
            "item" to item,
            "segment" to userSegment,
        ) + bookMeta.toEvenParams()
    )

    /**
     * Book parameters come first here, so author_id wins on a clash. Book_Opened does the reverse
     * and lets the book parameters win.
     */
    class BookAuthorClicked(book: BookMeta, authorId: String) :
        AnalyticsEvent("Book_Author_Clicked", book.toEvenParams() + mapOf("author_id" to authorId))

    /**
     * Book parameters only, with nothing about which warning was opened.
     */
    class BookContentWarningsOpened(book: BookMeta) :
        AnalyticsEvent("Book_Content_Warnings_Opened", book.toEvenParams())

    /**
     * source is added after the book parameters and overrides a book key of the same name.
     */
    class BookContentWarningsClicked(book: BookMeta, source: String) :
        AnalyticsEvent("Book_Content_Warnings_Clicked", book.toEvenParams() + mapOf("source" to source))

    /**
     * Book parameters only.
     */
    class BookEditReviewClicked(book: BookMeta) : AnalyticsEvent("Book_Edit_Review_Clicked", book.toEvenParams())

    /**
     * episode_index is the Int passed in, added after the book parameters. The other episode
     * events below use the same key.
     */
    class BookEpisodeDownloadClicked(book: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Book_Episode_Download_Clicked", book.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * Same shape as the download click: book parameters plus episode_index.
     */
    class BookEpisodeReadClicked(book: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Book_Episode_Read_Clicked", book.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * content_type is the caller's string, sent next to episode_index.
     */
    class BookEpisodePlayClicked(contentType: String, book: BookMeta, episodeIndex: Int) :
        AnalyticsEvent(
            "Book_Episode_Play_Clicked",
            book.toEvenParams() + mapOf("content_type" to contentType, "episode_index" to episodeIndex)
        )

    /**
     * Adds three values on top of the book parameters; has_enough_crystals is sent as a Boolean.
     */
    class BookEpisodeUnlockClicked(source: String, book: BookMeta, episodeIndex: Int, hasEnoughCrystals: Boolean) :
        AnalyticsEvent(
            "Book_Episode_Unlock_Clicked",
            book.toEvenParams() + mapOf(
                "source" to source,
                "episode_index" to episodeIndex,
                "has_enough_crystals" to hasEnoughCrystals,
            )
        )

    /**
     * Book parameters plus episode_index.
     */
    class BookFlingSeriesClicked(book: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Book_Fling_Series_Clicked", book.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * liked is a Boolean, so like and unlike share one event.
     */
    class BookLikeClicked(book: BookMeta, liked: Boolean) :
        AnalyticsEvent("Book_Like_Clicked", book.toEvenParams() + mapOf("liked" to liked))

    /**
     * Book parameters only.
     */
    class BookOpenBuy(book: BookMeta) : AnalyticsEvent("Book_Open_Buy", book.toEvenParams())

    /**
     * With no episode index the event carries only the book parameters, since the null is dropped.
     */
    class BookPlayClicked(book: BookMeta, episodeIndex: Int? = null) :
        AnalyticsEvent("Book_Play_Clicked", book.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * source is added after the book parameters.
     */
    class BookPlaylistOpened(source: String, book: BookMeta) :
        AnalyticsEvent("Book_Playlist_Opened", book.toEvenParams() + mapOf("source" to source))

    /**
     * video_paywall_enabled is sent as a Boolean after the book parameters.
     */
    class BookPremiumReadClicked(book: BookMeta, videoPaywallEnabled: Boolean) :
        AnalyticsEvent(
            "Book_Premium_Read_Clicked",
            book.toEvenParams() + mapOf("video_paywall_enabled" to videoPaywallEnabled)
        )

    /**
     * The rating goes under the key star_number here, but under stars_number in
     * Book_Review_Send_Clicked.
     */
    class BookRatingStarsClicked(screenName: String, book: BookMeta, starNumber: Int) :
        AnalyticsEvent(
            "Book_Rating_Stars_Clicked",
            book.toEvenParams() + mapOf("screen_name" to screenName, "star_number" to starNumber)
        )

    /**
     * The read and preview events here send the book parameters only; the event name alone tells
     * them apart.
     */
    class BookReadClicked(book: BookMeta) : AnalyticsEvent("Book_Read_Clicked", book.toEvenParams())

    class BookReadMoreClicked(book: BookMeta) : AnalyticsEvent("Book_Read_More_Clicked", book.toEvenParams())

    /**
     * Book parameters only.
     */
    class BookReadTextBuyPrompt(book: BookMeta) : AnalyticsEvent("Book_Read_Text_Buy_Prompt", book.toEvenParams())

    /**
     * Book parameters only.
     */
    class BookReadTextPreviewClicked(book: BookMeta) :
        AnalyticsEvent("Book_Read_Text_Preview_Clicked", book.toEvenParams())

    /**
     * related_book_id names the other book, while the book parameters describe the current one.
     */
    class BookRelatedBookClicked(book: BookMeta, relatedBookId: String) :
        AnalyticsEvent("Book_Related_Book_Clicked", book.toEvenParams() + mapOf("related_book_id" to relatedBookId))

    /**
     * screen_name is added after the book parameters.
     */
    class BookReviewClicked(screenName: String, book: BookMeta) :
        AnalyticsEvent("Book_Review_Clicked", book.toEvenParams() + mapOf("screen_name" to screenName))

    /**
     * author_name and review are dropped when null. A non-null review goes out as the full text
     * the caller passes.
     */
    class BookReviewSendClicked(
        screenName: String,
        book: BookMeta,
        starsNumber: Int,
        authorName: String?,
        review: String?,
    ) : AnalyticsEvent(
        "Book_Review_Send_Clicked",
        book.toEvenParams() + mapOf(
            "screen_name" to screenName,
            "stars_number" to starsNumber,
            "author_name" to authorName,
            "review" to review,
        )
    )

    /**
     * Book parameters only, as for the two review events after it.
     */
    class BookReviewsScrolled(book: BookMeta) : AnalyticsEvent("Book_Reviews_Scrolled", book.toEvenParams())

    /**
     * Book parameters only.
     */
    class BookReviewsShown(book: BookMeta) : AnalyticsEvent("Book_Reviews_Shown", book.toEvenParams())

    /**
     * Book parameters only, under a name without the Book_ prefix.
     */
    class ReviewsClick(book: BookMeta) : AnalyticsEvent("Reviews_Click", book.toEvenParams())

    /**
     * Book parameters only.
     */
    class BookShowAllEpisodesClicked(book: BookMeta) :
        AnalyticsEvent("Book_Show_All_Episodes_Clicked", book.toEvenParams())

    /**
     * Book parameters only.
     */
    class BookTextPreviewShown(book: BookMeta) : AnalyticsEvent("Book_Text_Preview_Shown", book.toEvenParams())

    /**
     * The four values of info are read once, when the event is built. Later changes to info do not
     * alter the event.
     */
    class BookUnlockAllEpisodesClicked(book: BookMeta, info: ChapterUnlockUseCase.UnlockAllEpisodesInfo) :
        AnalyticsEvent(
            "Book_Unlock_All_Episodes_Clicked",
            book.toEvenParams() + mapOf(
                "locked_episodes" to info.lockedEpisodeCount,
                "discount_percent" to info.discountPercent,
                "discounted_price" to info.discountedCrystalPrice,
                "default_price" to info.defaultCrystalPrice,
            )
        )

    /**
     * Book parameters only.
     */
    class BuyBookCrownClicked(book: BookMeta) : AnalyticsEvent("Buy_Book_Crown_Clicked", book.toEvenParams())

    /**
     * Takes its ids from imageId rather than from BookMeta, so no book parameters are included.
     * is_locked is a Boolean.
     */
    class JourneyImageClicked(imageId: JourneyImageId, isLocked: Boolean) :
        AnalyticsEvent(
            "Journey_Image_Clicked",
            mapOf(
                "book_id" to imageId.bookId,
                "chapter_index" to imageId.chapterIndex,
                "image_index" to imageId.imageIndex,
                "is_locked" to isLocked,
            )
        )

    /**
     * current_chapter is an Int added after the book parameters.
     */
    class JourneyImageTapped(book: BookMeta, currentChapter: Int) :
        AnalyticsEvent("Journey_Image_Tapped", book.toEvenParams() + mapOf("current_chapter" to currentChapter))

    /**
     * Same parameters as the full-image tap; only the name differs.
     */
    class JourneyImageThumbnailTapped(book: BookMeta, currentChapter: Int) :
        AnalyticsEvent(
            "Journey_Image_Thumbnail_Tapped",
            book.toEvenParams() + mapOf("current_chapter" to currentChapter)
        )

    // endregion

    // region Player

    class LocalPlayStarted(bookMeta: BookMeta, chapterIndex: Int) :
        AnalyticsEvent("Local_Play_Started", bookMeta.toEvenParams() + mapOf("episode_index" to chapterIndex))

    /**
     * source and episode_index come after the book parameters, so they win on a clash.
     */
    class PlayerEpisodeStarted(source: String, meta: BookMeta, episodeIndex: Int) :
        AnalyticsEvent(
            "Player_Episode_Started",
            meta.toEvenParams() + mapOf("source" to source, "episode_index" to episodeIndex)
        )

    /**
     * All six values are non-null, so the event always has these keys besides the book ones.
     */
    class PlayerEpisodeFinished(
        meta: BookMeta,
        episodeIndex: Int,
        hasNext: Boolean,
        selectedVoice: String,
        isVoiceRecommended: Boolean,
        isShortStories: Boolean,
    ) : AnalyticsEvent(
        "Player_Episode_Finished",
        meta.toEvenParams() + mapOf(
            "episode_index" to episodeIndex,
            "has_next" to hasNext,
            "selected_voice" to selectedVoice,
            "is_voice_recommended" to isVoiceRecommended,
            "is_short_stories" to isShortStories,
        )
    )

    /**
     * Through params(), a null book leaves only category and episode_index.
     */
    class PlayerEpisodePaused(category: String, episodeIndex: Int, book: BookMeta?) :
        AnalyticsEvent(
            "Player_Episode_Paused",
            book.params() + mapOf("category" to category, "episode_index" to episodeIndex)
        )

    /**
     * reason is a caller string. A null book is handled as in the pause event.
     */
    class PlayerEpisodeStopped(reason: String, book: BookMeta?, episodeIndex: Int) :
        AnalyticsEvent(
            "Player_Episode_Stopped",
            book.params() + mapOf("reason" to reason, "episode_index" to episodeIndex)
        )

    /**
     * Book parameters only.
     */
    class BookFinished(meta: BookMeta) : AnalyticsEvent("Book_Finished", meta.toEvenParams())

    /**
     * No parameters.
     */
    class PlayerPlayClicked : AnalyticsEvent("Player_Play_Clicked")

    /**
     * progress is an Int sent as given; the class does not scale it.
     */
    class PlayerChangePositionClicked(progress: Int) :
        AnalyticsEvent("Player_Change_Position_Clicked", mapOf("progress" to progress))

    /**
     * speed is a Float sent as given, after the book parameters.
     */
    class PlayerChangeSpeedOpened(book: BookMeta, speed: Float) :
        AnalyticsEvent("Player_Change_Speed_Opened", book.toEvenParams() + mapOf("speed" to speed))

    /**
     * Book parameters only.
     */
    class PlayerChangeSpeedCloseClicked(book: BookMeta) :
        AnalyticsEvent("Player_Change_Speed_Close_Clicked", book.toEvenParams())

    /**
     * Book parameters only.
     */
    class PlayerListEpisodesOpened(bookMeta: BookMeta) :
        AnalyticsEvent("Player_List_Episodes_Opened", bookMeta.toEvenParams())

    /**
     * The miniplayer and lock-screen buttons all send the book parameters plus episode_index.
     */
    class MiniplayerContinueClicked(book: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Miniplayer_Continue_Clicked", book.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * Book parameters plus episode_index.
     */
    class MiniplayerBack10SecClicked(book: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Miniplayer_Back_10_Sec_Clicked", book.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * Book parameters plus episode_index.
     */
    class LockscreenPlayerPlayClicked(book: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Lockscreen_Player_Play_Clicked", book.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * Book parameters plus episode_index.
     */
    class LockscreenPlayerBack30SecClicked(book: BookMeta, episodeIndex: Int) :
        AnalyticsEvent(
            "Lockscreen_Player_Back_30_Sec_Clicked",
            book.toEvenParams() + mapOf("episode_index" to episodeIndex)
        )

    /**
     * Book parameters plus episode_index.
     */
    class LockscreenPlayerForward30SecClicked(book: BookMeta, episodeIndex: Int) :
        AnalyticsEvent(
            "Lockscreen_Player_Forward_30_Sec_Clicked",
            book.toEvenParams() + mapOf("episode_index" to episodeIndex)
        )

    /**
     * The first-episode events for each gender carry no parameters; the caller chooses which event
     * to build.
     */
    class FemaleFirstEpisodeFinished : AnalyticsEvent("Female_First_Episode_Finished")

    /**
     * No parameters.
     */
    class MaleFirstEpisodeFinished : AnalyticsEvent("Male_First_Episode_Finished")

    /**
     * No parameters.
     */
    class NonBinaryFirstEpisodeFinished : AnalyticsEvent("Non_Binary_First_Episode_Finished")

    /**
     * The consumption milestone events carry no parameters, so each instance is just a name.
     */
    class Consuming60minReached : AnalyticsEvent("Consuming_60min_Reached")

    /**
     * No parameters.
     */
    class Consuming120minReached : AnalyticsEvent("Consuming_120min_Reached")

    /**
     * No parameters.
     */
    class Consuming180minReached : AnalyticsEvent("Consuming_180min_Reached")

    /**
     * The retention events carry no parameters; the day is part of the name.
     */
    class RetentionD1 : AnalyticsEvent("Retention_D1")

    /**
     * No parameters.
     */
    class RetentionD2 : AnalyticsEvent("Retention_D2")

    /**
     * No parameters.
     */
    class RetentionD3 : AnalyticsEvent("Retention_D3")

    // endregion

    // region Reader

    class ReaderEpisodeStarted(meta: BookMeta, source: String, episodeIndex: Int) :
        AnalyticsEvent(
            "Reader_Episode_Started",
            meta.toEvenParams() + mapOf("source" to source, "episode_index" to episodeIndex)
        )

    /**
     * has_next and is_short_stories are Booleans next to episode_index, all after the book
     * parameters.
     */
    class ReaderEpisodeFinished(meta: BookMeta, episodeIndex: Int, hasNext: Boolean, isShortStories: Boolean) :
        AnalyticsEvent(
            "Reader_Episode_Finished",
            meta.toEvenParams() + mapOf(
                "episode_index" to episodeIndex,
                "has_next" to hasNext,
                "is_short_stories" to isShortStories,
            )
        )

    /**
     * Book parameters plus episode_index.
     */
    class ReaderEpisodeViewed(meta: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Reader_Episode_Viewed", meta.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * time_spent is the Int passed in; its unit is set by the caller.
     */
    class ReaderEpisodeTimeSpent(meta: BookMeta, timeSpent: Int, episodeIndex: Int) :
        AnalyticsEvent(
            "Reader_Episode_Time_Spent",
            meta.toEvenParams() + mapOf("time_spent" to timeSpent, "episode_index" to episodeIndex)
        )

    /**
     * Book parameters plus episode_index.
     */
    class ReaderEpisodeUnlocked(meta: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Reader_Episode_Unlocked", meta.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * Sends two indexes under separate keys: current_episode_index from currentEpisode and
     * episode_index from episodeIndex.
     */
    class ReaderEpisodeDownloadClicked(meta: BookMeta, currentEpisode: Int, episodeIndex: Int) :
        AnalyticsEvent(
            "Reader_Episode_Download_Clicked",
            meta.toEvenParams() + mapOf("current_episode_index" to currentEpisode, "episode_index" to episodeIndex)
        )

    /**
     * Two indexes again: from_episode_index from fromEpisode and episode_index from episodeIndex.
     */
    class ReaderEpisodesEpisodeClicked(meta: BookMeta, fromEpisode: Int, episodeIndex: Int) :
        AnalyticsEvent(
            "Reader_Episodes_Episode_Clicked",
            meta.toEvenParams() + mapOf("from_episode_index" to fromEpisode, "episode_index" to episodeIndex)
        )

    /**
     * Book parameters plus episode_index.
     */
    class ReaderNextEpisodeClicked(meta: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Reader_Next_Episode_Clicked", meta.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * Book parameters plus episode_index.
     */
    class ReaderPreviousEpisodeClicked(meta: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Reader_Previous_Episode_Clicked", meta.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * Book parameters plus episode_index.
     */
    class ReaderCloseClicked(meta: BookMeta, episodeIndex: Int) :
        AnalyticsEvent("Reader_Close_Clicked", meta.toEvenParams() + mapOf("episode_index" to episodeIndex))

    /**
     * Book parameters only.
     */
    class ReaderBookFinished(meta: BookMeta) : AnalyticsEvent("Reader_Book_Finished", meta.toEvenParams())

    // endregion

    // region Recommendations

    class RecommendationViewed(bookMeta: BookMeta, recSource: String, extraParams: Map<String, Any> = emptyMap()) :
        AnalyticsEvent(
            "Recommendation_Viewed",
            bookMeta.toEvenParams() + mapOf("rec_source" to recSource) + extraParams
        )

    /**
     * open_text is dropped when null. extraParams come last and override any key set before them,
     * rec_source included.
     */
    class RecommendationStartClicked(
        bookMeta: BookMeta,
        queued: Boolean = false,
        recSource: String,
        extraParams: Map<String, Any> = emptyMap(),
        openText: Boolean? = null,
    ) : AnalyticsEvent(
        "Recommendation_Start_Clicked",
        bookMeta.toEvenParams() + mapOf("queued" to queued, "rec_source" to recSource, "open_text" to openText) +
            extraParams
    )

    /**
     * extraParams are merged last here too, after rec_source.
     */
    class RecommendationCloseClicked(bookMeta: BookMeta, recSource: String, extraParams: Map<String, Any> = emptyMap()) :
        AnalyticsEvent(
            "Recommendation_Close_Clicked",
            bookMeta.toEvenParams() + mapOf("rec_source" to recSource) + extraParams
        )

    /**
     * Book parameters only.
     */
    class SplashRecommendationViewed(book: BookMeta) :
        AnalyticsEvent("Splash_Recommendation_Viewed", book.toEvenParams())

    /**
     * Book parameters only.
     */
    class SplashRecommendationStarted(book: BookMeta) :
        AnalyticsEvent("Splash_Recommendation_Started", book.toEvenParams())

    /**
     * Sends book_id only, and no parameters at all when bookId is null.
     */
    class SplashRecommendationClosed(bookId: String?) :
        AnalyticsEvent("Splash_Recommendation_Closed", mapOf("book_id" to bookId))

    /**
     * duration_ms is the Long passed in. bookId is dropped when null, which leaves only the
     * duration.
     */
    class BooksRecommendLoaded(bookId: String?, durationMillis: Long) :
        AnalyticsEvent("Books_Recommend_Loaded", mapOf("book_id" to bookId, "duration_ms" to durationMillis))

    // endregion

    // region Time balance, gifts, wheel

    class TimeBalanceChanged(
        delta: Long,
        requested: Long,
        balance: Long,
        previousBalance: Long,
        isFreezeAvailable: Boolean,
        previousStatus: String,
        status: String,
    ) : AnalyticsEvent(
        "Time_Balance_Changed",
        mapOf(
            "delta" to delta,
            "requested" to requested,
            "balance" to balance,
            "previous_balance" to previousBalance,
            "is_freeze_available" to isFreezeAvailable,
            "previous_status" to previousStatus,
            "status" to status,
        )
    )

    /**
     * With a null book, only source, has_ads_to_watch and content_type are sent, and content_type
     * only if it is non-null.
     */
    class TimeEarnClicked(source: String, contentType: String?, hasAdsToWatch: Boolean, bookMeta: BookMeta?) :
        AnalyticsEvent(
            "Time_Earn_Clicked",
            bookMeta.params() + mapOf(
                "source" to source,
                "content_type" to contentType,
                "has_ads_to_watch" to hasAdsToWatch,
            )
        )

    /**
     * Time was added to the balance. The reward value is in seconds.
     */
    class TimeEarnFinished(
        timeEarnDialogSource: String,
        timeEarnDialogGeneralSource: String?,
        timeEarnDialogTypeRewarded: Boolean,
        timeEarnDialogTypePurchaseSubscription: Boolean,
        timeEarnDialogTypePurchaseGems: Boolean,
        timeEarnDialogChapterType: String?,
        timeEarnDialogRewardValue: Long,
        timeEarnDialogOfferValue: String? = null,
        timeEarnDialogEventMetaInfo: BookMeta? = null,
        deeplink: String? = null,
    ) : AnalyticsEvent(
        "Time_Earn_Finished",
        timeEarnDialogEventMetaInfo.params() + mapOf(
            "source" to timeEarnDialogSource,
            "general_source" to timeEarnDialogGeneralSource,
            "type_rewarded" to timeEarnDialogTypeRewarded,
            "type_purchase_subscription" to timeEarnDialogTypePurchaseSubscription,
            "type_purchase_gems" to timeEarnDialogTypePurchaseGems,
            "chapter_type" to timeEarnDialogChapterType,
            "reward_value" to timeEarnDialogRewardValue,
            "offer_value" to timeEarnDialogOfferValue,
            "deeplink" to deeplink,
        )
    )

    /**
     * reward_value uses the same key as Time_Earn_Finished, here filled from rewardSeconds.
     */
    class TimeEarnFinishedGift(source: String, rewardSeconds: Long) :
        AnalyticsEvent("Time_Earn_Finished_Gift", mapOf("source" to source, "reward_value" to rewardSeconds))

    /**
     * The popup placement goes under the key placement. button_name is dropped when null.
     */
    class PopupNoTimeLeftViewed(popupPlacement: String, buttonName: String?) :
        AnalyticsEvent("Popup_No_Time_Left_Viewed", mapOf("placement" to popupPlacement, "button_name" to buttonName))

    /**
     * No parameters.
     */
    class OfflineWatchAdsClicked : AnalyticsEvent("Offline_Watch_Ads_Clicked")

    /**
     * amount is an Int and source is the caller's string.
     */
    class CrystalsEarned(source: String, amount: Int) :
        AnalyticsEvent("Crystals_Earned", mapOf("source" to source, "amount" to amount))

    /**
     * type is the only parameter.
     */
    class MonetizationRagingCrystalClicked(type: String) :
        AnalyticsEvent("Monetization_Raging_Crystal_Clicked", mapOf("type" to type))

    /**
     * video_paywall_enabled is sent as a Boolean next to source.
     */
    class MonetizationPremiumOpened(source: String, videoPaywallEnabled: Boolean) :
        AnalyticsEvent(
            "Monetization_Premium_Opened",
            mapOf("source" to source, "video_paywall_enabled" to videoPaywallEnabled)
        )

    /**
     * No parameters.
     */
    class MonetizationGiftsVideoAdsCloseClicked : AnalyticsEvent("Monetization_Gifts_Video_Ads_Close_Clicked")

    /**
     * No parameters.
     */
    class MonetizationGiftsVideoAdsNextClicked : AnalyticsEvent("Monetization_Gifts_Video_Ads_Next_Clicked")

    /**
     * count is the only parameter, an Int.
     */
    class MonetizationGiftsVideoAdsFinished(count: Int) :
        AnalyticsEvent("Monetization_Gifts_Video_Ads_Finished", mapOf("count" to count))

    /**
     * source is the only parameter.
     */
    class MonetizationGiftsWheelOpened(source: String) :
        AnalyticsEvent("Monetization_Gifts_Wheel_Opened", mapOf("source" to source))

    /**
     * source is the only parameter.
     */
    class MonetizationGiftsWheelCloseClicked(source: String) :
        AnalyticsEvent("Monetization_Gifts_Wheel_Close_Clicked", mapOf("source" to source))

    /**
     * ad_status comes from adNotAvaliableStatus and is dropped when null, which leaves only source
     * and ad_available.
     */
    class MonetizationGiftsWheelFirstTryClicked(source: String, adAvailable: Boolean, adNotAvaliableStatus: String?) :
        AnalyticsEvent(
            "Monetization_Gifts_Wheel_First_Try_Clicked",
            mapOf("source" to source, "ad_available" to adAvailable, "ad_status" to adNotAvaliableStatus)
        )

    /**
     * Same parameters as the first try; only the name differs.
     */
    class MonetizationGiftsWheelSecondTryClicked(source: String, adAvailable: Boolean, adNotAvaliableStatus: String?) :
        AnalyticsEvent(
            "Monetization_Gifts_Wheel_Second_Try_Clicked",
            mapOf("source" to source, "ad_available" to adAvailable, "ad_status" to adNotAvaliableStatus)
        )

    /**
     * No parameters.
     */
    class RewardsOpened : AnalyticsEvent("Rewards_Opened")

    /**
     * No parameters.
     */
    class GiftsClaimClicked : AnalyticsEvent("Gifts_Claim_Clicked")

    /**
     * No parameters.
     */
    class GiftsWheelClicked : AnalyticsEvent("Gifts_Wheel_Clicked")

    /**
     * No parameters.
     */
    class GiftsFBGroupClicked : AnalyticsEvent("Gifts_FB_Group_Clicked")

    /**
     * The Gifts_*_Clicked events from here on send is_available as a Boolean.
     */
    class GiftsListenClicked(isAvailable: Boolean) :
        AnalyticsEvent("Gifts_Listen_Clicked", mapOf("is_available" to isAvailable))

    /**
     * is_available only.
     */
    class GiftsReadClicked(isAvailable: Boolean) :
        AnalyticsEvent("Gifts_Read_Clicked", mapOf("is_available" to isAvailable))

    /**
     * is_available only.
     */
    class GiftsReviewClicked(isAvailable: Boolean) :
        AnalyticsEvent("Gifts_Review_Clicked", mapOf("is_available" to isAvailable))

    /**
     * is_available only.
     */
    class GiftsSubscribeAuthorClicked(isAvailable: Boolean) :
        AnalyticsEvent("Gifts_Subscribe_Author_Clicked", mapOf("is_available" to isAvailable))

    /**
     * is_available only.
     */
    class GiftsWatchClicked(isAvailable: Boolean) :
        AnalyticsEvent("Gifts_Watch_Clicked", mapOf("is_available" to isAvailable))

    /**
     * Adds source next to is_available.
     */
    class GiftsProgressBarClicked(isAvailable: Boolean, source: String) :
        AnalyticsEvent("Gifts_Progress_Bar_Clicked", mapOf("is_available" to isAvailable, "source" to source))

    /**
     * content_type is added after the book parameters.
     */
    class GiftsIntroducePopupViewed(contentType: String, book: BookMeta) :
        AnalyticsEvent("Gifts_Introduce_Popup_Viewed", book.toEvenParams() + mapOf("content_type" to contentType))

    /**
     * bonus is the only parameter, an Int.
     */
    class GiftsDailyProgressPopupViewed(bonus: Int) :
        AnalyticsEvent("Gifts_Daily_Progress_Popup_Viewed", mapOf("bonus" to bonus))

    /**
     * No parameters.
     */
    class GiftsDayGoalPopupViewed : AnalyticsEvent("Gifts_Day_Goal_Popup_Viewed")

    /**
     * No parameters.
     */
    class GiftsBookRatedPopupViewed : AnalyticsEvent("Gifts_Book_Rated_Popup_Viewed")

    // endregion

    // region Ads

    data class AdsAvailableViewed(val isAmplitude: Boolean = true) : AnalyticsEvent("Ads_Available_Viewed") {
        // The event is light when isAmplitude is false; the default true keeps it a normal event.
        // With no parameters, two instances are equal when their isAmplitude is equal.
        override val lightEvent: Boolean get() = !isAmplitude
    }

    /**
     * source and reason come from the two arguments, and reason is dropped when null.
     */
    class AdsNotAvailableViewed(timeEarnDialogSource: String, adsNotAvailableViewedAttempted: String?) :
        AnalyticsEvent(
            "Ads_Not_Available_Viewed",
            mapOf("source" to timeEarnDialogSource, "reason" to adsNotAvailableViewedAttempted)
        )

    /**
     * network comes from adNetworkSource and is dropped when null; placement_id and ad_type are
     * always sent.
     */
    class AdsClicked(placementId: String, adNetworkSource: String?, adType: String) :
        AnalyticsEvent(
            "Ads_Clicked",
            mapOf("placement_id" to placementId, "network" to adNetworkSource, "ad_type" to adType)
        )

    /**
     * A full-screen or banner ad was shown. valueUSD is null where the SDK gives no revenue.
     */
    data class AdsViewed(
        val adUnit: String,
        val placement: String?,
        val adFormat: String,
        val valueUSD: Double?,
        val providerName: String?,
        val mediationInfo: Any? = null,
        val truePlacement: String? = null,
        val mediation: String? = null,
        val adUnitPrice: Any? = null,
        val source: String? = null,
        val isInternal: Boolean = false,
        val isAmplitude: Boolean = true,
    ) : AnalyticsEvent(
        "Ads_Viewed",
        mapOf(
            "ad_unit" to adUnit,
            "placement" to placement,
            "ad_format" to adFormat,
            "value_usd" to valueUSD,
            "network" to providerName,
            "mediation_info" to mediationInfo?.toString(),
            "true_placement" to truePlacement,
            "mediation" to mediation,
            "ad_unit_price" to adUnitPrice?.toString(),
            "source" to source,
            "is_internal" to isInternal,
        )
    ) {
        // mediation_info and ad_unit_price are sent as the toString of whatever object is passed,
        // and dropped when null. is_internal is always sent. isAmplitude is not a parameter; it
        // only flips lightEvent.
        override val lightEvent: Boolean get() = !isAmplitude
    }

    /**
     * microUSD goes out under revenue unconverted. The experiment parameters are merged last, so
     * their keys override any set above, and a null abTestInfo adds none. isAmplitude is not a
     * parameter and only steers lightEvent.
     */
    data class AdsRevenueReceived(
        val source: String,
        val placementId: String,
        val adNetworkSource: String?,
        val adTypeName: String,
        val microUSD: Double,
        val currencyCode: String,
        val precisionTypeName: String,
        val adFormatType: String,
        val showingAdFormatType: String? = null,
        val abTestInfo: ExperimentInfo? = null,
        val mediationInfo: Any? = null,
        val adUnitPriceType: Any? = null,
        val adPlacement: String? = null,
        val mediation: String? = null,
        val isAmplitude: Boolean = true,
    ) : AnalyticsEvent(
        "Ads_Revenue_Received",
        mapOf(
            "source" to source,
            "placement_id" to placementId,
            "network" to adNetworkSource,
            "ad_type" to adTypeName,
            "revenue" to microUSD,
            "currency" to currencyCode,
            "precision" to precisionTypeName,
            "ad_format_type" to adFormatType,
            "showing_ad_format_type" to showingAdFormatType,
            "mediation_info" to mediationInfo?.toString(),
            "ad_unit_price" to adUnitPriceType?.toString(),
            "ad_placement" to adPlacement,
            "mediation" to mediation,
        ) + abTestInfo?.toEvenParams().orEmpty()
    ) {
        /**
         * Same rule as Ads_Viewed: the event is light only when isAmplitude is false.
         */
        override val lightEvent: Boolean get() = !isAmplitude
    }

    /**
     * Here revenue is the revenue argument, and unlike Ads_Revenue_Received there are no
     * experiment or mediation fields.
     */
    class AdsRevenueEstimated(
        source: String,
        placementId: String,
        adNetworkSource: String?,
        adTypeName: String,
        revenue: Double,
        precision: String,
        currencyCode: String,
        adUnitPrice: Any? = null,
    ) : AnalyticsEvent(
        "Ads_Revenue_Estimated",
        mapOf(
            "source" to source,
            "placement_id" to placementId,
            "network" to adNetworkSource,
            "ad_type" to adTypeName,
            "revenue" to revenue,
            "precision" to precision,
            "currency" to currencyCode,
            "ad_unit_price" to adUnitPrice?.toString(),
        )
    ) {
        /**
         * Always light, whatever the caller passes; there is no isAmplitude switch.
         */
        override val lightEvent: Boolean get() = true
    }

    /**
     * Each optional field left null drops its key. A minimal event therefore has only mediation,
     * placement_id, is_secondary, format and error_code.
     */
    class AdsLoadFailed(
        mediation: String,
        placementId: String,
        isSecondary: Boolean,
        format: String,
        adType: String?,
        errorCode: String,
        errorMessage: String?,
        mediatedErrorCode: String? = null,
        mediatedErrorMessage: String? = null,
        adSource: String? = null,
        placementName: String? = null,
        allPlacements: String? = null,
        adUnitPrice: Any? = null,
    ) : AnalyticsEvent(
        "Ads_Load_Failed",
        mapOf(
            "mediation" to mediation,
            "placement_id" to placementId,
            "is_secondary" to isSecondary,
            "format" to format,
            "ad_type" to adType,
            "error_code" to errorCode,
            "error_message" to errorMessage,
            "mediated_error_code" to mediatedErrorCode,
            "mediated_error_message" to mediatedErrorMessage,
            "ad_source" to adSource,
            "placement_name" to placementName,
            "all_placements" to allPlacements,
            "ad_unit_price" to adUnitPrice?.toString(),
        )
    )

    /**
     * Uses the same keys as Ads_Load_Failed, so load and display failures can be compared field by
     * field.
     */
    class AdsDisplayFailed(
        mediation: String,
        placementId: String,
        isSecondary: Boolean,
        format: String,
        adType: String?,
        errorCode: String,
        errorMessage: String?,
        mediatedErrorCode: String? = null,
        mediatedErrorMessage: String? = null,
        adSource: String? = null,
        placementName: String? = null,
        allPlacements: String? = null,
        adUnitPrice: Any? = null,
    ) : AnalyticsEvent(
        "Ads_Display_Failed",
        mapOf(
            "mediation" to mediation,
            "placement_id" to placementId,
            "is_secondary" to isSecondary,
            "format" to format,
            "ad_type" to adType,
            "error_code" to errorCode,
            "error_message" to errorMessage,
            "mediated_error_code" to mediatedErrorCode,
            "mediated_error_message" to mediatedErrorMessage,
            "ad_source" to adSource,
            "placement_name" to placementName,
            "all_placements" to allPlacements,
            "ad_unit_price" to adUnitPrice?.toString(),
        )
    )

    /** State changes of an ad unit, for debugging the ad provider. */
    class AdsUnitState(description: String, params: Map<String, Any?>) :
        AnalyticsEvent("Ads_Unit_State", mapOf("description" to description) + params) {
        // Always light. params is merged after description, so a description key inside params
        // replaces the first argument.
        override val lightEvent: Boolean get() = true
    }

    /** Reported to Firebase as its standard ad_impression event (see CoreFlingAnalytics). */
    data class FirebaseAdsImpressionLocal(
        val platform: String,
        val adUnitId: String,
        val revenue: Double,
        val currency: String,
        val format: String,
        val network: String?,
        val isAmplitude: Boolean = true,
        val adUnitPriceType: Any? = null,
    ) : AnalyticsEvent("Firebase_Ads_Impression_Local") {
        /**
         * Never uploaded to the general services. The event is built with a name only, so argsMap
         * is empty and its data is read from the properties.
         */
        override val uploadToAnalyticsServices: Boolean get() = false
        /**
         * Light when isAmplitude is false.
         */
        override val lightEvent: Boolean get() = !isAmplitude
    }

    /** Reported to Adjust as AdMob ad revenue (see CoreFlingAnalytics). */
    data class AdjustAdmobImpressionLocal(
        val adUnitId: String,
        val revenue: Double,
        val currencyCode: String,
        val network: String?,
        val isAmplitude: Boolean = true,
    ) : AnalyticsEvent("Adjust_Admob_Impression_Local") {
        /**
         * Not uploaded either; as above, argsMap is empty and the values live only in the
         * properties.
         */
        override val uploadToAnalyticsServices: Boolean get() = false
        /**
         * Light when isAmplitude is false.
         */
        override val lightEvent: Boolean get() = !isAmplitude
    }

    // endregion

    // region Purchases and paywalls

    class BookBuyClicked(
        source: String,
        book: BookMeta?,
        offerDesign: String? = null,
        bookDiscount: Boolean? = null,
        abGroup: String? = null,
        hasCurrency: Boolean? = null,
    ) : AnalyticsEvent(
        "Book_Buy_Clicked",
        book.params() + mapOf(
            "source" to source,
            "offer_design" to offerDesign,
            "book_discount" to bookDiscount,
            "ab_group" to abGroup,
            "has_currency" to hasCurrency,
        )
    )

    /**
     * book_id and offer_design are dropped when null, so source is always sent and may be the only
     * parameter.
     */
    class LaunchBuyBookPurchase(source: String, bookId: String?, offerDesign: String?) :
        AnalyticsEvent(
            "Launch_Buy_Book_Purchase",
            mapOf("source" to source, "book_id" to bookId, "offer_design" to offerDesign)
        )

    /**
     * price is sent as the caller's string. book_discount comes from shouldOfferBookDiscount and
     * is dropped when null.
     */
    class BookBought(
        source: String,
        book: BookMeta,
        price: String,
        offerDesign: String?,
        shouldOfferBookDiscount: Boolean?,
    ) : AnalyticsEvent(
        "Book_Bought",
        book.toEvenParams() + mapOf(
            "source" to source,
            "price" to price,
            "offer_design" to offerDesign,
            "book_discount" to shouldOfferBookDiscount,
        )
    )

    /**
     * Book parameters are added only when a book is given. source defaults to null and is then
     * dropped.
     */
    class PremiumOfferBookClicked(
        isBookSalesOfferClicked: Boolean,
        book: BookMeta?,
        offerDesign: String?,
        source: String? = null,
    ) : AnalyticsEvent(
        "Premium_Offer_Book_Clicked",
        book.params() + mapOf(
            "book_sales_offer_clicked" to isBookSalesOfferClicked,
            "offer_design" to offerDesign,
            "source" to source,
        )
    )

    /**
     * shrinked is sent as a Boolean next to source.
     */
    class PremiumOfferAdsAnnoyingViewed(source: String, shrinked: Boolean) :
        AnalyticsEvent("Premium_Offer_Ads_Annoying_Viewed", mapOf("source" to source, "shrinked" to shrinked))

    /**
     * The onoff argument is sent under the key trial.
     */
    class PremiumOfferSwitchClicked(onoff: String) :
        AnalyticsEvent("Premium_Offer_Switch_Clicked", mapOf("trial" to onoff))

    /**
     * A paywall was shown. The first nine parameters are the offer as every paywall reports it;
     * the rest are reported by the paywalls that have them.
     */
    class PremiumOfferViewed(
        premiumOfferSource: String,
        period: String,
        price: String,
        inCollectionMode: Boolean = false,
        isPromoted: Boolean = false,
        bookDiscount: Boolean = false,
        bookMeta: BookMeta? = null,
        abGroup: String? = null,
        isFirstPriceOffer: Boolean = false,
        isNeedDifferentTrial: Boolean = false,
        isSecondPriceOffer: Boolean = false,
        bOfferWithDiscount: Boolean? = null,
        isDiscount: Boolean? = null,
        isTrial: Boolean? = null,
        isAdBreak: Boolean? = null,
        adBreakType: String? = null,
        isAdsPlus: Boolean? = null,
        offerDesign: String? = null,
        hasCurrency: Boolean? = null,
        isQuarterly: Boolean? = null,
        adsOff: Boolean? = null,
        totalAmountShown: Boolean? = null,
    ) : AnalyticsEvent(
        "Premium_Offer_Viewed",
        bookMeta.params() + mapOf(
            "source" to premiumOfferSource,
            "period" to period,
            "price" to price,
            "in_collection_mode" to inCollectionMode,
            "is_promoted" to isPromoted,
            "book_discount" to bookDiscount,
            "ab_group" to abGroup,
            "is_first_price_offer" to isFirstPriceOffer,
            "is_need_different_trial" to isNeedDifferentTrial,
            "is_second_price_offer" to isSecondPriceOffer,
            "book_offer_with_discount" to bOfferWithDiscount,
            "is_discount" to isDiscount,
            "is_trial" to isTrial,
            "is_ad_break" to isAdBreak,
            "ad_break_type" to adBreakType,
            "is_ads_plus" to isAdsPlus,
            "offer_design" to offerDesign,
            "has_currency" to hasCurrency,
            "is_quarterly" to isQuarterly,
            "ads_off" to adsOff,
            "total_amount_shown" to totalAmountShown,
        )
    )

    /** A paywall was closed without buying; parameters as in [PremiumOfferViewed]. */
    class PremiumOfferClosed(
        premiumOfferSource: String,
        period: String,
        price: String,
        inCollectionMode: Boolean = false,
        isPromoted: Boolean = false,
        abGroup: String? = null,
        bookDiscount: Boolean = false,
        bookMeta: BookMeta? = null,
        isFirstPriceOffer: Boolean = false,
        bOfferWithDiscount: Boolean? = null,
        isDiscount: Boolean? = null,
        isTrial: Boolean? = null,
        offerDesign: String? = null,
        hasCurrency: Boolean? = null,
        isTimerActive: Boolean? = null,
        isSilent: Boolean? = null,
        isBuySubscription: Boolean? = null,
    ) : AnalyticsEvent(
        "Premium_Offer_Closed",
        bookMeta.params() + mapOf(
            "source" to premiumOfferSource,
            "period" to period,
            "price" to price,
            "in_collection_mode" to inCollectionMode,
            "is_promoted" to isPromoted,
            "ab_group" to abGroup,
            "book_discount" to bookDiscount,
            "is_first_price_offer" to isFirstPriceOffer,
            "book_offer_with_discount" to bOfferWithDiscount,
            "is_discount" to isDiscount,
            "is_trial" to isTrial,
            "offer_design" to offerDesign,
            "has_currency" to hasCurrency,
            "is_timer_active" to isTimerActive,
            "is_silent" to isSilent,
            "is_buy_subscription" to isBuySubscription,
        )
    )

    /** The buy button of a paywall was pressed; parameters as in [PremiumOfferViewed]. */
    class PremiumOfferStartClick(
        premiumOfferSource: String,
        period: String,
        price: String,
        inCollectionMode: Boolean = false,
        isPromoted: Boolean = false,
        abGroup: String? = null,
        bookDiscount: Boolean = false,
        bookMeta: BookMeta? = null,
        isFirstPriceOffer: Boolean = false,
        isSecondPriceOffer: Boolean = false,
        tierId: String? = null,
        isNeedDifferentTrial: Boolean = false,
        bOfferWithDiscount: Boolean? = null,
        isDiscount: Boolean? = null,
        isTrial: Boolean? = null,
        isAdBreak: Boolean? = null,
        adBreakType: String? = null,
        isAdsPlus: Boolean? = null,
        offerDesign: String? = null,
        hasCurrency: Boolean? = null,
        isTimerActive: Boolean? = null,
        isSilent: Boolean? = null,
        isBuySubscription: Boolean? = null,
        paywallTrigger: String? = null,
        adsOff: Boolean? = null,
        freeOffer: Boolean? = null,
        totalAmountShown: Boolean? = null,
    ) : AnalyticsEvent(
        "Premium_Offer_Start_Click",
        bookMeta.params() + mapOf(
            "source" to premiumOfferSource,
            "period" to period,
            "price" to price,
            "in_collection_mode" to inCollectionMode,
            "is_promoted" to isPromoted,
            "ab_group" to abGroup,
            "book_discount" to bookDiscount,
            "is_first_price_offer" to isFirstPriceOffer,
            "is_second_price_offer" to isSecondPriceOffer,
            "tier_id" to tierId,
            "is_need_different_trial" to isNeedDifferentTrial,
            "book_offer_with_discount" to bOfferWithDiscount,
            "is_discount" to isDiscount,
            "is_trial" to isTrial,
            "is_ad_break" to isAdBreak,
            "ad_break_type" to adBreakType,
            "is_ads_plus" to isAdsPlus,
            "offer_design" to offerDesign,
            "has_currency" to hasCurrency,
            "is_timer_active" to isTimerActive,
            "is_silent" to isSilent,
            "is_buy_subscription" to isBuySubscription,
            "paywall_trigger" to paywallTrigger,
            "ads_off" to adsOff,
            "free_offer" to freeOffer,
            "total_amount_shown" to totalAmountShown,
        )
    )

    /**
     * A paywall with several periods to choose from was shown: the periods and their prices, the
     * price of the period picked at first, and the trial and wheel-discount state.
     */
    class PremiumOfferViewedComplex(
        entry: String,
        periods: List<String>,
        prices: List<String>,
        paywallVersion: String,
        priceBefore: String,
        tappedWeekly: Boolean,
        tappedYearly: Boolean,
        defaultPeriodType: String,
        wheelDiscountOnCheckout: Boolean = false,
        adBreakActive: Boolean = false,
        adBreakType: String? = null,
        adsPlusUser: Boolean = false,
        isPremiumCheckout: Boolean = false,
        offer: String? = null,
    ) : AnalyticsEvent(
        "Premium_Offer_Viewed_Complex",
        mapOf(
            "source" to entry,
            "periods" to periods.joinToString(";"),
            "prices" to prices.joinToString(";"),
            "paywall_version" to paywallVersion,
            "price_before" to priceBefore,
            "tapped_weekly" to tappedWeekly,
            "tapped_yearly" to tappedYearly,
            "default_period_type" to defaultPeriodType,
            "wheel_discount" to wheelDiscountOnCheckout,
            "is_ad_break" to adBreakActive,
            "ad_break_type" to adBreakType,
            "is_ads_plus" to adsPlusUser,
            "is_premium_checkout" to isPremiumCheckout,
            "offer" to offer,
        )
    )

    /** The period or the trial of a [PremiumOfferViewedComplex] paywall was changed. */
    class PremiumOfferPriceChanged(
        entry: String,
        periods: List<String>,
        prices: List<String>,
        action: String,
        paywallVersion: String,
        priceBefore: String,
        trialEnabled: Boolean,
        trialUsed: Boolean,
        periodType: String,
        wheelDiscountOnCheckout: Boolean = false,
        selectedAll: Boolean = false,
        offer: String? = null,
    ) : AnalyticsEvent(
        "Premium_Offer_Price_Changed",
        mapOf(
            "source" to entry,
            "periods" to periods.joinToString(";"),
            "prices" to prices.joinToString(";"),
            "action" to action,
            "paywall_version" to paywallVersion,
            "price_before" to priceBefore,
            "trial_enabled" to trialEnabled,
            "trial_used" to trialUsed,
            "period_type" to periodType,
            "wheel_discount" to wheelDiscountOnCheckout,
            "selected_all" to selectedAll,
            "offer" to offer,
        )
    )

    /** A [PremiumOfferViewedComplex] paywall was closed without buying. */
    class PremiumOfferClosedComplex(
        entry: String,
        periods: List<String>,
        prices: List<String>,
        paywallVersion: String,
        priceBefore: String,
        trialEnabled: Boolean,
        trialUsed: Boolean,
        bestPeriodType: String,
        wheelDiscountOnCheckout: Boolean = false,
        offer: String? = null,
    ) : AnalyticsEvent(
        "Premium_Offer_Closed_Complex",
        mapOf(
            "source" to entry,
            "periods" to periods.joinToString(";"),
            "prices" to prices.joinToString(";"),
            "paywall_version" to paywallVersion,
            "price_before" to priceBefore,
            "trial_enabled" to trialEnabled,
            "trial_used" to trialUsed,
            "period_type" to bestPeriodType,
            "wheel_discount" to wheelDiscountOnCheckout,
            "offer" to offer,
        )
    )

    /** The buy button of a [PremiumOfferViewedComplex] paywall was pressed. */
    class PremiumOfferStartComplex(
        entry: String,
        periods: List<String>,
        prices: List<String>,
        paywallVersion: String,
        priceBefore: String,
        trialEnabled: Boolean,
        trialUsed: Boolean,
        bestPeriodType: String,
        wheelDiscountOnCheckout: Boolean = false,
        adBreakActive: Boolean = false,
        adBreakType: String? = null,
        adsPlusUser: Boolean = false,
        offer: String? = null,
    ) : AnalyticsEvent(
        "Premium_Offer_Start_Complex",
        mapOf(
            "source" to entry,
            "periods" to periods.joinToString(";"),
            "prices" to prices.joinToString(";"),
            "paywall_version" to paywallVersion,
            "price_before" to priceBefore,
            "trial_enabled" to trialEnabled,
            "trial_used" to trialUsed,
            "period_type" to bestPeriodType,
            "wheel_discount" to wheelDiscountOnCheckout,
            "is_ad_break" to adBreakActive,
            "ad_break_type" to adBreakType,
            "is_ads_plus" to adsPlusUser,
            "offer" to offer,
        )
    )

    /**
     * A subscription was bought (also an Ads+ subscription, see adsPlusSubscription).
     */
    class PremiumOfferSubStarted(
        source: String,
        period: String,
        price: String,
        prices: List<String>?,
        subscriptionChosen: String?,
        periodSubtype: List<String>?,
        trialEnabled: Boolean?,
        watchOfferChosen: Boolean?,
        discountOfferChosen: Boolean,
        offerDesign: String,
        bookSalesOffer: Boolean,
        book: BookMeta?,
        isContextualOffer: Boolean,
        contextualOfferType: String,
        isSubscriptionUpgrade: Boolean,
        adsPlusSubscription: Boolean,
        bookDiscountOfferChosen: Boolean? = null,
    ) : AnalyticsEvent(
        "Premium_Offer_Sub_Started",
        book.params() + mapOf(
            "source" to source,
            "period" to period,
            "price" to price,
            "prices" to prices?.joinToString(";"),
            "subscription_chosen" to subscriptionChosen,
            "period_subtype" to periodSubtype?.joinToString(";"),
            "trial_enabled" to trialEnabled,
            "watch_offer_chosen" to watchOfferChosen,
            "discount_offer_chosen" to discountOfferChosen,
            "offer_design" to offerDesign,
            "book_sales_offer" to bookSalesOffer,
            "is_contextual_offer" to isContextualOffer,
            "contextual_offer_type" to contextualOfferType,
            "is_subscription_upgrade" to isSubscriptionUpgrade,
            "ads_plus_subscription" to adsPlusSubscription,
            "book_discount_offer_chosen" to bookDiscountOfferChosen,
        )
    )

    // endregion
}

/**
 * Turns a missing book into no parameters, so the nullable-book events can merge it without a null
 * check. It is private to this file.
 */
private fun BookMeta?.params(): Map<String, Any> = this?.toEvenParams().orEmpty()
