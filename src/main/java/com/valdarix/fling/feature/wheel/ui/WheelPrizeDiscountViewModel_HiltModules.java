package com.valdarix.fling.feature.wheel.ui;

import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WheelPrizeDiscountViewModel_HiltModules {
  private WheelPrizeDiscountViewModel_HiltModules() {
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
    @LazyClassKey(WheelPrizeDiscountViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
