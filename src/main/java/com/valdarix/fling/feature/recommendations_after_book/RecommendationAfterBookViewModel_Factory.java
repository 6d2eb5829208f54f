/*
 * Builds a RecommendationAfterBookViewModel from five use cases, each taken from its own
 * javax.inject Provider. The providers are stored once, through the constructor or the static
 * create, and each call to get reads one value from every provider and passes them to newInstance,
 * which calls the view model constructor. newInstance can also be called directly with ready-made
 * use cases, skipping the providers entirely.
 */
package com.valdarix.fling.feature.recommendations_after_book;

import com.valdarix.fling.domain.usecase.BookLikeUseCase;
import com.valdarix.fling.domain.usecase.DiscountUseCase;
import com.valdarix.fling.domain.usecase.PremiumFlowUseCase;
import com.valdarix.fling.domain.usecase.RecommendAfterBookUseCase;
import com.valdarix.fling.domain.usecase.TimeBalanceTransactionUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationAfterBookViewModel_Factory implements Factory<RecommendationAfterBookViewModel> {
  /**
   * Each provider field is read only inside get; a Provider may hand back a new object or a shared
   * one on every call, depending on how its binding is scoped.
   */
  private final Provider<RecommendAfterBookUseCase> recommendAfterBookUseCaseProvider;

  private final Provider<BookLikeUseCase> bookLikeUseCaseProvider;

  private final Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider;

  private final Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider;

  private final Provider<DiscountUseCase> discountUseCaseProvider;

  public RecommendationAfterBookViewModel_Factory(
      Provider<RecommendAfterBookUseCase> recommendAfterBookUseCaseProvider,
      Provider<BookLikeUseCase> bookLikeUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<DiscountUseCase> discountUseCaseProvider) {
    this.recommendAfterBookUseCaseProvider = recommendAfterBookUseCaseProvider;
    this.bookLikeUseCaseProvider = bookLikeUseCaseProvider;
    this.premiumFlowUseCaseProvider = premiumFlowUseCaseProvider;
    this.timeBalanceTransactionUseCaseProvider = timeBalanceTransactionUseCaseProvider;
    this.discountUseCaseProvider = discountUseCaseProvider;
  }

  @Override
  public RecommendationAfterBookViewModel get() {
    // Providers are queried left to right in constructor-parameter order, so any provider with
    // side effects runs in that order. Nothing is cached between calls, so two get calls return
    // two separate view models.
    return newInstance(recommendAfterBookUseCaseProvider.get(), bookLikeUseCaseProvider.get(), premiumFlowUseCaseProvider.get(), timeBalanceTransactionUseCaseProvider.get(), discountUseCaseProvider.get());
  }

  /**
   * Static form of the constructor, taking the providers in the same order.
   */
  public static RecommendationAfterBookViewModel_Factory create(
      Provider<RecommendAfterBookUseCase> recommendAfterBookUseCaseProvider,
      Provider<BookLikeUseCase> bookLikeUseCaseProvider,
      Provider<PremiumFlowUseCase> premiumFlowUseCaseProvider,
      Provider<TimeBalanceTransactionUseCase> timeBalanceTransactionUseCaseProvider,
      Provider<DiscountUseCase> discountUseCaseProvider) {
    return new RecommendationAfterBookViewModel_Factory(recommendAfterBookUseCaseProvider, bookLikeUseCaseProvider, premiumFlowUseCaseProvider, timeBalanceTransactionUseCaseProvider, discountUseCaseProvider);
  }

  /**
   * Arguments are passed positionally, so their order must match the view model constructor's
   * parameter order exactly.
   */
  public static RecommendationAfterBookViewModel newInstance(
      RecommendAfterBookUseCase recommendAfterBookUseCase, BookLikeUseCase bookLikeUseCase,
      PremiumFlowUseCase premiumFlowUseCase,
      TimeBalanceTransactionUseCase timeBalanceTransactionUseCase,
      DiscountUseCase discountUseCase) {
    return new RecommendationAfterBookViewModel(recommendAfterBookUseCase, bookLikeUseCase, premiumFlowUseCase, timeBalanceTransactionUseCase, discountUseCase);
  }
}
