/*
 * Provides CheckPointProfiler to Dagger. Each get() takes a FlingRemoteConfig from its provider
 * and lets AppDep.provideProfiler build the profiler from it.
 */
package com.valdarix.fling.di;

import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.utils.CheckPointProfiler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDep_ProvideProfilerFactory implements Factory<CheckPointProfiler> {
  private final AppDep module;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public AppDep_ProvideProfilerFactory(
      AppDep module, Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public CheckPointProfiler get() {
    // The remote config is resolved before the module is called. If resolving it throws, no
    // profiler is built.
    return provideProfiler(module, remoteConfigProvider.get());
  }

  public static AppDep_ProvideProfilerFactory create(
      AppDep module, Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new AppDep_ProvideProfilerFactory(module, remoteConfigProvider);
  }

  public static CheckPointProfiler provideProfiler(
      AppDep instance, FlingRemoteConfig remoteConfig) {
    // Rejects a null profiler from the module by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideProfiler(remoteConfig));
  }
}
