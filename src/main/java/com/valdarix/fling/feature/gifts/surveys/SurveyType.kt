package com.valdarix.fling.feature.gifts.surveys

/** Where a survey comes from; [value] is its name in analytics. */
enum class SurveyType(val value: String) {
    SURVEY_BASE("base"),
    SURVEY_PRODEGE("prodege"),
    SURVEY_THEOREMREACH("theoremreach"),
    SURVEY_CPX_RESEARCH("cpx_research"),
    SURVEY_DT_OFFERWALL("dt_offerwall"),
}
