/*
 * Fills the fragment's two lateinit fields, appStorage first and then analytics, each from its own
 * provider with one get() per injectMembers call. The static setters write a single field directly
 * on a given instance.
 */
package com.valdarix.fling.feature.parent_mode;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ParentModeEnterPasswordFragment_MembersInjector implements MembersInjector<ParentModeEnterPasswordFragment> {
  private final Provider<AppLocalStorage> appStorageProvider;
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public ParentModeEnterPasswordFragment_MembersInjector(Provider<AppLocalStorage> appStorageProvider, Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.appStorageProvider = appStorageProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ParentModeEnterPasswordFragment> create(Provider<AppLocalStorage> appStorageProvider, Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new ParentModeEnterPasswordFragment_MembersInjector(appStorageProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ParentModeEnterPasswordFragment instance) {
    injectAppStorage(instance, appStorageProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAppStorage(ParentModeEnterPasswordFragment instance, AppLocalStorage appStorage) {
    instance.appStorage = appStorage;
  }

  public static void injectAnalytics(ParentModeEnterPasswordFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
