/*
 * Binds the mini player layout: a ConstraintLayout root plus eleven descendant views, among them
 * play and pause ImageViews, a SeekBar, a CircularProgressIndicator and title and info texts. Both
 * inflate methods pass the inflated root to bind. bind looks up each ID in turn and either
 * constructs a binding with every field filled or throws for the first ID not found. The binding
 * itself sets no property on these views.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.layout_mini_player (written by hand in the generated style).
 */
public final class LayoutMiniPlayerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts its root to that type. Binding a layout whose
   * root is anything else fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must use CircularProgressIndicator or a subclass for this ID. A view of an
   * unrelated class under the same ID would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator audioLoadingProgress;

  /**
   * audioPauseButton and audioPlayButton are separate ImageViews, and each is required. bind
   * rejects the layout if either ID is missing.
   */
  @NonNull
  public final ImageView audioPauseButton;

  @NonNull
  public final ImageView audioPlayButton;

  @NonNull
  public final SeekBar audioSeekbar;

  @NonNull
  public final ImageView miniPlayerBackwardButton;

  @NonNull
  public final TextView miniPlayerContinueListening;

  @NonNull
  public final ImageView miniPlayerFeedbackContentButton;

  @NonNull
  public final ImageView miniPlayerImage;

  @NonNull
  public final TextView miniPlayerInfo;

  @NonNull
  public final LinearLayout miniPlayerLayout;

  @NonNull
  public final TextView miniPlayerTitle;

  /**
   * Private. bind is its only caller and passes the views in this parameter order.
   */
  private LayoutMiniPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull CircularProgressIndicator audioLoadingProgress, @NonNull ImageView audioPauseButton, @NonNull ImageView audioPlayButton, @NonNull SeekBar audioSeekbar, @NonNull ImageView miniPlayerBackwardButton, @NonNull TextView miniPlayerContinueListening, @NonNull ImageView miniPlayerFeedbackContentButton, @NonNull ImageView miniPlayerImage, @NonNull TextView miniPlayerInfo, @NonNull LinearLayout miniPlayerLayout, @NonNull TextView miniPlayerTitle) {
    this.rootView = rootView;
    this.audioLoadingProgress = audioLoadingProgress;
    this.audioPauseButton = audioPauseButton;
    this.audioPlayButton = audioPlayButton;
    this.audioSeekbar = audioSeekbar;
    this.miniPlayerBackwardButton = miniPlayerBackwardButton;
    this.miniPlayerContinueListening = miniPlayerContinueListening;
    this.miniPlayerFeedbackContentButton = miniPlayerFeedbackContentButton;
    this.miniPlayerImage = miniPlayerImage;
    this.miniPlayerInfo = miniPlayerInfo;
    this.miniPlayerLayout = miniPlayerLayout;
    this.miniPlayerTitle = miniPlayerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so no LayoutParams are generated for the root until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the mini player root itself,
    // which bind needs. Attaching, if requested, is done by addView right after.
    View root = inflater.inflate(R.layout.layout_mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labeled block with id still set to the ID just tried, so the
    // code after the block reports exactly that view.
    missingId: {
      // The order of lookups decides which ID is reported. A layout missing both
      // audio_loading_progress and mini_player_title throws for audio_loading_progress, the first
      // one checked.
      id = R.id.audio_loading_progress;
      CircularProgressIndicator audioLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioLoadingProgress == null) {
        break missingId;
      }

      id = R.id.audio_pause_button;
      ImageView audioPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPauseButton == null) {
        break missingId;
      }

      id = R.id.audio_play_button;
      ImageView audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.audio_seekbar;
      SeekBar audioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.mini_player_backward_button;
      ImageView miniPlayerBackwardButton = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerBackwardButton == null) {
        break missingId;
      }

      id = R.id.mini_player_continue_listening;
      TextView miniPlayerContinueListening = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerContinueListening == null) {
        break missingId;
      }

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

      id = R.id.mini_player_layout;
      LinearLayout miniPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerLayout == null) {
        break missingId;
      }

      id = R.id.mini_player_title;
      TextView miniPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, so the constructor never receives a null.
      return new LayoutMiniPlayerBinding((ConstraintLayout) rootView, audioLoadingProgress, audioPauseButton, audioPlayButton, audioSeekbar, miniPlayerBackwardButton, miniPlayerContinueListening, miniPlayerFeedbackContentButton, miniPlayerImage, miniPlayerInfo, miniPlayerLayout, miniPlayerTitle);
    }
    // getResourceName gives the full package:id/entry name, for example one ending in
    // id/audio_seekbar, which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
