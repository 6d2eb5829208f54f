/*
 * Binds the locked mini player layout: four plain views plus one nested sub-layout wrapped in a
 * LayoutTimeBalanceCounterBinding. bind resolves the plain views first. It then finds the nested
 * root by mini_player_unlock_button and delegates to LayoutTimeBalanceCounterBinding.bind, so a
 * failure in either class surfaces as an exception from this one.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.layout_mini_player_locked (written by hand in the generated style).
 */
public final class LayoutMiniPlayerLockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView miniPlayerFeedbackContentButton;

  @NonNull
  public final ImageView miniPlayerImage;

  @NonNull
  public final TextView miniPlayerInfo;

  @NonNull
  public final TextView miniPlayerTitle;

  /**
   * Holds a nested binding rather than a View. Its getRoot returns the TimeBalanceView found under
   * mini_player_unlock_button, and its timeBalanceCounter field gives the TextView inside it.
   */
  @NonNull
  public final LayoutTimeBalanceCounterBinding miniPlayerUnlockButton;

  private LayoutMiniPlayerLockedBinding(@NonNull LinearLayout rootView, @NonNull ImageView miniPlayerFeedbackContentButton, @NonNull ImageView miniPlayerImage, @NonNull TextView miniPlayerInfo, @NonNull TextView miniPlayerTitle, @NonNull LayoutTimeBalanceCounterBinding miniPlayerUnlockButton) {
    this.rootView = rootView;
    this.miniPlayerFeedbackContentButton = miniPlayerFeedbackContentButton;
    this.miniPlayerImage = miniPlayerImage;
    this.miniPlayerInfo = miniPlayerInfo;
    this.miniPlayerTitle = miniPlayerTitle;
    this.miniPlayerUnlockButton = miniPlayerUnlockButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMiniPlayerLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMiniPlayerLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mini_player_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMiniPlayerLockedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mini_player_feedback_content_button;
      ImageView miniPlayerFeedbackContentButton = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerFeedbackContentButton == null) {
        break missingId;
      }

      id = R.id.mini_player_image;
      ImageView miniPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerImage == null) {
        break missingId;
      }

      id = R.id.mini_player_info;
      TextView miniPlayerInfo = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerInfo == null) {
        break missingId;
      }

      id = R.id.mini_player_title;
      TextView miniPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerTitle == null) {
        break missingId;
      }

      id = R.id.mini_player_unlock_button;
      // Looked up as a plain View because its concrete type is checked later by the nested bind,
      // which casts it to TimeBalanceView.
      View miniPlayerUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerUnlockButton == null) {
        break missingId;
      }
      // The nested bind searches only under miniPlayerUnlockButton. It throws its own exception if
      // time_balance_counter is missing there, or ClassCastException if the view is not a
      // TimeBalanceView. That exception leaves this method directly and is not turned into the
      // missing-ID message below.
      LayoutTimeBalanceCounterBinding binding_miniPlayerUnlockButton = LayoutTimeBalanceCounterBinding.bind(miniPlayerUnlockButton);

      // Stores the nested binding, not the raw view, as the last constructor argument.
      return new LayoutMiniPlayerLockedBinding((LinearLayout) rootView, miniPlayerFeedbackContentButton, miniPlayerImage, miniPlayerInfo, miniPlayerTitle, binding_miniPlayerUnlockButton);
    }
    // Reached only for the five IDs looked up in this method; a miss inside the nested binding
    // reports its own ID from LayoutTimeBalanceCounterBinding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
