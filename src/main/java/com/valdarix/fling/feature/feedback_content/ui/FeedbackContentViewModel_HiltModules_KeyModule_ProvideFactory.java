package com.valdarix.fling.feature.feedback_content.ui;

import dagger.internal.Factory;

/**
 * Exposes the boolean from FeedbackContentViewModel_HiltModules.KeyModule.provide as a Dagger
 * Factory of Boolean, with create returning one shared factory.
 */
public final class FeedbackContentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedbackContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedbackContentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded on first use of create, so INSTANCE is built once, lazily, with no
   * locking code.
   */
  private static final class InstanceHolder {
    private static final FeedbackContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedbackContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
