package com.valdarix.fling.feature.survey.usecase

import com.google.firebase.firestore.FirebaseFirestore
import com.valdarix.fling.domain.data.Survey
import com.valdarix.fling.repository.firebase.FirebaseEndpoints
import com.valdarix.fling.repository.utils.asCoroutine
import javax.inject.Inject

/** The app's own surveys, one document per survey in the store's "surveys" collection. */
class SurveysUseCase @Inject constructor(
    private val db: FirebaseFirestore,
) {
    /** The survey of [surveyId] with its id, or null when there is none or it can't be read. */
    suspend fun getSurvey(surveyId: String?): Survey? {
        if (surveyId.isNullOrEmpty()) return null
        return runCatching {
            db.collection(FirebaseEndpoints.SURVEYS.path).document(surveyId).get().asCoroutine()
                .toObject(Survey::class.java)?.copy(id = surveyId)
        }.getOrNull()
    }
}
