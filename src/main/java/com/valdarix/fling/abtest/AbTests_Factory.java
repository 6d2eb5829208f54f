/*
 * Builds AbTests objects for Dagger by holding providers for a context, local storage and
 * analytics. Each get() pulls one value from every provider and passes them to newInstance, which
 * calls the AbTests constructor. create() wires providers into a factory, and newInstance serves
 * callers that already hold the three values.
 */
package com.valdarix.fling.abtest;

import android.content.Context;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppLocalStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbTests_Factory implements Factory<AbTests> {
  private final Provider<Context> contextProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  public AbTests_Factory(Provider<Context> contextProvider,
      Provider<AppLocalStorage> localStorageProvider, Provider<FlingAnalitycs> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.localStorageProvider = localStorageProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Nothing is cached here, so each call builds a new AbTests; any single-instance scoping has to
   * come from whatever wraps this factory.
   */
  @Override
  public AbTests get() {
    return newInstance(contextProvider.get(), localStorageProvider.get(), analyticsProvider.get());
  }

  public static AbTests_Factory create(Provider<Context> contextProvider,
      Provider<AppLocalStorage> localStorageProvider, Provider<FlingAnalitycs> analyticsProvider) {
    return new AbTests_Factory(contextProvider, localStorageProvider, analyticsProvider);
  }

  public static AbTests newInstance(Context context, AppLocalStorage localStorage,
      FlingAnalitycs analytics) {
    return new AbTests(context, localStorage, analytics);
  }
}
