package com.valdarix.fling.feature.on_boarding

import com.valdarix.fling.feature.fervor_onboarding.FervorOnBoardingFragment

/**
 * Onboarding paywall page: the premium offer of the "unlock power" paywall, completed as the
 * Paywall page (skipped, or the user is premium).
 */
class OnBoardingPaywallFragment : FervorOnBoardingFragment() {
    override val page: OnboardingPage = OnboardingPage.Paywall
}
