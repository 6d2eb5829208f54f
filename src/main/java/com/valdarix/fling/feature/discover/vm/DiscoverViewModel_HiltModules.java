package com.valdarix.fling.feature.discover.vm;

/**
 * Hand-written counterpart of Hilt's generated modules for DiscoverViewModel. Only the key module that the
 * checked-in DiscoverViewModel_HiltModules_KeyModule_ProvideFactory calls is kept: it marks the class as
 * a Hilt view model.
 */
public final class DiscoverViewModel_HiltModules {
  private DiscoverViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
