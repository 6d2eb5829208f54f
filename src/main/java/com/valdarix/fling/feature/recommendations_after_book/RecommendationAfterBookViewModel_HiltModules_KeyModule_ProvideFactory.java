/*
 * Exposes the boolean from RecommendationAfterBookViewModel_HiltModules.KeyModule.provide as a
 * Factory, backed by one shared factory instance.
 */
package com.valdarix.fling.feature.recommendations_after_book;

import dagger.internal.Factory;

public final class RecommendationAfterBookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecommendationAfterBookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The instance sits in a nested holder class, so it is created lazily on the first create
    // call, and class initialization makes that happen once even across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecommendationAfterBookViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RecommendationAfterBookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecommendationAfterBookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
