/*
 * Builds EditPreferencesViewModel objects for Dagger from five providers: onboarding topics, user
 * profile, analytics, an Android Context and locale. get() resolves every provider and passes the
 * values to newInstance, which calls the constructor. create wraps existing providers in a new
 * factory, and newInstance lets callers supply ready values instead.
 */
package com.valdarix.fling.feature.edit_preferences;

import android.content.Context;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.usecase.LocaleUseCase;
import com.valdarix.fling.domain.usecase.OnboardingTopicsUseCase;
import com.valdarix.fling.domain.usecase.UserProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditPreferencesViewModel_Factory implements Factory<EditPreferencesViewModel> {
  private final Provider<OnboardingTopicsUseCase> onboardingTopicsUseCaseProvider;

  private final Provider<UserProfileUseCase> userProfileUseCaseProvider;

  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  /**
   * The Context comes from a provider like any other value, so the view model receives whichever
   * Context the binding supplies.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  public EditPreferencesViewModel_Factory(
      Provider<OnboardingTopicsUseCase> onboardingTopicsUseCaseProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider, Provider<Context> contextProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    this.onboardingTopicsUseCaseProvider = onboardingTopicsUseCaseProvider;
    this.userProfileUseCaseProvider = userProfileUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.contextProvider = contextProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  /**
   * Each call makes a new view model and asks all five providers for values in declaration order.
   * If one provider throws, the later ones are not asked and nothing is built.
   */
  @Override
  public EditPreferencesViewModel get() {
    return newInstance(onboardingTopicsUseCaseProvider.get(), userProfileUseCaseProvider.get(), analyticsProvider.get(), contextProvider.get(), localeUseCaseProvider.get());
  }

  public static EditPreferencesViewModel_Factory create(
      Provider<OnboardingTopicsUseCase> onboardingTopicsUseCaseProvider,
      Provider<UserProfileUseCase> userProfileUseCaseProvider,
      Provider<SwissKnifeAnalytics> analyticsProvider, Provider<Context> contextProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    return new EditPreferencesViewModel_Factory(onboardingTopicsUseCaseProvider, userProfileUseCaseProvider, analyticsProvider, contextProvider, localeUseCaseProvider);
  }

  /**
   * Parameters are positional and all of distinct types, so their order must follow the view model
   * constructor; a mismatch fails to compile.
   */
  public static EditPreferencesViewModel newInstance(OnboardingTopicsUseCase otuc,
      UserProfileUseCase upuc, SwissKnifeAnalytics analytics, Context context, LocaleUseCase luc) {
    return new EditPreferencesViewModel(otuc, upuc, analytics, context, luc);
  }
}
