/*
 * Turns a raw category filter key into the text shown for it. Each known key gets a localized
 * string through AppResources. Any other key comes back with its first character capitalized. The
 * single extension function keeps no state and can be called in any order.
 */
package com.valdarix.fling.repository.utils

import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppResources

/**
 * Matching is exact and case-sensitive because the receiver is compared as it stands. For example,
 * "suspense" gets category_filter_suspense, but "Suspense" misses every branch and comes back
 * unchanged as "Suspense". For an unknown key such as "mystery", the else branch uppercases only
 * the first character, giving "Mystery". An empty receiver has no first character to change and
 * returns empty.
 */
fun String.toStringRes(resources: AppResources) = when (this) {
    "suspense" -> resources.getString(R.string.category_filter_suspense)
    "romantic hero" -> resources.getString(R.string.category_filter_romantic_hero)
    "secret baby" -> resources.getString(R.string.category_filter_secret_baby)
    "black voices" -> resources.getString(R.string.category_filter_black_voices)
    "fantasy & sci fi" -> resources.getString(R.string.category_filter_fantasy_sci_fi)
    "happy ending" -> resources.getString(R.string.category_filter_happy_ending)
    "lgbtq+" -> resources.getString(R.string.category_filter_lgbtq)
    "no violence" -> resources.getString(R.string.category_filter_no_violence)
    "athlete" -> resources.getString(R.string.category_filter_athlete)
    "billionaire" -> resources.getString(R.string.category_filter_billionaire)
    "bad boy" -> resources.getString(R.string.category_filter_bad_boy)
    "bdsm" -> resources.getString(R.string.category_filter_bdsm)
    "boss" -> resources.getString(R.string.category_filter_boss)
    "comfort" -> resources.getString(R.string.category_filter_comfort)
    "dark" -> resources.getString(R.string.category_filter_dark)
    "drama" -> resources.getString(R.string.category_filter_drama)
    "dominant" -> resources.getString(R.string.category_filter_dominant)
    "enemies to lovers" -> resources.getString(R.string.category_filter_enemies_to_lovers)
    "friends to lovers" -> resources.getString(R.string.category_filter_friends_to_lovers)
    "love triangle" -> resources.getString(R.string.category_filter_love_triangle)
    "mafia boss" -> resources.getString(R.string.category_filter_mafia_boss)
    "reverse harem" -> resources.getString(R.string.category_filter_reverse_harem)
    "romantic" -> resources.getString(R.string.category_filter_romantic)
    "spicy" -> resources.getString(R.string.category_filter_spicy)
    "vampire" -> resources.getString(R.string.category_filter_vampire)
    "werewolf" -> resources.getString(R.string.category_filter_werewolf)
    else -> this.replaceFirstChar { it.uppercase() }
}
