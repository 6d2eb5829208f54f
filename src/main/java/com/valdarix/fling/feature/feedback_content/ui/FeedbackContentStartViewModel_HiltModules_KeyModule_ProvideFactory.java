/*
 * Exposes the boolean from FeedbackContentStartViewModel_HiltModules.KeyModule.provide as a Dagger
 * Factory of Boolean, and create always returns one shared factory instance.
 */
package com.valdarix.fling.feature.feedback_content.ui;

import dagger.internal.Factory;

public final class FeedbackContentStartViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * get() boxes the primitive result of provide into a Boolean each time it is called.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedbackContentStartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackContentStartViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final FeedbackContentStartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackContentStartViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
