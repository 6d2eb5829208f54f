/*
 * Fills the analytics and appLocalStorage fields of an already built EventSplashDialog through
 * Dagger member injection. injectMembers takes one value from each provider and assigns them
 * through the two static setters, analytics first. The fields stay unset until it runs, so the
 * dialog cannot rely on them before injection.
 */
package com.valdarix.fling.feature.blackfriday.ui;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import com.valdarix.fling.domain.data.AppLocalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventSplashDialog_MembersInjector implements MembersInjector<EventSplashDialog> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  private final Provider<AppLocalStorage> appLocalStorageProvider;

  public EventSplashDialog_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    this.analyticsProvider = analyticsProvider;
    this.appLocalStorageProvider = appLocalStorageProvider;
  }

  public static MembersInjector<EventSplashDialog> create(
      Provider<SwissKnifeAnalytics> analyticsProvider,
      Provider<AppLocalStorage> appLocalStorageProvider) {
    return new EventSplashDialog_MembersInjector(analyticsProvider, appLocalStorageProvider);}

  @Override
  public void injectMembers(EventSplashDialog instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectAppLocalStorage(instance, appLocalStorageProvider.get());
  }

  /**
   * Writes the field directly, which needs it to be reachable from this package, and overwrites
   * any value already there.
   */
  public static void injectAnalytics(EventSplashDialog instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppLocalStorage(EventSplashDialog instance,
      AppLocalStorage appLocalStorage) {
    instance.appLocalStorage = appLocalStorage;
  }
}
