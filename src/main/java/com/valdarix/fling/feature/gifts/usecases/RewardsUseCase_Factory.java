/*
 * Supplies RewardsUseCase instances to Dagger from eight providers. These cover remote config,
 * profile rewards flow, the in-house survey use case, four third-party survey or offer-wall
 * managers and locale. The constructor and create store the providers. get resolves all eight in
 * parameter order and hands them to newInstance, which calls the RewardsUseCase constructor. When
 * the Prodege and Theoremreach providers are the factories in this document, one get here also
 * resolves their five and six dependencies. Building the use case can therefore construct several
 * managers.
 */
package com.valdarix.fling.feature.gifts.usecases;

import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.domain.usecase.LocaleUseCase;
import com.valdarix.fling.domain.usecase.ProfileRewardsFlowUseCase;
import com.valdarix.fling.feature.gifts.surveys.cpxresearch.CpxResearchSurveyManager;
import com.valdarix.fling.feature.gifts.surveys.dt.DtOfferWallManager;
import com.valdarix.fling.feature.gifts.surveys.our_surveys.usecase.SurveyUseCase;
import com.valdarix.fling.feature.gifts.surveys.prodege.manager.ProdegeSurveyManager;
import com.valdarix.fling.feature.gifts.surveys.theoremreach.TheoremreachSurveyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Stateless apart from the eight final providers. The factory can be shared, and each get call
 * works independently of earlier ones.
 */
public final class RewardsUseCase_Factory implements Factory<RewardsUseCase> {
  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  private final Provider<ProfileRewardsFlowUseCase> profileRewardsFlowUseCaseProvider;

  private final Provider<SurveyUseCase> surveyUseCaseProvider;

  private final Provider<ProdegeSurveyManager> prodegeSurveyManagerProvider;

  private final Provider<TheoremreachSurveyManager> theoremreachSurveyManagerProvider;

  private final Provider<CpxResearchSurveyManager> cpxResearchSurveyManagerProvider;

  private final Provider<DtOfferWallManager> dtOfferWallManagerProvider;

  private final Provider<LocaleUseCase> localeUseCaseProvider;

  /**
   * The argument order must stay aligned with the order used in get and newInstance. The three
   * survey-manager providers have distinct types, so the compiler rejects a swap between them. The
   * same holds for all eight parameters.
   */
  public RewardsUseCase_Factory(Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<ProfileRewardsFlowUseCase> profileRewardsFlowUseCaseProvider,
      Provider<SurveyUseCase> surveyUseCaseProvider,
      Provider<ProdegeSurveyManager> prodegeSurveyManagerProvider,
      Provider<TheoremreachSurveyManager> theoremreachSurveyManagerProvider,
      Provider<CpxResearchSurveyManager> cpxResearchSurveyManagerProvider,
      Provider<DtOfferWallManager> dtOfferWallManagerProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.profileRewardsFlowUseCaseProvider = profileRewardsFlowUseCaseProvider;
    this.surveyUseCaseProvider = surveyUseCaseProvider;
    this.prodegeSurveyManagerProvider = prodegeSurveyManagerProvider;
    this.theoremreachSurveyManagerProvider = theoremreachSurveyManagerProvider;
    this.cpxResearchSurveyManagerProvider = cpxResearchSurveyManagerProvider;
    this.dtOfferWallManagerProvider = dtOfferWallManagerProvider;
    this.localeUseCaseProvider = localeUseCaseProvider;
  }

  @Override
  public RewardsUseCase get() {
    // Arguments are evaluated left to right, so remote config is resolved first and locale last.
    // Any provider that constructs objects does so in that order. For example, the Prodege
    // manager's dependencies are built before the Theoremreach manager's. A new RewardsUseCase is
    // created on every call.
    return newInstance(remoteConfigProvider.get(), profileRewardsFlowUseCaseProvider.get(), surveyUseCaseProvider.get(), prodegeSurveyManagerProvider.get(), theoremreachSurveyManagerProvider.get(), cpxResearchSurveyManagerProvider.get(), dtOfferWallManagerProvider.get(), localeUseCaseProvider.get());
  }

  /**
   * Static entry point that wraps the eight providers in a new factory. It performs no resolution,
   * so no dependency is created until get is called.
   */
  public static RewardsUseCase_Factory create(
      Provider<FlingRemoteConfig> remoteConfigProvider,
      Provider<ProfileRewardsFlowUseCase> profileRewardsFlowUseCaseProvider,
      Provider<SurveyUseCase> surveyUseCaseProvider,
      Provider<ProdegeSurveyManager> prodegeSurveyManagerProvider,
      Provider<TheoremreachSurveyManager> theoremreachSurveyManagerProvider,
      Provider<CpxResearchSurveyManager> cpxResearchSurveyManagerProvider,
      Provider<DtOfferWallManager> dtOfferWallManagerProvider,
      Provider<LocaleUseCase> localeUseCaseProvider) {
    return new RewardsUseCase_Factory(remoteConfigProvider, profileRewardsFlowUseCaseProvider, surveyUseCaseProvider, prodegeSurveyManagerProvider, theoremreachSurveyManagerProvider, cpxResearchSurveyManagerProvider, dtOfferWallManagerProvider, localeUseCaseProvider);
  }

  /**
   * Lets a caller build the use case directly from eight ready objects, bypassing providers. The
   * parameter order matches the RewardsUseCase constructor exactly.
   */
  public static RewardsUseCase newInstance(FlingRemoteConfig remoteConfig,
      ProfileRewardsFlowUseCase profileRewardsFlowUseCase, SurveyUseCase surveyUseCase,
      ProdegeSurveyManager prodegeSurveyManager,
      TheoremreachSurveyManager theoremreachSurveyManager,
      CpxResearchSurveyManager cpxResearchSurveyManager,
      DtOfferWallManager dtOfferWallManager,
      LocaleUseCase localeUseCase) {
    return new RewardsUseCase(remoteConfig, profileRewardsFlowUseCase, surveyUseCase, prodegeSurveyManager, theoremreachSurveyManager, cpxResearchSurveyManager, dtOfferWallManager, localeUseCase);
  }
}
