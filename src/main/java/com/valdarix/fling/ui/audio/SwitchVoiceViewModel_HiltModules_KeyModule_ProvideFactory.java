/*
 * Makes the boolean returned by SwitchVoiceViewModel_HiltModules.KeyModule.provide() available as
 * a Factory<Boolean>; create() always returns one shared instance.
 */
package com.valdarix.fling.ui.audio;

import dagger.internal.Factory;

public final class SwitchVoiceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SwitchVoiceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SwitchVoiceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Because the holder class is initialised on first access, that instance is created lazily and
   * only once.
   */
  private static final class InstanceHolder {
    private static final SwitchVoiceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SwitchVoiceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
