/*
 * Builds FlingBonusManager objects for Dagger from seven providers. One of them supplies
 * WheelPrizeDiscountManager, so the bonus manager receives a discount manager resolved from the
 * same graph. The constructor just stores the providers. get() pulls one value from each and
 * passes them to newInstance, which calls the FlingBonusManager constructor. create wraps the
 * constructor, and newInstance serves callers that already hold every dependency.
 */
package com.valdarix.fling.feature.wheel;

import android.content.Context;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.CoinTransactionUseCase;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlingBonusManager_Factory implements Factory<FlingBonusManager> {
  private final Provider<Context> contextProvider;

  private final Provider<FlingAnalitycs> analitycsProvider;

  /**
   * Holds a provider of CoinTransactionUseCase, which is passed as the third constructor argument.
   */
  private final Provider<CoinTransactionUseCase> crystalTransactionUseCaseProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  /**
   * The discount manager is resolved through its own provider at get() time. This factory
   * therefore does not decide whether the bonus manager and other users of
   * WheelPrizeDiscountManager share one instance.
   */
  private final Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public FlingBonusManager_Factory(Provider<Context> contextProvider,
      Provider<FlingAnalitycs> analitycsProvider,
      Provider<CoinTransactionUseCase> crystalTransactionUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.analitycsProvider = analitycsProvider;
    this.crystalTransactionUseCaseProvider = crystalTransactionUseCaseProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.wheelPrizeDiscountManagerProvider = wheelPrizeDiscountManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public FlingBonusManager get() {
    // Each call fetches all seven values once, in the order the FlingBonusManager constructor
    // declares them. Two get() calls give two separate managers, even if some providers return
    // shared dependencies.
    return newInstance(contextProvider.get(), analitycsProvider.get(), crystalTransactionUseCaseProvider.get(), timeBalanceTransactionUseCaseProvider.get(), appLocalStorageProvider.get(), wheelPrizeDiscountManagerProvider.get(), remoteConfigProvider.get());
  }

  /**
   * Static entry point used in place of the constructor; it adds no checks or caching.
   */
  public static FlingBonusManager_Factory create(Provider<Context> contextProvider,
      Provider<FlingAnalitycs> analitycsProvider,
      Provider<CoinTransactionUseCase> crystalTransactionUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<WheelPrizeDiscountManager> wheelPrizeDiscountManagerProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new FlingBonusManager_Factory(contextProvider, analitycsProvider, crystalTransactionUseCaseProvider, timeBalanceTransactionUseCaseProvider, appLocalStorageProvider, wheelPrizeDiscountManagerProvider, remoteConfigProvider);
  }

  /**
   * Skips the providers entirely. The caller owns the arguments, and a null passed here reaches
   * the constructor unchanged.
   */
  public static FlingBonusManager newInstance(Context context, FlingAnalitycs analitycs,
      CoinTransactionUseCase crystalTransactionUseCase,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCase,
      AppLocalStorage appLocalStorage, WheelPrizeDiscountManager wheelPrizeDiscountManager,
      FlingRemoteConfig remoteConfig) {
    return new FlingBonusManager(context, analitycs, crystalTransactionUseCase, timeBalanceTransactionUseCase, appLocalStorage, wheelPrizeDiscountManager, remoteConfig);
  }
}
