package com.valdarix.fling.di

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.valdarix.fling.abtest.AbTests
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.localdb.AssetFlingLocalDb
import com.valdarix.fling.localdb.FlingLocalDb
import com.valdarix.fling.repository.api.FlingBackendApiService
import com.valdarix.fling.utils.CheckPointProfiler
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The app-wide objects that are built by hand rather than by their constructors.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppDep {

    /** Every content locale opens its own database, first copied from the packaged schema. */
    @Provides
    @Singleton
    fun provideLocalDb(@ApplicationContext context: Context, analitycs: FlingAnalitycs): FlingLocalDb =
        AssetFlingLocalDb(context, analitycs) { ASSET_DB }

    /**
     * The REST backend, at the address in the system property `fling.backend.url`; without it
     * calls go to this machine's default port and fail as when offline.
     */
    @Provides
    @Singleton
    fun provideFlingBackendApiService(@ApplicationContext context: Context): FlingBackendApiService =
        FlingBackendApiService(context, System.getProperty(BACKEND_URL_PROPERTY) ?: "http://localhost/")

    @Provides
    @Singleton
    fun provideFirestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    @Provides
    @Singleton
    fun provideAppResources(@ApplicationContext context: Context, localStorage: AppLocalStorage): AppResources =
        AppResources(context, localStorage)

    @Provides
    @Singleton
    fun provideFlingRemoteConfig(abTests: AbTests): FlingRemoteConfig = FlingRemoteConfig(abTests)

    @Provides
    @Singleton
    fun provideProfiler(remoteConfig: FlingRemoteConfig): CheckPointProfiler = CheckPointProfiler(remoteConfig)

    companion object {
        const val BACKEND_URL_PROPERTY = "fling.backend.url"
        private const val ASSET_DB = "databases/base.db"
    }
}
