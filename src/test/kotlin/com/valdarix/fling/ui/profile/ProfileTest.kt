package com.valdarix.fling.ui.profile

import com.valdarix.fling.databinding.FragmentProfileBinding
import com.valdarix.fling.domain.usecase.Languages
import com.valdarix.fling.feature.debug.DebugDialogViewModel
import com.valdarix.fling.feature.edit_preferences.EditPreferencesViewModel
import com.valdarix.fling.feature.edit_preferences.entities.TypePreference
import com.valdarix.fling.feature.localization.ChangeLanguageViewModel
import com.valdarix.fling.ui.home.BrowseTest
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Profile and settings: mature content, clearing the cache, language, preferences, debug tools. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : BrowseTest() {

    private fun profile() = runBlocking { c.userProfileUseCase.userProfileFlow.first() }

    @Test
    fun matureContentSwitchChangesTheProfile() {
        val sheet = ProfileFragment()
        sheet.show(activity.supportFragmentManager, "Profile")
        waitUntil { sheet.view != null }
        val b = FragmentProfileBinding.bind(sheet.requireView())
        waitUntil { b.profileMatureContentSwitch.isChecked }
        b.profileMatureContentSwitch.performClick()
        waitUntil { !profile().matureContent }
    }

    @Test
    fun clearingTheCacheKeepsDownloadsUnlessAllIsDeleted() {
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
    fun languageAndPreferencesAreSaved() {
        val language = viewModel<ChangeLanguageViewModel>()
        assertTrue(language.changeLanguage(Languages.RUSSIAN, "profile"))
        assertEquals("ru", c.localeUseCase.languageCode)
        assertFalse(language.changeLanguage(Languages.RUSSIAN, "profile"))
        language.changeLanguage(Languages.ENGLISH, "profile")

        val preferences = viewModel<EditPreferencesViewModel>()
        val topics = awaitValue(preferences.items(TypePreference.THEMES)) { it.isNotEmpty() }
        preferences.onItemClicked(TypePreference.THEMES, topics.first { it.idCat == "fantasy" })
        preferences.onItemClicked(TypePreference.SPICINESS, awaitValue(preferences.items(TypePreference.SPICINESS))[2])
        preferences.save()
        waitUntil { profile().favouriteCategories.contains("fantasy") && profile().spicyLevel == listOf(3) }
        assertTrue(runBlocking { preferences.savedState.first() })
    }

    @Test
    fun debugToolsNeverGrantPremiumOrCrystals() {
        val debug = viewModel<DebugDialogViewModel>()
        awaitValue(debug.isPremium)
        val crystals = profile().coinBalance
        debug.changePremiumStatus()
        debug.addCrystals()
        assertFalse(profile().isPremium)
        assertEquals(crystals, profile().coinBalance)
    }
}
