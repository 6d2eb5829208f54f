/*
 * Registers CategoryBooksViewModel in two Dagger map multibindings keyed by its class. BindsModule
 * maps the class to the view model itself as a ViewModel, and KeyModule maps the same class key to
 * true.
 */
package com.valdarix.fling.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryBooksViewModel_HiltModules {
  private CategoryBooksViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CategoryBooksViewModel.class)
    public abstract ViewModel binds(CategoryBooksViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoryBooksViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
