/*
 * Exposes the boolean from AuthRequiredDialogViewModel_HiltModules.KeyModule.provide() as a Dagger
 * Factory of Boolean.
 */
package com.valdarix.fling.feature.auth;

import dagger.internal.Factory;

public final class AuthRequiredDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthRequiredDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthRequiredDialogViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * A single stateless instance, built by the JVM the first time InstanceHolder is touched,
     * which is the first call to create().
     */
    private static final AuthRequiredDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthRequiredDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
