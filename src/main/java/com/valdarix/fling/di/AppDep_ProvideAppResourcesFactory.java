/*
 * Supplies AppResources to Dagger by asking an AppDep module instance to build it from a Context
 * and an AppLocalStorage. The constructor only stores the module and the two providers. Each get()
 * resolves the Context and then the storage, and passes both to the static provideAppResources,
 * which makes the module call and rejects a null result.
 */
package com.valdarix.fling.di;

import android.content.Context;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDep_ProvideAppResourcesFactory implements Factory<AppResources> {
  private final AppDep module;

  private final Provider<Context> contextProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  public AppDep_ProvideAppResourcesFactory(
      AppDep module,
      Provider<Context> contextProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public AppResources get() {
    return provideAppResources(
        module, contextProvider.get(), localStorageProvider.get());
  }

  public static AppDep_ProvideAppResourcesFactory create(
      AppDep module,
      Provider<Context> contextProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    return new AppDep_ProvideAppResourcesFactory(module, contextProvider, localStorageProvider);
  }

  public static AppResources provideAppResources(
      AppDep instance, Context context, AppLocalStorage appLocalStorage) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // caller of get() never receives a null AppResources.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAppResources(context, appLocalStorage));
  }
}
