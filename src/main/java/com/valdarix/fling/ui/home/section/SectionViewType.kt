/*
 * Gives each kind of home section its own distinct integer view type. The numbers are neither
 * sequential nor ordered, and factories pair each one with a view-holder builder, as SearchSection
 * does with ViewTypeSearch.
 */
package com.valdarix.fling.ui.home.section

object SectionViewType {
    const val ViewTypeCategories = 2
    const val ViewTypeBookGroup = 5
    const val ViewTypePremium = 4
    const val ViewTypeSearch = 6
    const val ViewTypePremiumWithBooks = 7
    const val ViewTypeNewReleases = 10
    const val ViewTypeTopThisWeek = 9
    const val ViewTypeBannerIllustratedStories = 11
    const val ViewTypeFlingSeries = 12
    const val ViewTypeXmas = 13
    const val ViewTypeGiftProgress = 14
    const val ViewTypeEditorsChoice = 15
    const val ViewTypeBookOfTheWeek = 16
}
