/*
 * Builds HomeViewModel objects from eighteen dependencies, each reached through its own
 * javax.inject Provider. The constructor, or create, only stores the providers, and nothing is
 * resolved until get() runs. get() then pulls one value from every provider and passes them to
 * newInstance, which calls the HomeViewModel constructor. So each get() produces a new
 * HomeViewModel. Whether its dependencies are shared between calls depends on how each provider
 * behaves.
 */
package com.valdarix.fling.ui.home;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import com.valdarix.fling.domain.data.AppResources;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.usecase.BookLikeUseCase;
import com.valdarix.fling.domain.usecase.BookTileGroupUseCase;
import com.valdarix.fling.domain.usecase.CategoriesUseCase;
import com.valdarix.fling.domain.usecase.CategoryGroupsUseCase;
import com.valdarix.fling.domain.usecase.CollectionsUseCase;
import com.valdarix.fling.domain.usecase.CrystalFlowUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.HideBannerUseCase;
import com.valdarix.fling.domain.usecase.LocaleUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.PremiumHomeBlockUserCase;
import com.valdarix.fling.domain.usecase.TimeBalanceFlowUseCase;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;
import com.valdarix.fling.utils.CheckPointProfiler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Factory<HomeViewModel> is how the dependency graph asks this object for a
 * HomeViewModel, through get().
 */
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each provider field is final and set once in the constructor. It holds the source of a
   * dependency rather than the value, and get() is called on it again for every HomeViewModel
   * built.
   */
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider;

  private final Provider<TimeBalanceFlowUseCase> timeBalanceFlowUseCaseProvider;

  private final Provider<PremiumHomeBlockUserCase> premiumHomeBlockUserCaseProvider;

  private final Provider<BookLikeUseCase> likeUseCaseProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<FlingBillingService> billingProvider;

  private final Provider<AppLocalStorage> localStorageProvider;

  private final Provider<HideBannerUseCase> hideBannerUseCaseProvider;

  private final Provider<CollectionsUseCase> collectionsUseCaseProvider;

  private final Provider<CategoriesUseCase> categoriesUseCaseProvider;

  private final Provider<CategoryGroupsUseCase> categoryGroupsUseCaseProvider;

  private final Provider<BookTileGroupUseCase> bookTileGroupUseCaseProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  private final Provider<CheckPointProfiler> profilerProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  private final Provider<AppResources> appResourcesProvider;

  /**
   * No argument is checked for null here. A null provider only shows up as a NullPointerException
   * when get() first calls it.
   */
  public HomeViewModel_Factory(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider,
      Provider<TimeBalanceFlowUseCase> timeBalanceFlowUseCaseProvider,
      Provider<PremiumHomeBlockUserCase> premiumHomeBlockUserCaseProvider,
      Provider<BookLikeUseCase> likeUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<HideBannerUseCase> hideBannerUseCaseProvider,
      Provider<CollectionsUseCase> collectionsUseCaseProvider,
      Provider<CategoriesUseCase> categoriesUseCaseProvider,
      Provider<CategoryGroupsUseCase> categoryGroupsUseCaseProvider,
      Provider<BookTileGroupUseCase> bookTileGroupUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<CheckPointProfiler> profilerProvider, Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<AppResources> appResourcesProvider) {
    // These are plain assignments and no provider is called, so the factory can be built before
    // any dependency is ready to be created.
    this.analyticsProvider = analyticsProvider;
    this.crystalFlowUseCaseProvider = crystalFlowUseCaseProvider;
    this.timeBalanceFlowUseCaseProvider = timeBalanceFlowUseCaseProvider;
    this.premiumHomeBlockUserCaseProvider = premiumHomeBlockUserCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.billingProvider = billingProvider;
    this.localStorageProvider = localStorageProvider;
    this.hideBannerUseCaseProvider = hideBannerUseCaseProvider;
    this.collectionsUseCaseProvider = collectionsUseCaseProvider;
    this.categoriesUseCaseProvider = categoriesUseCaseProvider;
    this.categoryGroupsUseCaseProvider = categoryGroupsUseCaseProvider;
    this.bookTileGroupUseCaseProvider = bookTileGroupUseCaseProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
    this.profilerProvider = profilerProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
    this.appResourcesProvider = appResourcesProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates arguments left to right, so the providers are called in newInstance's
    // parameter order, from analytics to appResources. If one throws, the later providers are
    // never called and no HomeViewModel is created. For example, if localStorageProvider fails,
    // the seven providers before it have already run.
    return newInstance(analyticsProvider.get(), crystalFlowUseCaseProvider.get(), timeBalanceFlowUseCaseProvider.get(), premiumHomeBlockUserCaseProvider.get(), likeUseCaseProvider.get(), premiumFlowUseCaseProvider.get(), billingProvider.get(), localStorageProvider.get(), hideBannerUseCaseProvider.get(), collectionsUseCaseProvider.get(), categoriesUseCaseProvider.get(), categoryGroupsUseCaseProvider.get(), bookTileGroupUseCaseProvider.get(), timeBalanceTransactionUseCaseProvider.get(), discountUseCaseProvider.get(), profilerProvider.get(), localeUseCaseProvider.get(), appResourcesProvider.get());
  }

  /**
   * Static entry point that forwards its eighteen providers, in the same order, to the
   * constructor. Each call returns a distinct factory, and nothing is cached.
   */
  public static HomeViewModel_Factory create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<CrystalFlowUseCase> crystalFlowUseCaseProvider,
      Provider<TimeBalanceFlowUseCase> timeBalanceFlowUseCaseProvider,
      Provider<PremiumHomeBlockUserCase> premiumHomeBlockUserCaseProvider,
      Provider<BookLikeUseCase> likeUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<FlingBillingService> billingProvider,
      Provider<AppLocalStorage> localStorageProvider,
      Provider<HideBannerUseCase> hideBannerUseCaseProvider,
      Provider<CollectionsUseCase> collectionsUseCaseProvider,
      Provider<CategoriesUseCase> categoriesUseCaseProvider,
      Provider<CategoryGroupsUseCase> categoryGroupsUseCaseProvider,
      Provider<BookTileGroupUseCase> bookTileGroupUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<DiscountUseCase> discountUseCaseProvider,
      Provider<CheckPointProfiler> profilerProvider, Provider<LocaleUseCase> localeUseCaseProvider,
      Provider<AppResources> appResourcesProvider) {
    return new HomeViewModel_Factory(analyticsProvider, crystalFlowUseCaseProvider, timeBalanceFlowUseCaseProvider, premiumHomeBlockUserCaseProvider, likeUseCaseProvider, premiumFlowUseCaseProvider, billingProvider, localStorageProvider, hideBannerUseCaseProvider, collectionsUseCaseProvider, categoriesUseCaseProvider, categoryGroupsUseCaseProvider, bookTileGroupUseCaseProvider, timeBalanceTransactionUseCaseProvider, discountUseCaseProvider, profilerProvider, localeUseCaseProvider, appResourcesProvider);
  }

  /**
   * Builds one HomeViewModel from values that are already resolved, with no provider involved.
   * Code that holds the dependencies directly can call it without creating a factory at all.
   */
  public static HomeViewModel newInstance(SwissKnifeAnalytics analytics,
      CrystalFlowUseCase cfuc, TimeBalanceFlowUseCase tbfuc,
      PremiumHomeBlockUserCase phbuc, BookLikeUseCase bluc, PremiumFlowUseCase pfuc,
      FlingBillingService service, AppLocalStorage storage, HideBannerUseCase hbuc,
      CollectionsUseCase cuc, CategoriesUseCase categoriesUseCase, CategoryGroupsUseCase cguc,
      BookTileGroupUseCase btguc, TimeBalanceTransactionUseCase tbtuc, DiscountUseCase duc,
      CheckPointProfiler profiler, LocaleUseCase luc, AppResources resources) {
    // Every call allocates a new HomeViewModel, and no argument is null-checked before the
    // constructor runs.
    return new HomeViewModel(analytics, cfuc, tbfuc, phbuc, bluc, pfuc, service, storage, hbuc, cuc, categoriesUseCase, cguc, btguc, tbtuc, duc, profiler, luc, resources);
  }
}
