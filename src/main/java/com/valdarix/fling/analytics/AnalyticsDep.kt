/*
 * Dagger module that provides one singleton FlingAnalitycs, built as FreeFlingAnalytics from the
 * application context, local storage, the web2wave use case and a lazily resolved ads manager.
 */
package com.valdarix.fling.analytics

import android.app.Application
import android.content.Context
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager
import com.valdarix.fling.feature.web2app.Web2WaveUseCase
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class AnalyticsDep {

    @Provides
    @Singleton
    fun providerFunction(@ApplicationContext context: Context, adsManager: Lazy<FlingPaywallAdsManager>, appLocalStorage: AppLocalStorage, web2WaveUseCase: Web2WaveUseCase): FlingAnalitycs {
        // The cast relies on the @ApplicationContext context being the Application instance. The
        // ads manager stays a Lazy, so it is created on its first get() rather than here.
        return FreeFlingAnalytics(context as Application, adsManager, appLocalStorage, web2WaveUseCase)
    }

}
