/*
 * Exposes the boolean from AuthWarningActionViewModel_HiltModules.KeyModule.provide() as a Dagger
 * Factory of Boolean.
 */
package com.valdarix.fling.feature.auth;

import dagger.internal.Factory;

public final class AuthWarningActionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthWarningActionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthWarningActionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * A single stateless instance, created the first time create() touches InstanceHolder.
     */
    private static final AuthWarningActionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthWarningActionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
