package com.valdarix.fling.ui.audio;

/**
 * Hand-written counterpart of Hilt's generated modules for PlaylistViewModel. Only the key module that the
 * checked-in PlaylistViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class PlaylistViewModel_HiltModules {
  private PlaylistViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
