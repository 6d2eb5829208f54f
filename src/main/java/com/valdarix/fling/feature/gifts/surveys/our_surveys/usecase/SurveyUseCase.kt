/*
 * Decides whether the survey from remote config should be offered. A survey is active only when it
 * exists and its id is missing from the locally stored completed ids. invisibleSurvey adds the id
 * to that list, and isActiveSurvey re-checks after each change to it.
 */
package com.valdarix.fling.feature.gifts.surveys.our_surveys.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.feature.gifts.surveys.our_surveys.entity.SurveyGift
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class SurveyUseCase @Inject constructor(
    private val remoteConfig: FlingRemoteConfig,
    private val localStorage: AppLocalStorage,
    private val userProfileUseCase: UserProfileUseCase,
) {

    // Re-evaluates the survey state whenever the completed survey list changes
    private val activeSurveyFlow: Flow<Boolean>
        get() = flow {
            // Emits the current state first so collectors get a value even before the stored list
            // emits.
            emit(getActiveSurvey())
            localStorage.completedSurveyIdsFlow.collect {
                emit(getActiveSurvey())
            }
        }

    /**
     * Example: survey id "s1" with stored ids ["s1"] gives false; a null id also gives false,
     * since isCompletedSurvey treats null as completed.
     */
    fun getActiveSurvey(): Boolean {
        return checkActiveSurveyFromRemoteConfig() && !isCompletedSurvey(survey?.id)
    }

    val isActiveSurvey = activeSurveyFlow

    private fun checkActiveSurveyFromRemoteConfig(): Boolean {
        return survey != null
    }

    private fun isCompletedSurvey(surveyId: String?): Boolean {
        if (surveyId == null) {
            return true
        }
        return localStorage.completedSurveyIds.contains(surveyId)
    }

    /**
     * Writes only when the survey has an id, replacing the stored list with a copy that has the id
     * appended.
     */
    fun invisibleSurvey() {
        val mutableList = localStorage.completedSurveyIds.toMutableList()
        survey?.id?.let {
            mutableList.add(it)
            localStorage.completedSurveyIds = mutableList
        }
    }

    /**
     * Read once at construction, so this instance does not see later remote config changes.
     */
    val survey: SurveyGift? = remoteConfig.survey

    fun getSurveyUrl(): String {
        // Uses "unknown" when there is no profile or id.
        val userId = userProfileUseCase.currentUserProfile?.id ?: "unknown"
        return survey?.url + "#user_id=" + userId
    }
}
