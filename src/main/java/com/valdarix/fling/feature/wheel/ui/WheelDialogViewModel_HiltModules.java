package com.valdarix.fling.feature.wheel.ui;

import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WheelDialogViewModel_HiltModules {
  private WheelDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marker entry under the view model's key. Its value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(WheelDialogViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
