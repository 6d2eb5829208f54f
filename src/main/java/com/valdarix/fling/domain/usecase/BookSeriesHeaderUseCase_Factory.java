/*
 * Creates BookSeriesHeaderUseCase objects from providers of the book repository, remote config and
 * the premium flow use case. It resolves all three on every get() and hands them to newInstance.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.repository.FlingBookRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookSeriesHeaderUseCase_Factory implements Factory<BookSeriesHeaderUseCase> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  public BookSeriesHeaderUseCase_Factory(Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider) {
    this.flingRepoProvider = flingRepoProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
  }

  @Override
  public BookSeriesHeaderUseCase get() {
    // A new use case is built on each call; only the providers decide whether the three
    // dependencies are shared across those instances.
    return newInstance(flingRepoProvider.get(), remoteConfigProvider.get(), premiumFlowUseCaseProvider.get());
  }

  public static BookSeriesHeaderUseCase_Factory create(Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider) {
    return new BookSeriesHeaderUseCase_Factory(flingRepoProvider, remoteConfigProvider, premiumFlowUseCaseProvider);
  }

  /**
   * Lets callers with ready dependencies build the use case without creating a factory; arguments
   * are forwarded unchanged to the constructor.
   */
  public static BookSeriesHeaderUseCase newInstance(FlingBookRepo flingRepo,
      FlingRemoteConfig remoteConfig, PremiumFlowUseCase premiumFlowUseCase) {
    return new BookSeriesHeaderUseCase(flingRepo, remoteConfig, premiumFlowUseCase);
  }
}
