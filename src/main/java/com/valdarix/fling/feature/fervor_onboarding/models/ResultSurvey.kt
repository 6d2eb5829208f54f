package com.valdarix.fling.feature.fervor_onboarding.models

import com.valdarix.fling.repository.pdo.ResultSurveyPdo

/** One answer of the onboarding survey: the question, the index of the chosen answer and its text. */
data class ResultSurvey(
    val question: String,
    val answerIndex: Int,
    val answer: String,
) {
    fun toPdo() = ResultSurveyPdo(question = question, answerIndex = answerIndex, answer = answer)
}
