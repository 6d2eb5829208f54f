/*
 * Exposes the boolean from AppReviewDialogViewModel_HiltModules.KeyModule.provide() as a Dagger
 * Factory of Boolean.
 */
package com.valdarix.fling.feature.appreview;

import dagger.internal.Factory;

public final class AppReviewDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppReviewDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppReviewDialogViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The factory holds no state, so one instance is shared. It is created the first time create()
     * touches InstanceHolder.
     */
    private static final AppReviewDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppReviewDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
