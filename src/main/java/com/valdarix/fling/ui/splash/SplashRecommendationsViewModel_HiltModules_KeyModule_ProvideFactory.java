/*
 * Wraps SplashRecommendationsViewModel_HiltModules.KeyModule.provide as a Dagger factory of
 * Boolean. The factory keeps no state, so one shared instance serves every caller.
 */
package com.valdarix.fling.ui.splash;

import dagger.internal.Factory;

public final class SplashRecommendationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SplashRecommendationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads on first use, which the JVM makes thread-safe, so this always returns
    // the same instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SplashRecommendationsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SplashRecommendationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SplashRecommendationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
