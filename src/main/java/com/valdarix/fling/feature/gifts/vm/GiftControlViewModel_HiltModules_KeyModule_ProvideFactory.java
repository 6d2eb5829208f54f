/*
 * Supplies the boolean from GiftControlViewModel_HiltModules.KeyModule.provide through Dagger's
 * Factory interface. get boxes that value, and create returns one shared stateless instance held
 * by a lazily loaded nested class.
 */
package com.valdarix.fling.feature.gifts.vm;

import dagger.internal.Factory;

public final class GiftControlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GiftControlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GiftControlViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GiftControlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GiftControlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
