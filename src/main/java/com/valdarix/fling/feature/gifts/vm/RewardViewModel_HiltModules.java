package com.valdarix.fling.feature.gifts.vm;

import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RewardViewModel_HiltModules {
  private RewardViewModel_HiltModules() {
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
    @LazyClassKey(RewardViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
