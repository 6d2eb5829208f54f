/*
 * Produces FlingRemoteConfig for Dagger by passing an AbTests instance, taken from its provider on
 * each get(), to AppDep.provideFlingRemoteConfig.
 */
package com.valdarix.fling.di;

import com.valdarix.fling.abtest.AbTests;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDep_ProvideFlingRemoteConfigFactory implements Factory<FlingRemoteConfig> {
  private final AppDep module;

  private final Provider<AbTests> abTestsProvider;

  public AppDep_ProvideFlingRemoteConfigFactory(AppDep module, Provider<AbTests> abTestsProvider) {
    this.module = module;
    this.abTestsProvider = abTestsProvider;
  }

  @Override
  public FlingRemoteConfig get() {
    // Each call runs the module method again, and this factory keeps no FlingRemoteConfig of its
    // own between calls.
    return provideFlingRemoteConfig(module, abTestsProvider.get());
  }

  public static AppDep_ProvideFlingRemoteConfigFactory create(
      AppDep module, Provider<AbTests> abTestsProvider) {
    return new AppDep_ProvideFlingRemoteConfigFactory(module, abTestsProvider);
  }

  public static FlingRemoteConfig provideFlingRemoteConfig(
      AppDep instance, AbTests abTests) {
    // Throws NullPointerException if the module returns null, so no null config is ever injected.
    return Preconditions.checkNotNullFromProvides(
        instance.provideFlingRemoteConfig(abTests));
  }
}
