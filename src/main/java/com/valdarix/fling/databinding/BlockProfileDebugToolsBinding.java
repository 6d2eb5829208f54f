/*
 * Connects the block_profile_debug_tools layout to typed view references. inflate turns the layout
 * into a view tree. bind then looks up 31 child views by resource ID, and the private constructor
 * stores them together with the NestedScrollView root. Callers reach the 28 buttons, the text
 * view, the container and the Flow helper through public final fields, and reach the root through
 * getRoot. bind stops at the first ID it cannot find and throws a NullPointerException naming that
 * resource, so the layout must contain a view for every ID looked up here.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;

public final class BlockProfileDebugToolsBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the view it was given. The field is private and
   * exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button debugAdd10MinutesConsuming;

  @NonNull
  public final Button debugAddCrystals;

  @NonNull
  public final Button debugAddListenTime;

  @NonNull
  public final Button debugAddMinuteConsuming;

  @NonNull
  public final Button debugAddTime;

  @NonNull
  public final Button debugAppReview;

  @NonNull
  public final Button debugChangePremiumStatus;

  @NonNull
  public final Button debugClearAuth;

  @NonNull
  public final Button debugClearCompletedUserSurvey;

  @NonNull
  public final Button debugClearShortStories;

  @NonNull
  public final Button debugDoAnr;

  @NonNull
  public final Button debugInvalidateConsuming;

  @NonNull
  public final Button debugNoMinutesLeft;

  @NonNull
  public final Button debugRefreshRemoteConfig;

  @NonNull
  public final Button debugRemoveCrystals;

  @NonNull
  public final Button debugRemoveListenTime;

  @NonNull
  public final Button debugRemoveTime;

  @NonNull
  public final Button debugResyncDatabase;

  @NonNull
  public final Button debugScreenCastStatus;

  @NonNull
  public final Button debugShowAdsDebug;

  @NonNull
  public final Button debugShowAfterBookRecommendations;

  @NonNull
  public final Button debugShowCompleteAndGet;

  @NonNull
  public final Button debugShowFullGift;

  @NonNull
  public final Button debugShowNoAdsDialog;

  @NonNull
  public final Button debugShowPremiumRecieve;

  @NonNull
  public final Button debugShowRecieveCrystal;

  @NonNull
  public final Button debugShowSplashRecommendations;

  /**
   * debugText is the only TextView in the block; all the other named controls except the container
   * and flowView are Buttons.
   */
  @NonNull
  public final TextView debugText;

  @NonNull
  public final ConstraintLayout debugToolsContainer;

  @NonNull
  public final Button debugUseBook4newbies;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references. It needs an ID
   * lookup like any other child.
   */
  @NonNull
  public final Flow flowView;

  /**
   * The constructor is private, so every instance comes from bind and has passed all 31 lookups.
   * The parameter order must match the argument list in bind exactly.
   */
  private BlockProfileDebugToolsBinding(@NonNull NestedScrollView rootView,
      @NonNull Button debugAdd10MinutesConsuming, @NonNull Button debugAddCrystals,
      @NonNull Button debugAddListenTime, @NonNull Button debugAddMinuteConsuming,
      @NonNull Button debugAddTime, @NonNull Button debugAppReview,
      @NonNull Button debugChangePremiumStatus, @NonNull Button debugClearAuth,
      @NonNull Button debugClearCompletedUserSurvey, @NonNull Button debugClearShortStories,
      @NonNull Button debugDoAnr, @NonNull Button debugInvalidateConsuming,
      @NonNull Button debugNoMinutesLeft, @NonNull Button debugRefreshRemoteConfig,
      @NonNull Button debugRemoveCrystals, @NonNull Button debugRemoveListenTime,
      @NonNull Button debugRemoveTime, @NonNull Button debugResyncDatabase,
      @NonNull Button debugScreenCastStatus, @NonNull Button debugShowAdsDebug,
      @NonNull Button debugShowAfterBookRecommendations, @NonNull Button debugShowCompleteAndGet,
      @NonNull Button debugShowFullGift, @NonNull Button debugShowNoAdsDialog,
      @NonNull Button debugShowPremiumRecieve, @NonNull Button debugShowRecieveCrystal,
      @NonNull Button debugShowSplashRecommendations, @NonNull TextView debugText,
      @NonNull ConstraintLayout debugToolsContainer, @NonNull Button debugUseBook4newbies,
      @NonNull Flow flowView) {
    this.rootView = rootView;
    this.debugAdd10MinutesConsuming = debugAdd10MinutesConsuming;
    this.debugAddCrystals = debugAddCrystals;
    this.debugAddListenTime = debugAddListenTime;
    this.debugAddMinuteConsuming = debugAddMinuteConsuming;
    this.debugAddTime = debugAddTime;
    this.debugAppReview = debugAppReview;
    this.debugChangePremiumStatus = debugChangePremiumStatus;
    this.debugClearAuth = debugClearAuth;
    this.debugClearCompletedUserSurvey = debugClearCompletedUserSurvey;
    this.debugClearShortStories = debugClearShortStories;
    this.debugDoAnr = debugDoAnr;
    this.debugInvalidateConsuming = debugInvalidateConsuming;
    this.debugNoMinutesLeft = debugNoMinutesLeft;
    this.debugRefreshRemoteConfig = debugRefreshRemoteConfig;
    this.debugRemoveCrystals = debugRemoveCrystals;
    this.debugRemoveListenTime = debugRemoveListenTime;
    this.debugRemoveTime = debugRemoveTime;
    this.debugResyncDatabase = debugResyncDatabase;
    this.debugScreenCastStatus = debugScreenCastStatus;
    this.debugShowAdsDebug = debugShowAdsDebug;
    this.debugShowAfterBookRecommendations = debugShowAfterBookRecommendations;
    this.debugShowCompleteAndGet = debugShowCompleteAndGet;
    this.debugShowFullGift = debugShowFullGift;
    this.debugShowNoAdsDialog = debugShowNoAdsDialog;
    this.debugShowPremiumRecieve = debugShowPremiumRecieve;
    this.debugShowRecieveCrystal = debugShowRecieveCrystal;
    this.debugShowSplashRecommendations = debugShowSplashRecommendations;
    this.debugText = debugText;
    this.debugToolsContainer = debugToolsContainer;
    this.debugUseBook4newbies = debugUseBook4newbies;
    this.flowView = flowView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static BlockProfileDebugToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockProfileDebugToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater with true
    // returns the parent rather than the inflated root, and bind needs the root. A non-null parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.block_profile_debug_tools, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView. If a lookup fails, the inflated tree is already in
    // the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Each ViewBindings.findChildViewById call searches below rootView for one ID, and the found
   * view is kept in a local. The first null jumps to the throw. For example, if debug_app_review
   * is absent, id still holds R.id.debug_app_review when the break fires. The message then ends
   * with that resource's full name in package:type/entry form.
   */
  @NonNull
  public static BlockProfileDebugToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // The labelled block finishes normally only through its return, so control reaches the code
    // after it only by a break from a failed lookup. The label and the later String share a name
    // without clashing, because Java keeps labels and variables in separate namespaces.
    missingId: {
      // Lookups run in the alphabetical order of the field names. When several views are missing,
      // only the first in this order is reported.
      id = R.id.debug_add_10_minutes_consuming;
      Button debugAdd10MinutesConsuming = ViewBindings.findChildViewById(rootView, id);
      if (debugAdd10MinutesConsuming == null) {
        break missingId;
      }

      id = R.id.debug_add_crystals;
      Button debugAddCrystals = ViewBindings.findChildViewById(rootView, id);
      if (debugAddCrystals == null) {
        break missingId;
      }

      id = R.id.debug_add_listen_time;
      Button debugAddListenTime = ViewBindings.findChildViewById(rootView, id);
      if (debugAddListenTime == null) {
        break missingId;
      }

      id = R.id.debug_add_minute_consuming;
      Button debugAddMinuteConsuming = ViewBindings.findChildViewById(rootView, id);
      if (debugAddMinuteConsuming == null) {
        break missingId;
      }

      id = R.id.debug_add_time;
      Button debugAddTime = ViewBindings.findChildViewById(rootView, id);
      if (debugAddTime == null) {
        break missingId;
      }

      id = R.id.debug_app_review;
      Button debugAppReview = ViewBindings.findChildViewById(rootView, id);
      if (debugAppReview == null) {
        break missingId;
      }

      id = R.id.debug_change_premium_status;
      Button debugChangePremiumStatus = ViewBindings.findChildViewById(rootView, id);
      if (debugChangePremiumStatus == null) {
        break missingId;
      }

      id = R.id.debug_clear_auth;
      Button debugClearAuth = ViewBindings.findChildViewById(rootView, id);
      if (debugClearAuth == null) {
        break missingId;
      }

      id = R.id.debug_clear_completed_user_survey;
      Button debugClearCompletedUserSurvey = ViewBindings.findChildViewById(rootView, id);
      if (debugClearCompletedUserSurvey == null) {
        break missingId;
      }

      id = R.id.debug_clear_short_stories;
      Button debugClearShortStories = ViewBindings.findChildViewById(rootView, id);
      if (debugClearShortStories == null) {
        break missingId;
      }

      // Each lookup follows the same pattern: set id, search, break on null. Adding a view means
      // adding a block here, a constructor parameter, a field and an argument in the return.
      id = R.id.debug_do_anr;
      Button debugDoAnr = ViewBindings.findChildViewById(rootView, id);
      if (debugDoAnr == null) {
        break missingId;
      }

      id = R.id.debug_invalidate_consuming;
      Button debugInvalidateConsuming = ViewBindings.findChildViewById(rootView, id);
      if (debugInvalidateConsuming == null) {
        break missingId;
      }

      id = R.id.debug_no_minutes_left;
      Button debugNoMinutesLeft = ViewBindings.findChildViewById(rootView, id);
      if (debugNoMinutesLeft == null) {
        break missingId;
      }

      id = R.id.debug_refresh_remote_config;
      Button debugRefreshRemoteConfig = ViewBindings.findChildViewById(rootView, id);
      if (debugRefreshRemoteConfig == null) {
        break missingId;
      }

      id = R.id.debug_remove_crystals;
      Button debugRemoveCrystals = ViewBindings.findChildViewById(rootView, id);
      if (debugRemoveCrystals == null) {
        break missingId;
      }

      id = R.id.debug_remove_listen_time;
      Button debugRemoveListenTime = ViewBindings.findChildViewById(rootView, id);
      if (debugRemoveListenTime == null) {
        break missingId;
      }

      id = R.id.debug_remove_time;
      Button debugRemoveTime = ViewBindings.findChildViewById(rootView, id);
      if (debugRemoveTime == null) {
        break missingId;
      }

      id = R.id.debug_resync_database;
      Button debugResyncDatabase = ViewBindings.findChildViewById(rootView, id);
      if (debugResyncDatabase == null) {
        break missingId;
      }

      id = R.id.debug_screen_cast_status;
      Button debugScreenCastStatus = ViewBindings.findChildViewById(rootView, id);
      if (debugScreenCastStatus == null) {
        break missingId;
      }

      id = R.id.debug_show_ads_debug;
      Button debugShowAdsDebug = ViewBindings.findChildViewById(rootView, id);
      if (debugShowAdsDebug == null) {
        break missingId;
      }

      id = R.id.debug_show_after_book_recommendations;
      Button debugShowAfterBookRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (debugShowAfterBookRecommendations == null) {
        break missingId;
      }

      id = R.id.debug_show_complete_and_get;
      Button debugShowCompleteAndGet = ViewBindings.findChildViewById(rootView, id);
      if (debugShowCompleteAndGet == null) {
        break missingId;
      }

      id = R.id.debug_show_full_gift;
      Button debugShowFullGift = ViewBindings.findChildViewById(rootView, id);
      if (debugShowFullGift == null) {
        break missingId;
      }

      id = R.id.debug_show_no_ads_dialog;
      Button debugShowNoAdsDialog = ViewBindings.findChildViewById(rootView, id);
      if (debugShowNoAdsDialog == null) {
        break missingId;
      }

      id = R.id.debug_show_premium_recieve;
      Button debugShowPremiumRecieve = ViewBindings.findChildViewById(rootView, id);
      if (debugShowPremiumRecieve == null) {
        break missingId;
      }

      id = R.id.debug_show_recieve_crystal;
      Button debugShowRecieveCrystal = ViewBindings.findChildViewById(rootView, id);
      if (debugShowRecieveCrystal == null) {
        break missingId;
      }

      id = R.id.debug_show_splash_recommendations;
      Button debugShowSplashRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (debugShowSplashRecommendations == null) {
        break missingId;
      }

      id = R.id.debug_text;
      // findChildViewById is generic, so assigning its result to a typed local casts it. If this
      // ID belongs to a view of another class, a ClassCastException is thrown here instead of the
      // named NullPointerException.
      TextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.debug_tools_container;
      // The container is found among the descendants of rootView; it is not the root itself, which
      // is the NestedScrollView.
      ConstraintLayout debugToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugToolsContainer == null) {
        break missingId;
      }

      id = R.id.debug_use_book4newbies;
      Button debugUseBook4newbies = ViewBindings.findChildViewById(rootView, id);
      if (debugUseBook4newbies == null) {
        break missingId;
      }

      id = R.id.flowView;
      Flow flowView = ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed. A root of any class other than
      // NestedScrollView fails here with a ClassCastException.
      return new BlockProfileDebugToolsBinding((NestedScrollView) rootView,
          debugAdd10MinutesConsuming, debugAddCrystals, debugAddListenTime, debugAddMinuteConsuming,
          debugAddTime, debugAppReview, debugChangePremiumStatus, debugClearAuth,
          debugClearCompletedUserSurvey, debugClearShortStories, debugDoAnr,
          debugInvalidateConsuming, debugNoMinutesLeft, debugRefreshRemoteConfig,
          debugRemoveCrystals, debugRemoveListenTime, debugRemoveTime, debugResyncDatabase,
          debugScreenCastStatus, debugShowAdsDebug, debugShowAfterBookRecommendations,
          debugShowCompleteAndGet, debugShowFullGift, debugShowNoAdsDialog,
          debugShowPremiumRecieve, debugShowRecieveCrystal, debugShowSplashRecommendations,
          debugText, debugToolsContainer, debugUseBook4newbies, flowView);
    }
    // id still holds the ID of the lookup that returned null. getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind reports a missing view with an exception instead of returning null, so any binding it
    // returns has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
