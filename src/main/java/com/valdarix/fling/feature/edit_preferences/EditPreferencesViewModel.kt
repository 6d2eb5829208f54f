/*
 * Holds an editable copy of the user's onboarding preferences: three state flows start from the
 * profile at creation, items combines each with its choices into one tab's rows, onItemClicked
 * changes them, and save writes all three back and flags savedState. Edits stay in this view model
 * until save, nothing is written on a click. The pages of the dialog share it, so a change made on
 * one tab is kept while the user moves to another.
 */
package com.valdarix.fling.feature.edit_preferences

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.valdarix.fling.R
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.UserGender
import com.valdarix.fling.domain.usecase.Languages
import com.valdarix.fling.domain.usecase.LocaleUseCase
import com.valdarix.fling.domain.usecase.OnboardingTopicsUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import com.valdarix.fling.feature.edit_preferences.entities.ItemPreference
import com.valdarix.fling.feature.edit_preferences.entities.TabPreference
import com.valdarix.fling.feature.edit_preferences.entities.TypePreference
import com.valdarix.fling.feature.auth.reportEvent
import com.valdarix.fling.repository.utils.Response
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

/**
 * The user's preferences as onboarding asked them (favourite topics, who the stories are for,
 * spiciness): starts from the profile, lets each be changed, and saves them to the profile.
 */
class EditPreferencesViewModel @Inject constructor(
    private val onboardingTopicsUseCase: OnboardingTopicsUseCase,
    private val userProfileUseCase: UserProfileUseCase,
    private val analytics: SwissKnifeAnalytics,
    context: Context,
    private val localeUseCase: LocaleUseCase,
) : ViewModel() {

    /**
     * Titles are resolved once from the context at construction, so they keep the language in use
     * then.
     */
    val preferences: List<TabPreference> = listOf(
        TabPreference(context.getString(R.string.edit_preferences_tab_themes), TypePreference.THEMES),
        TabPreference(context.getString(R.string.edit_preferences_tab_gender), TypePreference.GENDER),
        TabPreference(context.getString(R.string.edit_preferences_tab_spiciness), TypePreference.SPICINESS),
    )

    /**
     * Read once; with no profile yet, every selection starts empty and the gender Unknown.
     */
    private val profile = userProfileUseCase.currentUserProfile
    private val selectedTopics = MutableStateFlow(profile?.favouriteCategories.orEmpty().toSet())
    /**
     * Unknown is not among the offered genders, so no gender row is checked until one is picked.
     */
    private val selectedGender = MutableStateFlow(profile?.gender ?: UserGender.Unknown)
    /**
     * Levels 1 to 3 match spicyTitles positions; the set collapses duplicate levels from the
     * profile.
     */
    private val selectedSpicy = MutableStateFlow(profile?.spicyLevel.orEmpty().toSet())
    private val saved = MutableStateFlow(false)

    /** Becomes true once the preferences are saved. */
    val savedState: Flow<Boolean> = saved

    /**
     * items uses getValue, which throws for a gender missing here, so genders must offer only
     * these three.
     */
    private val genderTitles = mapOf(
        UserGender.Female to context.getString(R.string.edit_preferences_gender_women),
        UserGender.Male to context.getString(R.string.edit_preferences_gender_men),
        UserGender.NonBinary to context.getString(R.string.edit_preferences_gender_nonbinary),
    )
    /**
     * Position i is level i + 1: low 1, medium 2, high 3.
     */
    private val spicyTitles = listOf(
        context.getString(R.string.edit_preferences_spicy_low),
        context.getString(R.string.edit_preferences_spicy_medium),
        context.getString(R.string.edit_preferences_spicy_high),
    )

    /** The choices of one tab, the selected ones checked. */
    fun items(type: TypePreference): LiveData<List<ItemPreference>> = when (type) {
        // Rows rebuild when the topics load anew or the selection changes; a response that is not
        // Success shows no topics. Both colors are the background, and the onboarding image wins
        // over the plain one.
        TypePreference.THEMES -> combine(onboardingTopicsUseCase.load(), selectedTopics) { response, selected ->
            (response as? Response.Success)?.data.orEmpty().map { group ->
                ItemPreference(
                    title = group.title,
                    startColor = group.backgroundColor,
                    endColor = group.backgroundColor,
                    imagePath = group.onboardingImageRef ?: group.imageRef,
                    idCat = group.id,
                    isChecked = group.id in selected,
                )
            }
        }
        // flowOf emits one list, so only selection changes rebuild the rows; the language is read
        // when items is called.
        TypePreference.GENDER -> combine(flowOf(genders()), selectedGender) { genders, selected ->
            genders.map { ItemPreference(title = genderTitles.getValue(it), idGender = it.id, isChecked = it == selected) }
        }
        // With selected {2}, only the medium row is checked.
        TypePreference.SPICINESS -> combine(flowOf(spicyTitles), selectedSpicy) { titles, selected ->
            titles.mapIndexed { index, title ->
                ItemPreference(title = title, spicyLevel = index + 1, isChecked = index + 1 in selected)
            }
        }
    }.asLiveData()

    /** Topics and spiciness levels are toggled; the gender is chosen. */
    fun onItemClicked(type: TypePreference, item: ItemPreference) {
        when (type) {
            // A row without a category id is ignored; toggling b in {a, b} gives {a}.
            TypePreference.THEMES -> item.idCat?.let { selectedTopics.value = selectedTopics.value.toggled(it) }
            // The clicked gender replaces the old one; clicking the checked one keeps it.
            TypePreference.GENDER -> selectedGender.value = UserGender.fromId(item.idGender)
            TypePreference.SPICINESS -> item.spicyLevel?.let { selectedSpicy.value = selectedSpicy.value.toggled(it) }
        }
    }

    fun save() {
        // Topics go in the set's iteration order, spiciness sorted, so {3, 1} is saved as [1, 3].
        userProfileUseCase.setOnBoardingTopics(selectedTopics.value.toList())
        userProfileUseCase.setUserGender(selectedGender.value)
        userProfileUseCase.setUserSpicy(selectedSpicy.value.sorted())
        analytics.reportEvent("Profile_Preferences_Saved")
        // Set after all three profile calls and the event, so savedState turns true only once they
        // have been made.
        saved.value = true
    }

    /** Non-binary is offered except in Russian, as in onboarding. */
    private fun genders(): List<UserGender> =
        listOf(UserGender.Female, UserGender.Male) +
            if (localeUseCase.languageCode != Languages.RUSSIAN.languageCode) listOf(UserGender.NonBinary) else emptyList()

    /**
     * Returns a new set with different contents, so assigning it makes the state flow emit.
     */
    private fun <T> Set<T>.toggled(value: T): Set<T> = if (value in this) this - value else this + value
}
