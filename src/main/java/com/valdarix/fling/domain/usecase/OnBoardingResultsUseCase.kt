/*
 * Holds each onboarding answer in this instance's fields until the result page calls
 * saveResultsOnboarding, which writes all of them to the profile in one call. Until then nothing
 * is persisted, and each setter simply replaces the held value.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.UserGender
import javax.inject.Inject

/**
 * Collects the onboarding answers while the pages are shown and writes them to the profile at
 * once when the result page is reached.
 */
class OnBoardingResultsUseCase @Inject constructor(
    private val upuc: UserProfileUseCase,
) {
    /**
     * The defaults below are what gets saved for any page the user never answered.
     */
    private var topics: List<String> = emptyList()
    /**
     * Starts enabled, so the result matches the profile default when the page is skipped.
     */
    private var matureContentEnabled = true
    private var gender = UserGender.Unknown
    private var spicy: List<Int> = emptyList()
    private var storyStyles: List<String> = emptyList()
    /**
     * An unanswered age is saved as an empty string.
     */
    private var age = ""
    private var hasExperienceLovesStory = false

    /**
     * Each call overwrites the previous answer, so going back and choosing again keeps only the
     * last choice.
     */
    fun saveLocalTopics(topicIds: List<String>) { topics = topicIds }
    fun saveLocalMatureContentEnabled(enabled: Boolean) { matureContentEnabled = enabled }
    fun saveLocalGender(userGender: UserGender) { gender = userGender }
    fun saveLocalSpicy(spicyCount: List<Int>) { spicy = spicyCount }
    fun saveLocalStoryStyles(styles: List<String>) { storyStyles = styles }
    fun saveLocalUserAge(userAge: String) { age = userAge }
    fun saveLocalUserHasExperienceLovesStory(hasExperience: Boolean) { hasExperienceLovesStory = hasExperience }

    /**
     * Lets a later page read the answer before it is saved.
     */
    fun getLocalMatureContentEnabled(): Boolean = matureContentEnabled

    /**
     * Answers held by another instance of this class are not seen here.
     */
    fun saveResultsOnboarding() = upuc.setResultsAfterOnboarding(
        topicIdList = topics,
        userGender = gender,
        spicyCount = spicy,
        storyStyles = storyStyles,
        matureContentEnabled = matureContentEnabled,
        userAge = age,
        userHasExperienceLovesStory = hasExperienceLovesStory,
    )
}
