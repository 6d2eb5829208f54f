/*
 * Decides the order of onboarding pages. nextPage maps the page just completed to the one to show
 * next, with caller-supplied flags turning optional steps on or off. prevPage gives the back
 * target. Either method returns null when no transition is defined for the page.
 */
package com.valdarix.fling.feature.on_boarding

/**
 * Fixed per instance; it only affects which page follows Result.
 */
internal class OnBoardingPageGraph(
    private val isFreeFlavour: Boolean
) {
    /**
     * With every flag at its default, the path is Start, AuthStart, Auth, Gender, Theme, Spicy,
     * StoryStyles, Result, then Free or Recommendations. isPaywallEnabled and
     * isActivationParentMode are accepted but not read.
     */
    fun nextPage(
        completedPage: OnboardingPage,
        isOver18Enabled: Boolean = false,
        isPaywallEnabled: Boolean = false,
        isActivationParentMode: Boolean = false,
        isUserAdult: Boolean = true,
        isAgeAndExperienceEnable: Boolean = false,
        isHideAppIsFreeScreen:Boolean = false
    ): OnboardingPage? {

        return when (completedPage) {
            OnboardingPage.Start -> OnboardingPage.AuthStart
            OnboardingPage.AuthStart -> OnboardingPage.Auth
            OnboardingPage.Auth -> if (isOver18Enabled) {
                OnboardingPage.Over18
            } else {
                OnboardingPage.Gender
            }

            // Both conditions are needed: a minor, or an adult while the flag is off, goes
            // straight to Gender. With Over18 on, an adult and the flag on, the path is Auth,
            // Over18, UserAge, Gender.
            OnboardingPage.Over18 -> if (isUserAdult && isAgeAndExperienceEnable) {
                OnboardingPage.UserAge
            } else {
                OnboardingPage.Gender
            }

            OnboardingPage.UserAge -> OnboardingPage.Gender
            OnboardingPage.Gender -> OnboardingPage.Theme
            OnboardingPage.Theme -> OnboardingPage.Spicy
            OnboardingPage.Spicy -> OnboardingPage.StoryStyles
            OnboardingPage.StoryStyles -> if (isAgeAndExperienceEnable) {
                OnboardingPage.UserExperienceLoveStories
            } else {
                OnboardingPage.Result
            }

            OnboardingPage.UserExperienceLoveStories -> OnboardingPage.Result
            // In the free flavour the Free screen appears unless isHideAppIsFreeScreen is set;
            // Free itself then leads to Recommendations.
            OnboardingPage.Result ->
                if (isFreeFlavour) {
                    if (isHideAppIsFreeScreen) {
                        OnboardingPage.Recommendations
                    } else {
                        //показываем скриншот is free
                        OnboardingPage.Free
                    }
                } else {
                    OnboardingPage.Recommendations
                }

            // nextPage never returns Paywall, but completing it still leads to Recommendations.
            OnboardingPage.Paywall -> OnboardingPage.Recommendations
            OnboardingPage.Free -> OnboardingPage.Recommendations
            else -> null
        }
    }

    /**
     * Only the parent-mode password page has a back target.
     */
    fun prevPage(currentPage: OnboardingPage): OnboardingPage? {
        return when (currentPage) {
            OnboardingPage.EnterPasswordParentMode -> OnboardingPage.ActivationParentMode
            else -> null
        }
    }
}
