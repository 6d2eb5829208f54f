package com.valdarix.fling.domain.manager;

import android.text.TextUtils;
import android.util.Log;

import com.valdarix.fling.R;
import com.valdarix.fling.abtest.AbTests;
import com.valdarix.fling.feature.gifts.surveys.our_surveys.entity.SurveyGift;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

/**
 * The app's remote config: the values come from Firebase Remote Config (with the defaults in
 * res/xml/remote_config_defaults.xml), and every fetched config is handed to the A/B tests.
 */
public class FlingRemoteConfig {
  private static final String TAG = "FlingRemoteConfig";

  private final AbTests abTests;

  private final FirebaseRemoteConfig remoteConfig;

  private boolean showImproveQualityTime = false;

  public FlingRemoteConfig(AbTests abTests) {
    this.abTests = abTests;
    this.remoteConfig = FirebaseRemoteConfig.getInstance();
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    // The tests start from the values active now (defaults or the last fetched config), so the
    // screens created before the fetch completes see a resolved group.
    abTests.onRemoteConfigUpdated(remoteConfig);
    refresh();
  }

  /**
   * Fetches and activates the config again; the A/B tests get the result when it is done.
   */
  public void refresh() {
    remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
      if (!task.isSuccessful()) {
        Log.w(TAG, "Remote config fetch failed", task.getException());
      }
      abTests.onRemoteConfigUpdated(remoteConfig);
    });
  }

  public AbTests getAbTests() {
    return abTests;
  }

  public FirebaseRemoteConfig getRemoteConfig() {
    return remoteConfig;
  }

  public boolean isVideoPaywallEnabled() {
    return remoteConfig.getBoolean("video_paywall_enabled");
  }

  public boolean isOnboardingOver18PageEnabled() {
    return remoteConfig.getBoolean("onboarding_over_18_page_enabled");
  }

  public boolean isOnboardingPaywallAllowed() {
    return remoteConfig.getBoolean("onboarding_paywall_allowed");
  }

  public boolean getSafeModeEnabled() {
    return remoteConfig.getBoolean("safe_mode_enabled");
  }

  public boolean isFervorPaywallCancellable() {
    return remoteConfig.getBoolean("fervor_paywall_cancellable");
  }

  public boolean isApplovinVerboseLogsEnabled() {
    return remoteConfig.getBoolean("applovin_verbose_logs_enabled");
  }

  public boolean getProdegeSurvey() {
    return remoteConfig.getBoolean("prodege_survey");
  }

  public boolean getDtOfferWallSurvey() {
    return remoteConfig.getBoolean("dt_offer_wall_survey");
  }

  /**
   * The app's own survey (a JSON object under "survey"), or null when none is configured or the
   * value can't be read.
   */
  public SurveyGift getSurvey() {
    String json = remoteConfig.getString("survey");
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    try {
      return new Gson().fromJson(json, SurveyGift.class);
    } catch (RuntimeException e) {
      Log.w(TAG, "Bad survey config", e);
      return null;
    }
  }

  /** Whether the "improve quality" review was asked for in this session. */
  public boolean getShowImproveQualityTime() {
    return showImproveQualityTime;
  }

  public void setShowImproveQualityTime(boolean showImproveQualityTime) {
    this.showImproveQualityTime = showImproveQualityTime;
  }
}
