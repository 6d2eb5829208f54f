/*
 * Checks the next-page rules of OnBoardingPageGraph with the free flavour on, without Android.
 * From Over18 the age page follows only when the user is adult and the age-and-experience flag is
 * set, otherwise Gender. From Result the Free page is skipped when hidden, and Recommendations is
 * the last page, so its next page is null.
 */
package com.valdarix.fling.feature.on_boarding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The onboarding route: the age pages only for adults with the A/B test on, Free unless hidden. */
class OnBoardingPageGraphTest {

    @Test
    fun pageGraphSkipsTheAgePagesUnlessEnabledAndFreeWhenHidden() {
        val graph = OnBoardingPageGraph(isFreeFlavour = true)
        assertEquals(OnboardingPage.Gender, graph.nextPage(OnboardingPage.Over18, isUserAdult = true))
        assertEquals(OnboardingPage.UserAge, graph.nextPage(OnboardingPage.Over18, isUserAdult = true, isAgeAndExperienceEnable = true))
        assertEquals(OnboardingPage.Gender, graph.nextPage(OnboardingPage.Over18, isUserAdult = false, isAgeAndExperienceEnable = true))
        assertEquals(OnboardingPage.Recommendations, graph.nextPage(OnboardingPage.Result, isHideAppIsFreeScreen = true))
        assertNull(graph.nextPage(OnboardingPage.Recommendations))
    }
}
