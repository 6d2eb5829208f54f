/*
 * Creates ConsumingUseCase objects from a FlingAnalitycs instance and the app's local storage.
 * Both providers are kept from construction and read in get(), analytics first, before newInstance
 * calls the constructor. Nothing is cached, so each get() builds a new ConsumingUseCase.
 */
package com.valdarix.fling.feature;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppLocalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsumingUseCase_Factory implements Factory<ConsumingUseCase> {
  private final Provider<FlingAnalitycs> analitycsProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  public ConsumingUseCase_Factory(
      Provider<FlingAnalitycs> analitycsProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    this.analitycsProvider = analitycsProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public ConsumingUseCase get() {
    return newInstance(analitycsProvider.get(), localStorageProvider.get());
  }

  public static ConsumingUseCase_Factory create(
      Provider<FlingAnalitycs> analitycsProvider,
      Provider<AppLocalStorage> localStorageProvider) {
    return new ConsumingUseCase_Factory(analitycsProvider, localStorageProvider);
  }

  /**
   * Direct construction path that skips the providers; get() delegates here, so both paths share
   * one constructor call.
   */
  public static ConsumingUseCase newInstance(FlingAnalitycs analitycs,
      AppLocalStorage localStorage) {
    return new ConsumingUseCase(analitycs, localStorage);
  }
}
