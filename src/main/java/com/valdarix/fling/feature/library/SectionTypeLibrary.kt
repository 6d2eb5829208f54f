package com.valdarix.fling.feature.library

import androidx.annotation.StringRes
import com.valdarix.fling.R

/** The sections of the library's books tab, with their titles and analytics names. */
enum class SectionTypeLibrary(@StringRes val titleRes: Int, val analyticsName: String) {
    AdFree(R.string.library_section_ad_free, "adfree"),
    InProgress(R.string.library_section_in_progress, "in_progress"),
    Favorites(R.string.library_section_favorites, "favorites"),
    Downloads(R.string.library_section_downloads, "downloads"),
    Recently(R.string.library_section_recently, "recently"),
    Soon(R.string.library_section_soon, "soon"),
    Finished(R.string.library_section_finished, "finished"),
}
