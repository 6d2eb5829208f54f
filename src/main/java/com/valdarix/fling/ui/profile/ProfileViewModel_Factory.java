/*
 * Creates ProfileViewModel objects from eight dependencies held as providers. The constructor and
 * create only keep the providers. get() resolves all eight in parameter order, and newInstance
 * passes them straight to the ProfileViewModel constructor, so every get() returns a new view
 * model.
 */
package com.valdarix.fling.ui.profile;

import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.usecase.AuthUseCase;
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.MatureContentUserCase;
import com.valdarix.fling.domain.usecase.UserProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Each field is assigned once and holds a source of values. get() is called on it for every view
   * model built.
   */
  private final Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider;

  private final Provider<MatureContentUserCase> matureContentUserCaseProvider;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<FlingBillingService> billingProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<AppResources> appResourcesProvider;

  /**
   * No provider is called or null-checked here, so building the factory never depends on whether
   * the dependencies can be created yet.
   */
  public ProfileViewModel_Factory(Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider,
      Provider<MatureContentUserCase> matureContentUserCaseProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<AppLocalStorage> appLocalStorageProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<AppResources> appResourcesProvider) {
    this.crystalFlowUseCaseProvider = crystalFlowUseCaseProvider;
    this.matureContentUserCaseProvider = matureContentUserCaseProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.billingProvider = billingProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers run left to right, starting with crystalFlowUseCaseProvider, and an exception from
    // one stops the rest. For example, if authUseCaseProvider throws, four providers have already
    // run, and the billing, discount and resources providers are never asked.
    return newInstance(crystalFlowUseCaseProvider.get(), matureContentUserCaseProvider.get(), userProfileUseCaseProvider.get(), appLocalStorageProvider.get(), authUseCaseProvider.get(), billingProvider.get(), discountUseCaseProvider.get(), appResourcesProvider.get());
  }

  /**
   * Forwards the eight providers unchanged to the constructor and returns a new factory on every
   * call.
   */
  public static ProfileViewModel_Factory create(
      Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider,
      Provider<MatureContentUserCase> matureContentUserCaseProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<AppLocalStorage> appLocalStorageProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<FlingBillingService> billingProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<AppResources> appResourcesProvider) {
    return new ProfileViewModel_Factory(crystalFlowUseCaseProvider, matureContentUserCaseProvider, userProfileUseCaseProvider, appLocalStorageProvider, authUseCaseProvider, billingProvider, discountUseCaseProvider, appResourcesProvider);
  }

  /**
   * Lets callers that already hold the eight values build a ProfileViewModel directly, bypassing
   * the providers. No value is checked or cached on the way.
   */
  public static ProfileViewModel newInstance(CrystalFlowUseCase cfuc, MatureContentUserCase mcuc,
      UserProfileUseCase upuc, AppLocalStorage storage, AuthUseCase auc,
      FlingBillingService service, DiscountUseCase duc, AppResources resources) {
    return new ProfileViewModel(cfuc, mcuc, upuc, storage, auc, service, duc, resources);
  }
}
