package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import javax.inject.Inject

/** Marks onboarding as done, so the next start opens the main screen. */
class OnBoardingFinishedUseCase @Inject constructor(
    private val storage: AppLocalStorage,
) {
    operator fun invoke() {
        storage.onBoardingFinished = true
    }
}
