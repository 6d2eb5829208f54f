/*
 * Lists reward kinds, each with a reward amount and a string name, and looks a type up by its
 * string name.
 */
package com.valdarix.fling.domain.data

enum class RewardType(val reward: Int, val stringName: String) {
    None(0, "None"),
    /**
     * String names need not match enum names: FirstEpisode is found by "firstChapter".
     */
    FirstEpisode(5, "firstChapter"),
    FirstEpisodeRead(5, "firstChapterRead"),
    FirstEpisodeWatch(5, "firstEpisodeWatch"),
    ReviewBook(10, "reviewBook"),
    FollowAuthor(5, "followAuthor"),
    FollowFacebook(10, "followFacebook"),
    /**
     * All five survey types carry -1 rather than a positive amount.
     */
    UserSurvey(-1, "userSurvey"),
    ProdegeSurvey(-1, "prodegeSurvey"),
    TheoremreachSurvey(-1, "TheoremreachSurvey"),
    CpxResearchSurvey(-1, "CpxResearchSurvey"),
    DtOfferWallSurvey(-1, "DtOfferWallSurvey");

    companion object {
        // Returns null when no type has the given string name
        fun fromString(stringName: String): RewardType? {
            return try {
                // first throws when nothing matches, and the catch turns that into null; matching
                // is case-sensitive, so "theoremreachSurvey" finds nothing.
                RewardType.values().first { it.stringName == stringName }
            } catch (e: Exception) {
                null
            }

        }
    }
}
