/*
 * Runs the onboarding screens: it loads topic categories, builds picker items tinted for the
 * current app variant, saves each answer through the results use case, signs the user in
 * anonymously or with Google, and picks the next or previous page from a page graph. Categories
 * flow from catFlow, which runs only while loadData collects it, into categories and errorMessage,
 * and then into initialLoadingCompleted. isPremiumUser is filled by a background collector and
 * read both at sign-in and when choosing pages. authState is written by the sign-in methods and
 * read by moveNextAuth and getIsNewUser. Several paths can end onboarding: a purchase restore, a
 * null page, a deep link, or a returning user. All of them go through finishOnboarding, which
 * completes only once.
 */
package com.valdarix.fling.feature.on_boarding

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valdarix.fling.R
import com.valdarix.fling.abtest.OnboardingAgeAndLoveStoriesGroup
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.analytics.setUserLanguage
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookGroup
import com.valdarix.fling.domain.data.ExperienceStories
import com.valdarix.fling.domain.data.GenderGroup
import com.valdarix.fling.domain.data.SpicyLevelGroup
import com.valdarix.fling.domain.data.StoryStyleGroup
import com.valdarix.fling.domain.data.UserGender
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.manager.NetworkManager
import com.valdarix.fling.domain.usecase.AuthUseCase
import com.valdarix.fling.domain.usecase.BookLikeUseCase
import com.valdarix.fling.domain.usecase.ChapterUnlockUseCase
import com.valdarix.fling.domain.usecase.Languages
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.domain.usecase.MatureContentUserCase
import com.valdarix.fling.domain.usecase.OnBoardingFinishedUseCase
import com.valdarix.fling.domain.usecase.OnBoardingResultsUseCase
import com.valdarix.fling.domain.usecase.OnboardingTopicsUseCase
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase
import com.valdarix.fling.feature.auth.AuthUser
import com.valdarix.fling.feature.auth.UiStateAuth
import com.valdarix.fling.feature.on_boarding.recommendation.OnboardingRecommendedBookUi
import com.valdarix.fling.feature.on_boarding.recommendation.RecommendedOnboardingBooksUseCase
import com.valdarix.fling.feature.web2app.Web2WaveUseCase
import com.valdarix.fling.repository.ResponseAuth
import com.valdarix.fling.repository.utils.Response
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.retryOnError
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.firebase.auth.AuthCredential
import com.onesignal.OneSignal
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OnBoardingActivityViewModel @Inject constructor(
    onboardingTopicsUseCase: OnboardingTopicsUseCase,
    private val onBoardingFinishedUseCase: OnBoardingFinishedUseCase,
    private val remoteConfig: FlingRemoteConfig,
    private val matureContentUserCase: MatureContentUserCase,
    private val onBoardingResultsUseCase: OnBoardingResultsUseCase,
    private val bookLikeUseCase: BookLikeUseCase,
    private val recommendedBooksUseCase: RecommendedOnboardingBooksUseCase,
    private val chapterUnlockUseCase: ChapterUnlockUseCase,
    private val appLocalStorage: AppLocalStorage,
    private val authUseCase: AuthUseCase,
    private val networkManager: NetworkManager,
    private val localeUseCase: LocaleUseCase,
    private val appResources: AppResources,
    private val analytics: SwissKnifeAnalytics,
    private val web2WaveUseCase: Web2WaveUseCase,
    private val billing: FlingBillingService,
    private val premiumFlowUseCase: PremiumFlowUseCase

) : ViewModel() {

    /**
     * Cold flow: nothing here runs until loadData collects it. The lambda refers to categories and
     * errorMessage, which are declared below; this works because it runs only on collection, after
     * construction has finished.
     */
    private val catFlow = onboardingTopicsUseCase.load().onEach {
        if (it is Response.Success) {
            Log.v("FlingProfile", "Cats loaded")
            // This when is used as an expression, so it must cover every AppType, and a new
            // variant will not compile until it is added here. Null data falls back to an empty
            // list through the elvis, which keeps initialLoadingCompleted false.
            categories.value = when (Clone.appType) {
                AppType.LOVELLA -> {
                    it.data?.map { groups -> groups.copy(backgroundColor = "#FFFFFF") }
                }
                AppType.DEFAULT, AppType.MOONLIT, AppType.RICH_NOVEL, AppType.NOIRLIT -> {
                    it.data
                }
                AppType.AMORA -> {
                    it.data?.map { groups -> groups.copy(backgroundColor = "#FDFAF6") }
                }
                AppType.LOVELIT -> {
                    it.data?.map { groups -> groups.copy(backgroundColor = "#80FFE38E") }
                }
            } ?: listOf()
        } else if (it is Response.Error) {
            errorMessage.value =
                appResources.getString(R.string.snack_failed_to_load_data)
        }
        // Called for every emission, loading ones included, so the load state always follows the
        // latest categories value.
        updateLoadState()
    }
    var startTimeLoadingBooksRecommendation: Long = 0
    var endTimeLoadingBooksRecommendation: Long = 0
    val categories = MutableLiveData<List<BookGroup>>()
    val errorMessage = MutableLiveData<String?>()

    /**
     * Tri-state: null before the first loadData, false while loading or when categories are empty,
     * and true once a non-empty list has arrived.
     */
    val initialLoadingCompleted = MutableLiveData<Boolean?>(null)
    /**
     * Null means no page is left. onPageCompleted and onPrevPage set it to null right after
     * finishing onboarding.
     */
    val onboardingPage: MutableLiveData<OnboardingPage?> =
        MutableLiveData<OnboardingPage?>(OnboardingPage.Start)
    /**
     * Also serves as the guard that lets finishOnboarding run its use case only once.
     */
    val onBoardingCompleteStatus = MutableLiveData(false)
    /**
     * The three like flags belong to recommendation slots 0, 1 and 2. An unset flag reads as null,
     * and onBookLikedToggle treats null as not liked.
     */
    val firstBookLikeStatus = MutableLiveData<Boolean>()
    val secondBookLikeStatus = MutableLiveData<Boolean>()
    val thirdBookLikeStatus = MutableLiveData<Boolean>()
    val recommendedBooks = MutableLiveData<List<OnboardingRecommendedBookUi>>()
    /**
     * Set by finishOnBoardingWithDeepLink before the completion flag flips, so it is already
     * filled when completion observers fire.
     */
    var mainActivityStartDeepLink: String? = null
    /**
     * Stays null until saveEnterActivationParentMode runs, and resolveNextPage reads null as
     * false.
     */
    val isEnterActivationParentMode = MutableLiveData<Boolean>()
    /**
     * Holds the latest value from premiumFlowUseCase. It stays false until the first emission and
     * is passed to both profile-creation calls and to page resolution.
     */
    private var isPremiumUser = false

    /**
     * Kept so loadData can return early while a previous collection is still running.
     */
    private var loadJob: Job? = null

    private val pageGraph = OnBoardingPageGraph(true)
    val oneTapClient = authUseCase.oneTapClient
    val beginSignInResult = authUseCase.stateBeginSignInResult.asLiveData()
    /**
     * One-tap responses reach updateAuthStateOneTapSignIn through this mediator. The sign-in
     * methods also write to it directly. A MediatorLiveData only observes its sources while it has
     * an active observer.
     */
    val authState = MediatorLiveData<UiStateAuth>().apply {
        addSource(
            authUseCase.oneTapSignInResponse.asLiveData(),
            ::updateAuthStateOneTapSignIn
        )
    }

    val language: LiveData<ChangeLocaleState> =
        localeUseCase.languageCodeFlow.languageCodeMapper(this).asLiveData()


    /**
     * Shared by all the auth launches. Any uncaught exception becomes a Failure state with the
     * exception message, or with the generic text when the message is null.
     */
    val authExceptionHandler = CoroutineExceptionHandler { _, er ->
        internalLogger("EXCEPTION", er)
        authState.value =
            UiStateAuth.Failure(er.message ?: appResources.getString(R.string.auth_snack_failed_to_authorize_user))
    }

    /**
     * Each gradient is a start/end colour pair chosen once at construction. Every variant except
     * DEFAULT uses the same colour for both ends, so those variants get a flat fill.
     */
    private val genderGradient1 = when (Clone.appType) {
        AppType.LOVELLA -> Pair("#FFFFFF", "#FFFFFF")
        AppType.DEFAULT -> Pair("#DB0C6F", "#B0002A")
        AppType.MOONLIT -> Pair("#353153", "#353153")
        AppType.RICH_NOVEL -> Pair("#353153", "#353153")
        AppType.AMORA -> Pair("#FDFAF6", "#FDFAF6")
        AppType.LOVELIT -> Pair("#80FFE38E", "#80FFE38E")
        AppType.NOIRLIT -> Pair("#FFFFFF", "#FFFFFF")
    }
    private val genderGradient2 = when (Clone.appType) {
        AppType.LOVELLA -> Pair("#FFFFFF", "#FFFFFF")
        AppType.DEFAULT -> Pair("#169DD7", "#0038C9")
        AppType.MOONLIT -> Pair("#353153", "#353153")
        AppType.RICH_NOVEL -> Pair("#353153", "#353153")
        AppType.AMORA -> Pair("#FDFAF6", "#FDFAF6")
        AppType.LOVELIT -> Pair("#80FFE38E", "#80FFE38E")
        AppType.NOIRLIT -> Pair("#FFFFFF", "#FFFFFF")
    }
    private val genderGradient3 = when (Clone.appType) {
        AppType.LOVELLA -> Pair("#FFFFFF", "#FFFFFF")
        AppType.DEFAULT -> Pair("#DA0C6E", "#0C5AD0")
        AppType.MOONLIT -> Pair("#353153", "#353153")
        AppType.RICH_NOVEL -> Pair("#353153", "#353153")
        AppType.AMORA -> Pair("#FDFAF6", "#FDFAF6")
        AppType.LOVELIT -> Pair("#80FFE38E", "#80FFE38E")
        AppType.NOIRLIT -> Pair("#FFFFFF", "#FFFFFF")
    }

    private val spicyGradient = when (Clone.appType) {
        AppType.LOVELLA -> Pair("#FFFFFF", "#FFFFFF")
        AppType.DEFAULT -> Pair("#E24473", "#670098")
        AppType.MOONLIT -> Pair("#353153", "#353153")
        AppType.RICH_NOVEL -> Pair("#353153", "#353153")
        AppType.AMORA -> Pair("#FDFAF6", "#FDFAF6")
        AppType.LOVELIT -> Pair("#80FFE38E", "#80FFE38E")
        AppType.NOIRLIT -> Pair("#FFFFFF", "#FFFFFF")
    }
    private val storyGradient = when (Clone.appType) {
        AppType.LOVELLA -> Pair("#FFFFFF", "#FFFFFF")
        AppType.DEFAULT -> Pair("#ED5CA2", "#970D7B")
        AppType.MOONLIT -> Pair("#353153", "#353153")
        AppType.RICH_NOVEL -> Pair("#353153", "#353153")
        AppType.AMORA -> Pair("#FDFAF6", "#FDFAF6")
        AppType.LOVELIT -> Pair("#80FFE38E", "#80FFE38E")
        AppType.NOIRLIT -> Pair("#FFFFFF", "#FFFFFF")
    }

    /**
     * This block sits below isPremiumUser and onBoardingCompleteStatus because the collectors it
     * starts write or read those fields. viewModelScope starts on the main dispatcher immediately,
     * so a collector may run before the constructor returns.
     */
    init {
        monitorRestoreSubscriptionState()
        monitorPremiumState()
    }


    /**
     * Female and Male are always offered. NonBinary is added for every language except Russian, so
     * the list has three items, or two under Russian.
     */
    fun getGenderItems(): List<GenderGroup> {
        val genders = mutableListOf(
            GenderGroup(
                id = UserGender.Female.id,
                title = R.string.onboarding_screen_picker_women,
                startColor = genderGradient1.first,
                endColor = genderGradient1.second
            ),
            GenderGroup(
                id = UserGender.Male.id,
                title = R.string.onboarding_screen_picker_men,
                startColor = genderGradient2.first,
                endColor = genderGradient2.second
            )
        )
        if (localeUseCase.languageCode != Languages.RUSSIAN.languageCode) {
            genders.add(
                GenderGroup(
                    id = UserGender.NonBinary.id,
                    title = R.string.onboarding_screen_picker_nonbinary,
                    startColor = genderGradient3.first,
                    endColor = genderGradient3.second
                )
            )
        }
        return genders
    }

    /**
     * Three levels with counts 1 to 3, all sharing the spicy gradient.
     */
    fun getSpicyItems():List<SpicyLevelGroup> {
        return listOf(
            SpicyLevelGroup(count = 1, title = R.string.onboarding_screen_picker_spicy_low, startColor = spicyGradient.first, endColor = spicyGradient.second),
            SpicyLevelGroup(count = 2, title = R.string.onboarding_screen_picker_spicy_medium, startColor = spicyGradient.first, endColor = spicyGradient.second),
            SpicyLevelGroup(count = 3, title = R.string.onboarding_screen_picker_spicy_high, startColor = spicyGradient.first, endColor = spicyGradient.second),
            )
    }

    /**
     * iconResId holds theme attribute ids, not drawable ids, so the view has to resolve them
     * against its theme.
     */
    fun getStoryStyleItems():List<StoryStyleGroup> {
       return mutableListOf(
           StoryStyleGroup(title = R.string.onboarding_story_style_audio, iconResId = R.attr.chapterPlayIcon, startColor = storyGradient.first, endColor = storyGradient.second),
           StoryStyleGroup(title = R.string.onboarding_story_style_text, iconResId = R.attr.chapterReadingIcon, startColor = storyGradient.first, endColor = storyGradient.second),
        )
    }

    /**
     * Returns string resource ids for six age ranges, not the resolved text.
     */
    fun getUserAgeItems(): List<Int> = listOf(
        R.string.onboarding_age_18_24,
        R.string.onboarding_age_25_34,
        R.string.onboarding_age_35_44,
        R.string.onboarding_age_45_54,
        R.string.onboarding_age_55_64,
        R.string.onboarding_age_over_65
    )

    /**
     * The titles are resolved at call time, so they follow the language that is active when this
     * is called.
     */
    fun getUserExperienceStoriesItems(): List<ExperienceStories> = listOf(
        ExperienceStories(title = appResources.getString(R.string.onboarding_yes), value = true),
        ExperienceStories(title = appResources.getString(R.string.onboarding_no), value = false),
    )


    /**
     * Once the flag is true, later emissions leave it alone, even an error or an empty list. Only
     * loadData resets it. The inner check skips a write when the value is unchanged, which avoids
     * notifying observers again.
     */
    private fun updateLoadState() {
        if (initialLoadingCompleted.value != true) {
            val isLoaded = !(categories.value.isNullOrEmpty())
            if (isLoaded != initialLoadingCompleted.value) {
                initialLoadingCompleted.value = isLoaded
            }
        }
    }

    /**
     * Each call launches a new collection and does not cancel the previous one. Loading and error
     * both clear the list. Success keeps at most the first three books, and marks a book as
     * continue-reading when its id equals the stored web2App book.
     */
    fun getRecommendedBooks() {
        Log.v("FlingProfile", "get Onboarding Recommendation books")
        viewModelScope.launch {
            val businessFlow = recommendedBooksUseCase.invoke()
            val myFlow = retryOnError(businessFlow)
            // collectLatest cancels the handling of the previous emission when a new one arrives.
            myFlow.collectLatest { it.handle(
                loading = {
                    recommendedBooks.value = listOf()
                },
                error = {
                    recommendedBooks.value = listOf()
                },
                success = {
                    val books = it.take(3).map { book ->
                        OnboardingRecommendedBookUi(
                            id = book.id,
                            title = book.title,
                            rating = book.rating,
                            viewCount = book.viewCount,
                            description = book.info,
                            spiceLevel = book.spiceLevel,
                            contentWarnings = book.contentWarnings,
                            categories = book.bookCats,
                            hasText = book.hasText,
                            hasAudio = book.hasAudio,
                            imageRef = book.imageRef,
                            isContinueReadingBook = book.id == appLocalStorage.web2AppBook
                        )
                    }
                    recommendedBooks.value = books
                }
            ) }
        }
    }

    /**
     * Flips the flag stored for this slot and returns the new state. A null or false flag becomes
     * true. For example, slot 1 with a true flag becomes false. Positions other than 0 and 1,
     * including negative ones, write the third flag. When the position is out of range, getOrNull
     * reads null, so the result is always a like.
     */
    fun onBookLikedToggle(id: String, position: Int): Boolean {
        val isLiked = when (listOf(
            firstBookLikeStatus.value,
            secondBookLikeStatus.value,
            thirdBookLikeStatus.value
        ).getOrNull(position)) {
            true -> false
            else -> true
        }
        when (position) {
            0 -> firstBookLikeStatus.value = isLiked
            1 -> secondBookLikeStatus.value = isLiked
            else -> thirdBookLikeStatus.value = isLiked
        }
        bookLikeUseCase.setLikeStatus(id, isLiked = isLiked)
        return isLiked
    }

    /**
     * Any NeedToRestorePurchase state ends onboarding. Repeated states do no harm because
     * finishOnboarding returns once completion is set.
     */
    private fun monitorRestoreSubscriptionState() {
        viewModelScope.launch {
            web2WaveUseCase.observeWeb2WaveStateChanges().collectLatest { restoreState ->
                if (restoreState is Web2WaveUseCase.State.NeedToRestorePurchase) {
                    finishOnboarding()
                }
            }
        }
    }

    private fun monitorPremiumState() {
        viewModelScope.launch {
            premiumFlowUseCase.invoke().collectLatest { isPremium ->
                internalLogger { "PREMIUM FLOW LOG viewModel: success, isPremium - $isPremium" }
                isPremiumUser = isPremium
            }
        }
    }


    /**
     * The error and loading state are reset before the active-job check, so calling this again
     * during a load still clears the previous error. Response.Error values are handled in catFlow;
     * this catch only sees exceptions thrown by the flow.
     */
    fun loadData() {
        errorMessage.value = null
        initialLoadingCompleted.value = false
        if (loadJob?.isActive == true) return // debounce
        loadJob = viewModelScope.launch {
            try {
                Log.v("FlingProfile", "start loading Cats")
                catFlow.collect()
            } catch (e: Exception) {
                errorMessage.value =
                    appResources.getString(R.string.onboarding_screen_snack_failed_initial)
                Log.w("OnBoarding", "Failed to load initial data", e)
            }
        }
    }

    /**
     * Sets Loading first, then fails fast when there is no network. The premium flag passed to
     * profile creation is whatever premiumFlowUseCase last emitted. Exceptions go to
     * authExceptionHandler.
     */
    fun authAnonymous() = viewModelScope.launch(authExceptionHandler) {
        authState.value = UiStateAuth.Loading
        if (!networkManager.isNetworkConnected()) {
            authState.value =
                UiStateAuth.Failure(appResources.getString(R.string.snack_check_internet))
            return@launch
        }
        val isNewUser = authUseCase.createNewAnonymousUserProfile(isPremiumUser)
        authState.value = UiStateAuth.Success(AuthUser(isNewUser, true, true))
    }

    /**
     * This method never sets a final state. That comes either from the one-tap source feeding
     * authState or from the exception handler.
     */
    fun getResponseOneTap()= viewModelScope.launch(authExceptionHandler) {
        authState.value = UiStateAuth.Loading
        authUseCase.getResponseOneTap()
    }

    /**
     * Unlike the other sign-in paths, this one does not set Loading. When data is true the first
     * AuthUser is used; false or null data uses the second. Response types other than Success and
     * Failure leave authState unchanged.
     */
    fun signInWithGoogle(googleCredentials: AuthCredential)= viewModelScope.launch(authExceptionHandler) {

        if (!networkManager.isNetworkConnected()) {
            authState.value =
                UiStateAuth.Failure(appResources.getString(R.string.snack_check_internet))
            return@launch
        }

        val isNewUserOrError = authUseCase.checkAndCreateGoogleIsNewUser(googleCredentials, isPremiumUser)
        if (isNewUserOrError is ResponseAuth.Success) {
            if (isNewUserOrError.data == true) {
                authState.value = UiStateAuth.Success(AuthUser(true, true, false))
            } else {
                authState.value = UiStateAuth.Success(AuthUser(true, false, false))
            }
        } else if (isNewUserOrError is ResponseAuth.Failure) {
            authState.value = UiStateAuth.Failure(appResources.getString(R.string.auth_snack_failed_create_user))
        }
    }
    /**
     * Does nothing unless authState holds a Success. A new user continues from the Auth page, and
     * a returning user finishes onboarding immediately.
     */
    fun moveNextAuth() {
        val value = authState.value
        if (value is UiStateAuth.Success) {
            if (value.authUser.isNewUser){
                onPageCompleted(OnboardingPage.Auth)
            } else {
                finishOnboarding()
            }
        }
    }
    fun saveGoogleIdToken(googleIdToken: String?) {
        appLocalStorage.googleIdToken = googleIdToken
    }


    /**
     * Fire-and-forget. The caller gets no result or error from the unlock.
     */
    fun unlockWeb2AppChapters(bookId: String) {
        viewModelScope.launch {
            chapterUnlockUseCase.unlockWeb2AppEpisodes(bookId)
        }
    }

    /**
     * Kept only in memory until updateTopics saves it.
     */
    fun setSelectedTopics(idList: List<String>) {
        selectedTopics = idList
    }

    /**
     * Reaching Result saves the onboarding answers before the page changes. A null next page
     * finishes onboarding first, so the completion flag is already set when page observers see
     * null.
     */
    fun onPageCompleted(page: OnboardingPage) {
        val newPage = resolveNextPage(page)
        if (newPage == OnboardingPage.Result) {
            onBoardingResultsUseCase.saveResultsOnboarding()
        }
        if (newPage == null) finishOnboarding()
        onboardingPage.value = newPage
    }

    /**
     * Going back from a page with no predecessor ends onboarding in the same order as
     * onPageCompleted.
     */
    fun onPrevPage(currentPage: OnboardingPage) {
        val newPage = resolvePrevPage(currentPage)
        if (newPage == null) finishOnboarding()
        onboardingPage.value = newPage
    }

    /**
     * Idempotent: the finished use case runs at most once for each view model, however many paths
     * call this.
     */
    fun finishOnboarding() {
        if (onBoardingCompleteStatus.value == true) return
        onBoardingFinishedUseCase.invoke()
        onBoardingCompleteStatus.value = true
    }

    /**
     * Saves the last list passed to setSelectedTopics, or an empty list if that was never called.
     */
    fun updateTopics() {
        onBoardingResultsUseCase.saveLocalTopics(selectedTopics)
    }

    fun setUserOver18(isUserAdult: Boolean) {
        onBoardingResultsUseCase.saveLocalMatureContentEnabled(isUserAdult)
    }

    fun setUserGender(gender: UserGender) {
        onBoardingResultsUseCase.saveLocalGender(gender)
    }

    fun setUserSpicy(spicy: List<Int>) {
        onBoardingResultsUseCase.saveLocalSpicy(spicy)
    }

    fun setUserStoryStyle(styles: List<String>) {
        onBoardingResultsUseCase.saveLocalStoryStyles(styles)
    }
    fun setUserAge(age: String) {
        onBoardingResultsUseCase.saveLocalUserAge(age)
    }
    fun setUserHasExperienceLovesStory(hasExperienceLovesStory: Boolean) {
        onBoardingResultsUseCase.saveLocalUserHasExperienceLovesStory(hasExperienceLovesStory)
    }


    /**
     * Declared after init, so it is initialized only after the init block has run. Nothing in init
     * reads it.
     */
    private var selectedTopics = listOf<String>()

    /**
     * Every flag is read again on each call, so a change to config, premium state or stored ids
     * between pages affects the next choice. The paywall needs three things: mature content
     * enabled, the config allowing it, and no stored web2App book. The free-app screen is hidden
     * for premium users or when a web2Wave user id is stored.
     */
    private fun resolveNextPage(completedPage: OnboardingPage): OnboardingPage? {
        val isOver18PageEnable = remoteConfig.isOnboardingOver18PageEnabled()
        val isPaywallEnable = matureContentUserCase.isMatureContentEnabled()
                && remoteConfig.isOnboardingPaywallAllowed() && appLocalStorage.web2AppBook == null
        val isActivationParentMode = isEnterActivationParentMode.value ?: false
        val isAdultUser = onBoardingResultsUseCase.getLocalMatureContentEnabled()
        val isAgeAndExperienceEnable = remoteConfig.getAbTests().onboardingAgeAndLoveStoriesAb.groupValue == OnboardingAgeAndLoveStoriesGroup.Enabled
        val isUserBuyPremiumOrWeb2Wave = isPremiumUser || appLocalStorage.web2WaveUserId != null
        Log.d("Onboarding", "resolveNextPage: isUserAdult: $isAdultUser, isAgeAndExperienceEnable: $isAgeAndExperienceEnable")
        return pageGraph.nextPage(
            completedPage = completedPage,
            isOver18Enabled = isOver18PageEnable,
            isPaywallEnabled = isPaywallEnable,
            isActivationParentMode = isActivationParentMode,
            isUserAdult = isAdultUser,
            isAgeAndExperienceEnable = isAgeAndExperienceEnable,
            isHideAppIsFreeScreen = isUserBuyPremiumOrWeb2Wave
        )
    }

    /**
     * Unlike resolveNextPage, going back depends only on the current page.
     */
    private fun resolvePrevPage(currentPagePage: OnboardingPage): OnboardingPage? {
        return pageGraph.prevPage(currentPagePage)
    }

    fun saveEnterActivationParentMode(isActivationParentMode: Boolean) {
        isEnterActivationParentMode.value = isActivationParentMode
    }

    /**
     * The deep link is stored even when onboarding has already finished. In that case
     * finishOnboarding returns without doing anything.
     */
    fun finishOnBoardingWithDeepLink(deeplink: String) {
        mainActivityStartDeepLink = deeplink
        finishOnboarding()
    }

    /**
     * A Success with a result is passed on to stateBeginSignInResult, which backs
     * beginSignInResult. A Success with null data and a Failure both set a Failure state. Any
     * other response type is ignored.
     */
    private fun updateAuthStateOneTapSignIn(response: ResponseAuth<BeginSignInResult>) {
        if (response is ResponseAuth.Success) {
            val result = response.data
            if (result != null) {
                authUseCase.stateBeginSignInResult.tryEmit(result)
            } else {
                authState.value =
                    UiStateAuth.Failure(appResources.getString(R.string.auth_snack_failed_create_user))
            }
        } else if (response is ResponseAuth.Failure) {
            authState.value =
                UiStateAuth.Failure(response.e.message ?: appResources.getString(R.string.auth_snack_failed_create_user))
        }
    }

    /**
     * Saves the detected language explicitly and reports it to analytics before the push tag is
     * added. runCatching swallows any exception from the tagging call, so the saved language and
     * analytics are kept.
     */
    fun saveDefaultLanguage() {
        val lang = localeUseCase.languageCode
        localeUseCase.updateLanguage(lang)
        analytics.analytics.setUserLanguage(lang)
        runCatching { OneSignal.User.addTags(mapOf("user_locale" to lang)) }
    }

    /**
     * Returns false for Loading, Failure, or when no auth state has been set.
     */
    fun getIsNewUser(): Boolean {
        val authSuccess = authState.value as? UiStateAuth.Success
        if (authSuccess != null) {
            return authSuccess.authUser.isNewUser
        }
        return false
    }

    //region Analytics

    fun sendEventUserAgeScreenViewed() {
        analytics.logEvent(AnalyticsEvent.OnboardingWhatIsYourAgeViewed())
    }

    /**
     * Logs the click event and then records the age as a user property.
     */
    fun sendEventClickButtonUserAge(age: String) {
        analytics.logEvent(AnalyticsEvent.OnboardingWhatIsYourAgeNextClicked(age = age))
        setUserPropertyAge(age)
    }
    fun setUserPropertyAge(age: String) {
        analytics.analytics.setUserProperty(mapOf("age" to age))
    }

    fun sendEventHasExpLovesStoryScreenViewed() {
        analytics.logEvent(AnalyticsEvent.OnboardingTriedBeforeViewed())
    }

    fun sendEventClickButtonHasExpLovesStory(hasExperienceLovesStory: Boolean) {
        analytics.logEvent(AnalyticsEvent.OnboardingTriedBeforeNextClicked(isTried = hasExperienceLovesStory))
        analytics.analytics.setUserProperty(mapOf("tried_romance_stories_before" to hasExperienceLovesStory))
    }
    /**
     * One click can log up to three events. A book matching either the web2App book or the
     * deferred deep-link book is logged as a web2App click. The play and read events are logged
     * only when their flags are set, and both flags default to false.
     */
    fun onRecommendationBookClicked(bookId: String, position: Int, isFullImageClicked: Boolean = false, isReadButtonClicked: Boolean = false) {
        // лог web2app книги
        if (bookId == appLocalStorage.web2AppBook || bookId == appLocalStorage.deferredDeepLinkBookId) {
            analytics.log {  logWeb2AppBookClicked(bookId) }
        }

        //лог нажатия на проигрывание аудио
        if (isFullImageClicked) {
            analytics.log { logPlayClicked(position, bookId) }
        }
        //лог нажатия на чтение
        if (isReadButtonClicked) {
            analytics.log { logReadClicked(position, bookId) }
        }
    }
    //endregion
}
