/*
 * Supplies the FlingAnalitycs object by delegating to the providerFunction method of an
 * AnalyticsDep module, with dependencies taken from four providers. On each get(), the context,
 * local storage and Web2Wave use case are resolved at once. The ads manager is passed as a Lazy
 * wrapper, so it is built only if the module's code asks for it. The module's result is
 * null-checked before it is returned.
 */
package com.valdarix.fling.analytics;

import android.content.Context;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingPaywallAdsManager;
import com.valdarix.fling.feature.web2app.Web2WaveUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsDep_ProviderFunctionFactory implements Factory<FlingAnalitycs> {
  private final AnalyticsDep module;

  private final Provider<Context> contextProvider;

  private final Provider<FlingPaywallAdsManager> adsManagerProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<Web2WaveUseCase> web2WaveUseCaseProvider;

  public AnalyticsDep_ProviderFunctionFactory(AnalyticsDep module,
      Provider<Context> contextProvider, Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<Web2WaveUseCase> web2WaveUseCaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.web2WaveUseCaseProvider = web2WaveUseCaseProvider;
  }

  @Override
  public FlingAnalitycs get() {
    // DoubleCheck.lazy builds the ads manager at most once per Lazy, on its first get(). Each call
    // here makes a new Lazy, so separate FlingAnalitycs objects do not share that memoized
    // instance.
    return providerFunction(module, contextProvider.get(), DoubleCheck.lazy(adsManagerProvider), appLocalStorageProvider.get(), web2WaveUseCaseProvider.get());
  }

  public static AnalyticsDep_ProviderFunctionFactory create(AnalyticsDep module,
      Provider<Context> contextProvider, Provider<FlingPaywallAdsManager> adsManagerProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<Web2WaveUseCase> web2WaveUseCaseProvider) {
    return new AnalyticsDep_ProviderFunctionFactory(module, contextProvider, adsManagerProvider, appLocalStorageProvider, web2WaveUseCaseProvider);
  }

  public static FlingAnalitycs providerFunction(AnalyticsDep instance, Context context,
      Lazy<FlingPaywallAdsManager> adsManager, AppLocalStorage appLocalStorage,
      Web2WaveUseCase web2WaveUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // injection sites receive only a non-null FlingAnalitycs.
    return Preconditions.checkNotNullFromProvides(instance.providerFunction(context, adsManager, appLocalStorage, web2WaveUseCase));
  }
}
