/*
 * Turns a content warning label into display text. It looks the label up without regard to case
 * and returns the matching localized string from a Context. When no entry matches, it returns the
 * label itself with its first character capitalized. Some labels share one string: "anal" and
 * "anal sex", "oral" and "oral sex", and "rough" and "rough sex" each resolve to the same
 * resource. The one extension function keeps no state, so calls need no particular order.
 */
package com.valdarix.fling.repository.utils

import android.content.Context
import com.valdarix.fling.R

/**
 * Only the value tested by when is lowercased, while the fallback works on the original receiver.
 * So "Self Harm" becomes "self harm" and matches content_warning_self_harm, while an unknown
 * "HOSTAGE situation" keeps its casing as "HOSTAGE situation". Keys are compared literally after
 * lowercasing, so spacing and punctuation must agree. For example, "substance_abuse" matches only
 * the underscored form, and "substance abuse" with a space reaches else and returns "Substance
 * abuse". Every key appears once, so the order of the branches never changes a result. An empty
 * receiver returns an empty string.
 */
fun String.contentWarningToStringRes(resources: Context): String =
    when (lowercase()) {
        "self harm" -> resources.getString(R.string.content_warning_self_harm)
        "slavery" -> resources.getString(R.string.content_warning_slavery)
        "depression" -> resources.getString(R.string.content_warning_depression)
        "harassment" -> resources.getString(R.string.content_warning_harassment)
        "suicide" -> resources.getString(R.string.content_warning_suicide)
        "mental illness" -> resources.getString(R.string.content_warning_mental_illness)
        "panic attacks" -> resources.getString(R.string.content_warning_panic_attacks)
        "cliffhanger" -> resources.getString(R.string.content_warning_cliffhanger)
        "tension" -> resources.getString(R.string.content_warning_tension)
        "strong language" -> resources.getString(R.string.content_warning_strong_language)
        "physical abuse" -> resources.getString(R.string.content_warning_physical_abuse)
        "bullying" -> resources.getString(R.string.content_warning_bullying)
        "threats" -> resources.getString(R.string.content_warning_threats)
        "torture scenes" -> resources.getString(R.string.content_warning_torture_scenes)
        "horror" -> resources.getString(R.string.content_warning_horror)
        "incest" -> resources.getString(R.string.content_warning_incest)
        "alcohol" -> resources.getString(R.string.content_warning_alcohol)
        "explicit scenes" -> resources.getString(R.string.content_warning_explicit_scenes)
        "substance_abuse" -> resources.getString(R.string.content_warning_substance_abuse)
        "fisting" -> resources.getString(R.string.content_warning_fisting)
        "anxiety" -> resources.getString(R.string.content_warning_anxiety)
        "murder" -> resources.getString(R.string.content_warning_murder)
        "anal sex" -> resources.getString(R.string.content_warning_anal_sex)
        "human trafficking" -> resources.getString(R.string.content_warning_human_trafficking)
        "dubious consent" -> resources.getString(R.string.content_warning_dubious_consent)
        "assault" -> resources.getString(R.string.content_warning_assault)
        "kidnapping" -> resources.getString(R.string.content_warning_kidnapping)
        "drug use" -> resources.getString(R.string.content_warning_drug_use)
        "rough sex" -> resources.getString(R.string.content_warning_rough_sex)
        "asd" -> resources.getString(R.string.content_warning_asd)
        "hfn" -> resources.getString(R.string.content_warning_hfn)
        "hea" -> resources.getString(R.string.content_warning_hea)
        "anal" -> resources.getString(R.string.content_warning_anal_sex)
        "gore" -> resources.getString(R.string.content_warning_gore)
        "guns" -> resources.getString(R.string.content_warning_guns)
        "loss" -> resources.getString(R.string.content_warning_loss)
        "oral" -> resources.getString(R.string.content_warning_oral_sex)
        "ptsd" -> resources.getString(R.string.content_warning_ptsd)
        "rape" -> resources.getString(R.string.content_warning_rape)
        "abuse" -> resources.getString(R.string.content_warning_abuse)
        "blood" -> resources.getString(R.string.content_warning_blood)
        "crime" -> resources.getString(R.string.content_warning_crime)
        "death" -> resources.getString(R.string.content_warning_death)
        "grief" -> resources.getString(R.string.content_warning_grief)
        "rough" -> resources.getString(R.string.content_warning_rough_sex)
        "voyeurism" -> resources.getString(R.string.content_warning_voyeurism)
        "spanking" -> resources.getString(R.string.content_warning_spanking)
        "eating disorder" -> resources.getString(R.string.content_warning_eating_disorder)
        "dementia" -> resources.getString(R.string.content_warning_dementia)
        "oral sex" -> resources.getString(R.string.content_warning_oral_sex)
        "addiction" -> resources.getString(R.string.content_warning_addiction)
        "miscarriage" -> resources.getString(R.string.content_warning_miscarriage)
        "car accident" -> resources.getString(R.string.content_warning_car_accident)
        "blackmailing" -> resources.getString(R.string.content_warning_blackmailing)
        "stalking" -> resources.getString(R.string.content_warning_stalking)
        "violence" -> resources.getString(R.string.content_warning_violence)
        "cheating" -> resources.getString(R.string.content_warning_cheating)
        "child abuse" -> resources.getString(R.string.content_warning_child_abuse)
        "forced actions" -> resources.getString(R.string.content_warning_forced_actions)
        "homophobia" -> resources.getString(R.string.content_warning_homophobia)
        else -> this.replaceFirstChar { it.uppercase() }
    }
