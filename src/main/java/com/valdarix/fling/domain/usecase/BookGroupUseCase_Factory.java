/*
 * Builds BookGroupUseCase objects from seven providers: the book and user profile repositories,
 * the special category use case, locale, remote config and two separate PremiumFlowUseCase
 * providers. get() resolves each provider once per call and passes the values by position to
 * newInstance. Because two parameters share a type, only their position keeps them in order; the
 * compiler does not.
 */
package com.valdarix.fling.domain.usecase;

import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.repository.FlingBookRepo;
import com.valdarix.fling.repository.FlingUserProfileRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookGroupUseCase_Factory implements Factory<BookGroupUseCase> {
  private final Provider<FlingBookRepo> flingRepoProvider;

  private final Provider<FlingUserProfileRepo> userProfileRepoProvider;

  private final Provider<SpecialCategoryUseCase> specialCategoryUseCaseProvider;

  /**
   * First of two PremiumFlowUseCase providers; it fills the constructor's fourth parameter,
   * userProPremiumFlowUseCase.
   */
  private final Provider<PremiumFlowUseCase> userProPremiumFlowUseCaseProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  /**
   * Second PremiumFlowUseCase provider, passed last as isPremiumFlowUseCase. Whether it yields the
   * same object as the other provider depends on how both are bound, not on this class.
   */
  private final Provider<PremiumFlowUseCase> isPremiumFlowUseCaseProvider;

  public BookGroupUseCase_Factory(Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<SpecialCategoryUseCase> specialCategoryUseCaseProvider,
      Provider<PremiumFlowUseCase> userProPremiumFlowUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<PremiumFlowUseCase> isPremiumFlowUseCaseProvider) {
    this.flingRepoProvider = flingRepoProvider;
    this.userProfileRepoProvider = userProfileRepoProvider;
    this.specialCategoryUseCaseProvider = specialCategoryUseCaseProvider;
    this.userProPremiumFlowUseCaseProvider = userProPremiumFlowUseCaseProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.isPremiumFlowUseCaseProvider = isPremiumFlowUseCaseProvider;
  }

  @Override
  public BookGroupUseCase get() {
    // Swapping the fourth and seventh arguments here would still compile, so this line and
    // newInstance must keep the same order as the BookGroupUseCase constructor.
    return newInstance(flingRepoProvider.get(), userProfileRepoProvider.get(), specialCategoryUseCaseProvider.get(), userProPremiumFlowUseCaseProvider.get(), localeUseCaseProvider.get(), remoteConfigProvider.get(), isPremiumFlowUseCaseProvider.get());
  }

  public static BookGroupUseCase_Factory create(Provider<FlingBookRepo> flingRepoProvider,
      Provider<FlingUserProfileRepo> userProfileRepoProvider,
      Provider<SpecialCategoryUseCase> specialCategoryUseCaseProvider,
      Provider<PremiumFlowUseCase> userProPremiumFlowUseCaseProvider,
      Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<PremiumFlowUseCase> isPremiumFlowUseCaseProvider) {
    return new BookGroupUseCase_Factory(flingRepoProvider, userProfileRepoProvider, specialCategoryUseCaseProvider, userProPremiumFlowUseCaseProvider, localeUseCaseProvider, remoteConfigProvider, isPremiumFlowUseCaseProvider);
  }

  /**
   * Takes the two PremiumFlowUseCase values separately, so a caller may pass the same object twice
   * or two different ones.
   */
  public static BookGroupUseCase newInstance(FlingBookRepo flingRepo,
      FlingUserProfileRepo userProfileRepo, SpecialCategoryUseCase specialCategoryUseCase,
      PremiumFlowUseCase userProPremiumFlowUseCase, LocaleUseCase localeUseCase,
      FlingRemoteConfig remoteConfig, PremiumFlowUseCase isPremiumFlowUseCase) {
    return new BookGroupUseCase(flingRepo, userProfileRepo, specialCategoryUseCase, userProPremiumFlowUseCase, localeUseCase, remoteConfig, isPremiumFlowUseCase);
  }
}
