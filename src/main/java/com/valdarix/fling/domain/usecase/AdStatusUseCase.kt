package com.valdarix.fling.domain.usecase

import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.domain.manager.NetworkManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/** The state of the ads, as the user can use them: without a network only a loaded ad counts. */
class AdStatusUseCase @Inject constructor(
    private val adsManager: FlingPaywallAdsManager,
    private val networkManager: NetworkManager,
) {
    fun observe(): Flow<AdManagerStatus> =
        combine(adsManager.statusFlow, networkManager.isNetworkConnectedFlow()) { status, connected ->
            if (connected || status == AdManagerStatus.Ready) status else AdManagerStatus.Error
        }.distinctUntilChanged()
}
