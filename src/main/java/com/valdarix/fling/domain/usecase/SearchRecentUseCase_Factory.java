/*
 * Creates SearchRecentUseCase from an AppLocalStorage and AppResources. Each is read from a
 * provider on every get call and passed in that order to newInstance, which calls the constructor.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRecentUseCase_Factory implements Factory<SearchRecentUseCase> {
  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<AppResources> appResourcesProvider;

  public SearchRecentUseCase_Factory(
      Provider<AppLocalStorage> localStorageProvider,
      Provider<AppResources> appResourcesProvider) {
    this.localStorageProvider = localStorageProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  /**
   * Storage is resolved before resources. An exception from either provider leaves no use case
   * built.
   */
  @Override
  public SearchRecentUseCase get() {
    return newInstance(localStorageProvider.get(), appResourcesProvider.get());
  }

  public static SearchRecentUseCase_Factory create(
      Provider<AppLocalStorage> localStorageProvider,
      Provider<AppResources> appResourcesProvider) {
    return new SearchRecentUseCase_Factory(localStorageProvider, appResourcesProvider);
  }

  /**
   * Static path for callers that already hold both collaborators.
   */
  public static SearchRecentUseCase newInstance(
      AppLocalStorage storage, AppResources resources) {
    return new SearchRecentUseCase(storage, resources);
  }
}
