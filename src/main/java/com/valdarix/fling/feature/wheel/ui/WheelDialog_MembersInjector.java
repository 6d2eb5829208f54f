/*
 * Fills five fields of an already built WheelDialog, including the bonus manager, billing service
 * and remote config, from providers held by the injector. injectMembers fetches each dependency
 * and assigns it through one static setter per field. The setters can also be called on their own
 * to set a single field. Nothing here creates the dialog, and until injectMembers runs these
 * fields hold whatever WheelDialog gave them.
 */
package com.valdarix.fling.feature.wheel.ui;

import com.valdarix.fling.analytics.FlingAnalitycs;
import com.valdarix.fling.domain.manager.FlingBillingService;
import com.valdarix.fling.domain.manager.FlingRemoteConfig;
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor;
import com.valdarix.fling.feature.wheel.FlingBonusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WheelDialog_MembersInjector implements MembersInjector<WheelDialog> {
  private final Provider<FlingBonusManager> bonusManagerProvider;

  private final Provider<FlingBillingService> billingProvider;

  private final Provider<FlingAnalitycs> analyticsProvider;

  private final Provider<AdLoadMonitor> adLoadMonitorProvider;

  private final Provider<FlingRemoteConfig> remoteConfigProvider;

  public WheelDialog_MembersInjector(Provider<FlingBonusManager> bonusManagerProvider,
      Provider<FlingBillingService> billingProvider, Provider<FlingAnalitycs> analyticsProvider,
      Provider<AdLoadMonitor> adLoadMonitorProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    this.bonusManagerProvider = bonusManagerProvider;
    this.billingProvider = billingProvider;
    this.analyticsProvider = analyticsProvider;
    this.adLoadMonitorProvider = adLoadMonitorProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on injectMembers.
   */
  public static MembersInjector<WheelDialog> create(
      Provider<FlingBonusManager> bonusManagerProvider,
      Provider<FlingBillingService> billingProvider, Provider<FlingAnalitycs> analyticsProvider,
      Provider<AdLoadMonitor> adLoadMonitorProvider,
      Provider<FlingRemoteConfig> remoteConfigProvider) {
    return new WheelDialog_MembersInjector(bonusManagerProvider, billingProvider, analyticsProvider, adLoadMonitorProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(WheelDialog instance) {
    injectBonusManager(instance, bonusManagerProvider.get());
    injectBilling(instance, billingProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAdLoadMonitor(instance, adLoadMonitorProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * Writes the field directly, so WheelDialog must keep bonusManager visible to this package
   * rather than private. The same holds for the four other setters.
   */
  public static void injectBonusManager(WheelDialog instance, FlingBonusManager bonusManager) {
    instance.bonusManager = bonusManager;
  }

  public static void injectBilling(WheelDialog instance, FlingBillingService billing) {
    instance.billing = billing;
  }

  public static void injectAnalytics(WheelDialog instance, FlingAnalitycs analytics) {
    instance.analytics = analytics;
  }

  public static void injectAdLoadMonitor(WheelDialog instance, AdLoadMonitor adLoadMonitor) {
    instance.adLoadMonitor = adLoadMonitor;
  }

  public static void injectRemoteConfig(WheelDialog instance, FlingRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
