/*
 * Supplies the boolean returned by RecommendationViewModel_HiltModules.KeyModule.provide(), which
 * get() boxes to Boolean, through one shared factory object.
 */
package com.valdarix.fling.ui.paywall;

import dagger.internal.Factory;

public final class RecommendationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecommendationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecommendationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization creates INSTANCE once, when create() first touches this holder. Every
   * later call returns that same stateless object.
   */
  private static final class InstanceHolder {
    private static final RecommendationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecommendationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
