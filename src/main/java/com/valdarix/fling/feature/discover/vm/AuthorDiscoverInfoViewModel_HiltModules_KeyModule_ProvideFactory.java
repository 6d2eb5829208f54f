/*
 * Exposes the boolean from AuthorDiscoverInfoViewModel_HiltModules.KeyModule.provide as a Dagger
 * Factory of Boolean, and create always returns one shared factory instance.
 */
package com.valdarix.fling.feature.discover.vm;

import dagger.internal.Factory;

public final class AuthorDiscoverInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthorDiscoverInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthorDiscoverInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded on the first create call, so the JVM builds INSTANCE once, lazily,
   * with no locking code.
   */
  private static final class InstanceHolder {
    private static final AuthorDiscoverInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthorDiscoverInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
