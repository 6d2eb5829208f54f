/*
 * Fills the analytics field of an EditPreferencesFragment: the provider is held from create or the
 * constructor, and each injectMembers call asks it for an instance and passes it to
 * injectAnalytics, which writes the field directly.
 */
package com.valdarix.fling.feature.edit_preferences;

import com.valdarix.fling.analytics.SwissKnifeAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditPreferencesFragment_MembersInjector implements MembersInjector<EditPreferencesFragment> {
  private final Provider<SwissKnifeAnalytics> analyticsProvider;

  public EditPreferencesFragment_MembersInjector(Provider<SwissKnifeAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<EditPreferencesFragment> create(Provider<SwissKnifeAnalytics> analyticsProvider) {
    return new EditPreferencesFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(EditPreferencesFragment instance) {
    // A new get on every call; sharing depends on the provider's scope.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(EditPreferencesFragment instance, SwissKnifeAnalytics analytics) {
    instance.analytics = analytics;
  }
}
