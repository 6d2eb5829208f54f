/*
 * Maps each onboarding page to a factory that builds its fragment, so the page flow can create the
 * screen for a page without knowing its class. Most pages are plain constructors. The parent-mode
 * pages are built with newInstance and marked as launched from onboarding, so those shared
 * fragments can act differently inside this flow than elsewhere.
 */
package com.valdarix.fling.feature.on_boarding

import androidx.fragment.app.Fragment
import com.valdarix.fling.feature.fervor_onboarding.FervorOnBoardingFragment
import com.valdarix.fling.feature.on_boarding.recommendation.OnboardinglRecommendationsFragment
import com.valdarix.fling.feature.parent_mode.ModeEntryPassword
import com.valdarix.fling.feature.parent_mode.ParentModeActivateFragment
import com.valdarix.fling.feature.parent_mode.ParentModeEnterPasswordFragment
import com.valdarix.fling.feature.parent_mode.WhereFromLaunched

object OnBoardingConfig {
    /**
     * Values are lambdas, so each call creates a new fragment instead of reusing one. Looking up a
     * page with no entry returns null.
     */
    val pageFragments: Map<OnboardingPage, () -> Fragment> = mapOf(
        OnboardingPage.Start to { OnBoardingStartFragment() },
        OnboardingPage.FervorOnBoarding to { FervorOnBoardingFragment() },
        OnboardingPage.Theme to { OnBoardingThemeFragment() },
        OnboardingPage.Gender to { OnBoardingGenderFragment() },
        OnboardingPage.Spicy to { OnBoardingSpicyFragment() },
        OnboardingPage.Result to { OnBoardingResultFragment() },
        OnboardingPage.Over18 to { OnBoarding18plusFragment() },
        OnboardingPage.Paywall to { OnBoardingPaywallFragment() },
        OnboardingPage.Free to { OnBoardingFreeFragment() },
        OnboardingPage.Recommendations to { OnboardinglRecommendationsFragment() },

        OnboardingPage.ActivationParentMode to { ParentModeActivateFragment.newInstance(WhereFromLaunched.ONBOARDING) },
        OnboardingPage.EnterPasswordParentMode to {
            // TURN_ON sets the password screen to enable parent mode, and ONBOARDING records where
            // it was opened from.
            ParentModeEnterPasswordFragment.newInstance(ModeEntryPassword.TURN_ON, WhereFromLaunched.ONBOARDING)
        },
        OnboardingPage.ActivatedParentMode to { OnBoardingParentModeActivated() },

        OnboardingPage.Recommendations to { OnboardinglRecommendationsFragment() },
        OnboardingPage.AuthStart to { OnBoardingAuthStart() },
        OnboardingPage.Auth to { OnBoardingAuth() },

        OnboardingPage.StoryStyles to { OnBoardingStoryStyleFragment() },
        OnboardingPage.UserAge to { OnBoardingAgeFragment() },
        OnboardingPage.UserExperienceLoveStories to { OnBoardingExperienceStoriesFragment() }
    )
}
