/*
 * A stateless Factory<Boolean> whose get boxes the result of
 * OnBoardingActivityViewModel_HiltModules.KeyModule.provide().
 */
package com.valdarix.fling.feature.on_boarding;

import dagger.internal.Factory;

public final class OnBoardingActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnBoardingActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnBoardingActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization creates INSTANCE once, on the first call to create, so every create call
   * returns that same object.
   */
  private static final class InstanceHolder {
    private static final OnBoardingActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnBoardingActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
