/*
 * Supplies the boolean returned by TextBookViewModel_HiltModules.KeyModule.provide. create always
 * returns one shared instance from a holder class, which the JVM initializes on first access, and
 * get boxes the result.
 */
package com.valdarix.fling.feature.text_books;

import dagger.internal.Factory;

public final class TextBookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TextBookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TextBookViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TextBookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TextBookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
