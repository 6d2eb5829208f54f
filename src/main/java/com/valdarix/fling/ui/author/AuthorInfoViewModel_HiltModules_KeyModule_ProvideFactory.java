/*
 * Makes the boolean returned by AuthorInfoViewModel_HiltModules.KeyModule.provide() available as a
 * Factory<Boolean>; create() always returns one shared instance.
 */
package com.valdarix.fling.ui.author;

import dagger.internal.Factory;

public final class AuthorInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthorInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthorInfoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on first access, so that instance is created lazily and only
   * once.
   */
  private static final class InstanceHolder {
    private static final AuthorInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthorInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
