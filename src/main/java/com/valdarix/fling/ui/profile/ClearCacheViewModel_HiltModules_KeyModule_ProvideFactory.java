/*
 * Exposes the boolean from ClearCacheViewModel_HiltModules.KeyModule.provide() as a
 * Factory<Boolean>. get() boxes a fresh provide() result on each call, and nothing is cached.
 */
package com.valdarix.fling.ui.profile;

import dagger.internal.Factory;

public final class ClearCacheViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ClearCacheViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ClearCacheViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays creating INSTANCE until create() first reads it. Class initialization runs
   * once, so all callers share that one factory.
   */
  private static final class InstanceHolder {
    private static final ClearCacheViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClearCacheViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
