/*
 * Builds the list of rewards the user has not yet claimed from two sources: survey providers that
 * report themselves active, and a fixed set of task rewards plus app- and locale-specific extras.
 * getSurveysFlow turns five provider activity flags into survey reward items. getRewardsFlow
 * merges that list with the profile's granted rewards and drops every item marked granted. The
 * remaining methods pass launch, hide and destroy calls to the matching provider, and only the CPX
 * Research launch needs an Activity.
 */
package com.valdarix.fling.feature.gifts.usecases

import android.app.Activity

import com.valdarix.fling.domain.data.RewardType
import com.valdarix.fling.domain.data.RewardUi
import com.valdarix.fling.domain.data.toRewardUi
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.domain.usecase.Languages
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.domain.usecase.ProfileRewardsFlowUseCase
import com.valdarix.fling.feature.gifts.surveys.cpxresearch.CpxResearchSurveyManager
import com.valdarix.fling.feature.gifts.surveys.dt.DtOfferWallManager
import com.valdarix.fling.feature.gifts.surveys.our_surveys.usecase.SurveyUseCase
import com.valdarix.fling.feature.gifts.surveys.prodege.manager.ProdegeSurveyManager
import com.valdarix.fling.feature.gifts.surveys.theoremreach.TheoremreachSurveyManager
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.combineBooleanFlows

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class RewardsUseCase @Inject constructor(
    private val remoteConfig: FlingRemoteConfig,
    private val profileRewardsFlowUseCase: ProfileRewardsFlowUseCase,
    private val surveyUseCase: SurveyUseCase,
    private val prodegeSurveyManager: ProdegeSurveyManager,
    private val theoremreachSurveyManager: TheoremreachSurveyManager,
    private val cpxResearchSurveyManager: CpxResearchSurveyManager,
    private val dtOfferWallManager: DtOfferWallManager,
    private val localeUseCase: LocaleUseCase,
) {
    /**
     * Both upstream flows are obtained once, at construction, and every later call to
     * getRewardsFlow and getSurveysFlow reuses them.
     */
    private val grantedRewardsFlow = profileRewardsFlowUseCase()
    private val isActiveSurveyFlow = surveyUseCase.isActiveSurvey
    /**
     * This is a getter, not a stored list, so the app type and the current language code are read
     * again on each access.
     */
    private val defaultRewardTypes: List<RewardType>
        get() = listOf(
            RewardType.FirstEpisodeRead,
            RewardType.ReviewBook,
            RewardType.FirstEpisode,
            RewardType.FollowAuthor,
        ) + appSpecificRewards()

    /**
     * Only the DEFAULT app type with a language code other than Russian's adds an extra reward,
     * FollowFacebook. Every other branch adds nothing.
     */
    private fun appSpecificRewards(): List<RewardType> {
        return when (Clone.appType) {
            AppType.LOVELLA -> listOf()
            AppType.MOONLIT -> listOf()
            AppType.RICH_NOVEL -> listOf()
            AppType.AMORA -> listOf()
            AppType.LOVELIT -> listOf()
            AppType.NOIRLIT -> listOf()
            AppType.DEFAULT -> when (localeUseCase.languageCode) {
                Languages.RUSSIAN.languageCode -> listOf()
                else -> listOf(RewardType.FollowFacebook)
            }
        }
    }

    /**
     * combine emits again whenever either the granted rewards or the survey list emits, using the
     * latest value of each.
     */
    @Suppress("MagicNumber")
    fun getRewardsFlow(): Flow<List<RewardUi>> = combine(
        grantedRewardsFlow,
        getSurveysFlow()
    ) { grantedRewardTypes, surveysFlowList ->
        val defaultRewardTypes = defaultRewardTypes

        // Surveys come first, then the default task rewards.
        val mappedRewardTypes = buildList {
            // Each survey is inserted at the index from getSurveyPosition. getSurveysFlow already
            // emits surveys in rank order, so each insert lands at the current end. For example,
            // [Prodege, CpxResearch] gives index 0 and then 1.
            surveysFlowList.forEach { reward ->
                add(getSurveyPosition(reward, surveysFlowList), reward)
            }

            // The default list is a snapshot taken once per emission, so a language change is
            // picked up on the next emission.
            defaultRewardTypes.forEach { type ->
                add(
                    RewardUi(
                        stringName = type.stringName,
                        reward = type.reward,
                        granted = grantedRewardTypes.any { it.stringName == type.stringName }
                    )
                )
            }
        }

        // This drops default rewards the profile has already granted, and also any survey item
        // whose own granted flag is set.
        mappedRewardTypes.filterNot { it.granted }
    }

    @Suppress("MagicNumber")
    fun getSurveysFlow(): Flow<List<RewardUi>> =
        combineBooleanFlows(
            listOf(
                isActiveSurveyFlow,
                prodegeSurveyManager.getActiveSurveys(),
                theoremreachSurveyManager.getActiveSurveys(),
                cpxResearchSurveyManager.getActiveSurveys(),
                dtOfferWallManager.activeSurveys,
            ),
        ).map { activeSurveys ->
            buildList {
                // The user survey goes to the front. Its URL is fetched again on each emission,
                // and if no survey is loaded nothing is added even though the flag is true.
                if (activeSurveys[0]) {
                    val url = surveyUseCase.getSurveyUrl()
                    val reward = surveyUseCase.survey?.toRewardUi(url)
                    reward?.let { add(0, it) }
                }
                // The external providers are appended in a fixed order: Prodege, Theoremreach, CPX
                // Research, then the DT offer wall.
                if (activeSurveys[1]) {
                    add(prodegeSurveyManager.getRewardUiFromSurveys())
                }
                if (activeSurveys[2]) {
                    add(theoremreachSurveyManager.getRewardUiFromSurveys())
                }
                if (activeSurveys[3]) {
                    add(cpxResearchSurveyManager.getRewardUiFromSurveys())
                }
                if (activeSurveys[4]) {
                    add(dtOfferWallManager.getRewardUiFromSurveys())
                }
            }
        }

    fun invisibleSurvey() {
        surveyUseCase.invisibleSurvey()
    }

    fun launchProdegeSurveys() {
        prodegeSurveyManager.launchSurveys()
    }

    fun launchTheoremreachSurveys() {
        theoremreachSurveyManager.launchSurveys()
    }

    fun launchCpxResearchSurveys(activity: Activity) {
        cpxResearchSurveyManager.launchSurveys(activity)
    }

    fun destroyCpxResearchSurveys() {
        cpxResearchSurveyManager.destroy()
    }

    fun launchDtOfferWall() {
        dtOfferWallManager.launchSurveys()
    }

    // Insertion index of a survey, based on which of the surveys ranked before it are present.
    @Suppress("MagicNumber", "CyclomaticComplexMethod", "ComplexCondition")
    private fun getSurveyPosition(
        rewardUi: RewardUi,
        surveys: List<RewardUi>
    ): Int {
        val hasUserSurvey = surveys.any { it.stringName == RewardType.UserSurvey.stringName }
        val hasProdegeSurvey = surveys.any { it.stringName == RewardType.ProdegeSurvey.stringName }
        val hasTheoremreachSurvey =
            surveys.any { it.stringName == RewardType.TheoremreachSurvey.stringName }
        val hasCpxResearchSurvey =
            surveys.any { it.stringName == RewardType.CpxResearchSurvey.stringName }

        // The index counts how many earlier-ranked surveys are present. Example: with user and
        // Prodege surveys present, the Theoremreach survey goes to index 2.
        return when (rewardUi.stringName) {
            // The user survey ranks first, so it always takes index 0.
            RewardType.UserSurvey.stringName -> 0

            // Prodege ranks second and is preceded only by the user survey when that survey is
            // present.
            RewardType.ProdegeSurvey.stringName -> when {
                hasUserSurvey -> 1
                else -> 0
            }

            RewardType.TheoremreachSurvey.stringName ->
                listOf(hasUserSurvey, hasProdegeSurvey).count { it }

            RewardType.CpxResearchSurvey.stringName ->
                listOf(hasUserSurvey, hasProdegeSurvey, hasTheoremreachSurvey).count { it }

            // The DT offer wall ranks last, after any of the four other surveys that are present.
            // For example, with only Theoremreach present it gets index 1. Names matching no
            // survey fall to index 0.
            RewardType.DtOfferWallSurvey.stringName ->
                listOf(
                    hasUserSurvey,
                    hasProdegeSurvey,
                    hasTheoremreachSurvey,
                    hasCpxResearchSurvey
                ).count { it }

            else -> 0
        }
    }
}
