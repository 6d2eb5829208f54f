package com.valdarix.fling.di

import com.valdarix.fling.ads.InternalAdUseCase
import com.valdarix.fling.feature.internalad.AmoraInternalAdUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The objects that differ between the app's flavours: here, the source of the house ad.
 */
@Module
@InstallIn(SingletonComponent::class)
class FlavorAppDep {

    @Provides
    @Singleton
    fun provideInternalAdUseCase(): InternalAdUseCase = AmoraInternalAdUseCase()
}
