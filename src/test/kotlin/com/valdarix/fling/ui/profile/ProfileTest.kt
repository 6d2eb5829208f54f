/*
 * Checks profile and settings behaviour against the app component. The profile sheet and the
 * language dialog are shown as fragments and clicked, while cache clearing, preferences and debug
 * tools are driven through their view models. Results are read from the user profile flow via
 * profile(), from files on disk or from the activity's configuration, and are polled with
 * BrowseTest's waitUntil.
 */
package com.valdarix.fling.ui.profile

import com.valdarix.fling.MainActivity
import com.valdarix.fling.databinding.DialogChangeLanguageBinding
import com.valdarix.fling.databinding.FragmentProfileBinding
import com.valdarix.fling.feature.debug.DebugDialogViewModel
import com.valdarix.fling.feature.edit_preferences.EditPreferencesViewModel
import com.valdarix.fling.feature.edit_preferences.entities.TypePreference
import com.valdarix.fling.ui.home.BrowseTest
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Profile and settings: mature content, clearing the cache, language, preferences, debug tools. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : BrowseTest() {

    /**
     * Blocks for the profile flow's first value; it is called again on each waitUntil round, so
     * every check reads that value afresh.
     */
    private fun profile() = runBlocking { c.userProfileUseCase.userProfileFlow.first() }

    @Test
    fun matureContentSwitchChangesTheProfile() {
        val sheet = ProfileFragment()
        sheet.show(activity.supportFragmentManager, "Profile")
        waitUntil { sheet.view != null }
        val b = FragmentProfileBinding.bind(sheet.requireView())
        // The switch is waited on until it is checked, so the click turns mature content off
        // rather than toggling a switch that is not yet set.
        waitUntil { b.profileMatureContentSwitch.isChecked }
        b.profileMatureContentSwitch.performClick()
        waitUntil { !profile().matureContent }
    }

    @Test
    fun clearingTheCacheKeepsDownloadsUnlessAllIsDeleted() {
        // One file goes in the cache directory, the other in filesDir/downloaded_text; clearCache
        // must remove only the first, and clearAll both.
        val cached = File(activity.cacheDir, "cover.png").apply { writeText("x") }
        val download = File(File(activity.filesDir, "downloaded_text").apply { mkdirs() }, "b1.json").apply { writeText("{}") }
        val vm = viewModel<ClearCacheViewModel>()
        vm.clearCache()
        waitUntil { !cached.exists() }
        assertTrue(download.exists())
        vm.clearAll()
        waitUntil { !download.exists() }
    }

    @Test
    fun theLanguageRowSavesAndAppliesTheChosenLanguage() {
        // Onboarding is marked finished before MainActivity is built; the language dialog is then
        // looked up by its "Change language" tag on that activity's fragment manager.
        c.appLocalStorage.onBoardingFinished = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val sheet = ProfileFragment()
        sheet.show(main.get().supportFragmentManager, "Profile")
        waitUntil { sheet.view != null }
        FragmentProfileBinding.bind(sheet.requireView()).profileLanguage.performClick()
        waitUntil { main.get().supportFragmentManager.findFragmentByTag("Change language")?.view != null }
        val b = DialogChangeLanguageBinding.bind(main.get().supportFragmentManager.findFragmentByTag("Change language")!!.requireView())
        // Row 1 must be laid out before it can be tapped; the asserts below expect it to be "ru".
        waitUntil { b.rvLanguages.findViewHolderForAdapterPosition(1) != null }
        b.rvLanguages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        b.btnSaveLanguage.performClick()
        // The choice must show both in the activity's configuration and in localeUseCase.
        waitUntil { main.get().resources.configuration.locales[0].language == "ru" }
        assertEquals("ru", c.localeUseCase.languageCode)
        // The default Locale is JVM-wide, so it is reset to US to keep the chosen language from
        // carrying into later tests.
        Locale.setDefault(Locale.US)
    }

    @Test
    fun preferencesAreSaved() {
        val preferences = viewModel<EditPreferencesViewModel>()
        val topics = awaitValue(preferences.items(TypePreference.THEMES)) { it.isNotEmpty() }
        preferences.onItemClicked(TypePreference.THEMES, topics.first { it.idCat == "fantasy" })
        // The third spiciness item (index 2) is expected to be saved as spicy level 3.
        preferences.onItemClicked(TypePreference.SPICINESS, awaitValue(preferences.items(TypePreference.SPICINESS))[2])
        preferences.save()
        waitUntil { profile().favouriteCategories.contains("fantasy") && profile().spicyLevel == listOf(3) }
        assertTrue(runBlocking { preferences.savedState.first() })
    }

    @Test
    fun debugToolsNeverGrantPremiumOrCrystals() {
        val debug = viewModel<DebugDialogViewModel>()
        // Waits until isPremium has a value, so the view model is loaded before the balance is
        // read; neither debug action may change premium status or coinBalance.
        awaitValue(debug.isPremium)
        val crystals = profile().coinBalance
        debug.changePremiumStatus()
        debug.addCrystals()
        assertFalse(profile().isPremium)
        assertEquals(crystals, profile().coinBalance)
    }
}
