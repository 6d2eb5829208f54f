package com.valdarix.fling.ui.audio;

/**
 * Hand-written counterpart of Hilt's generated modules for SwitchVoiceViewModel. Only the key module that the
 * checked-in SwitchVoiceViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class SwitchVoiceViewModel_HiltModules {
  private SwitchVoiceViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
