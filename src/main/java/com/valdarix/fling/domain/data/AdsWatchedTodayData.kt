package com.valdarix.fling.domain.data

/** How many crystal ads were watched on one day of the year. */
data class AdsWatchedTodayData(val dayOfTheYear: Int, val adsCount: Int) {
    fun copyAndIncrementCount(count: Int) = copy(adsCount = adsCount + count)
}
