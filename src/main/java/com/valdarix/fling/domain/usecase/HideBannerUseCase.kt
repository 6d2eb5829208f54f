package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.AppLocalStorage
import javax.inject.Inject

/** Closes a home banner for good: the banner of a group the user opened or dismissed. */
class HideBannerUseCase @Inject constructor(
    private val storage: AppLocalStorage,
) {
    operator fun invoke(bannerId: String) {
        if (bannerId.isNotEmpty()) storage.hiddenBanners = storage.hiddenBanners + bannerId
    }
}
