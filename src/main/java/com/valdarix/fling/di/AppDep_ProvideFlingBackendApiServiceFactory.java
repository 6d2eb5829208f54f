/*
 * Builds FlingBackendApiService for Dagger from a Context by delegating to
 * AppDep.provideFlingBackendApiService. get() resolves the Context provider on every call and
 * hands it to the static method, which does the actual module call.
 */
package com.valdarix.fling.di;

import android.content.Context;

import com.valdarix.fling.repository.api.FlingBackendApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDep_ProvideFlingBackendApiServiceFactory implements Factory<FlingBackendApiService> {
  private final AppDep module;

  private final Provider<Context> contextProvider;

  public AppDep_ProvideFlingBackendApiServiceFactory(
      AppDep module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FlingBackendApiService get() {
    return provideFlingBackendApiService(module, contextProvider.get());
  }

  public static AppDep_ProvideFlingBackendApiServiceFactory create(
      AppDep module,
      Provider<Context> contextProvider) {
    return new AppDep_ProvideFlingBackendApiServiceFactory(module, contextProvider);
  }

  public static FlingBackendApiService provideFlingBackendApiService(
      AppDep instance,
      Context context) {
    // A null from the module method becomes a NullPointerException here. Nothing is cached, so
    // each get() runs the module method again.
    return Preconditions.checkNotNullFromProvides(
        instance.provideFlingBackendApiService(context));
  }
}
