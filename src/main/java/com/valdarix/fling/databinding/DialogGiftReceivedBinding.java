/*
 * Wraps an inflated dialog_gift_received tree under a ConstraintLayout root: five required views
 * plus a nested WidgetGiftProgressViewBinding for the gift_progress view. inflate builds the tree
 * and passes it to bind. bind checks six ids in a fixed order and builds the binding only when all
 * are found; otherwise it throws a NullPointerException carrying the missing id's name.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Binding of R.layout.dialog_gift_received (hand-written in the style of the generated view bindings).
 */
public final class DialogGiftReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton continueEpisode;

  /**
   * A binding, not a view: bind wraps the view found under gift_progress with
   * WidgetGiftProgressViewBinding.bind before storing it.
   */
  @NonNull
  public final WidgetGiftProgressViewBinding giftProgress;

  @NonNull
  public final LinearLayout rewardLabel;

  @NonNull
  public final TextView timeLeft;

  /**
   * Private, so only bind creates instances, after every part has been found; the public fields
   * are never null.
   */
  private DialogGiftReceivedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bonusText, @NonNull ImageButton closeButton, @NonNull MaterialButton continueEpisode, @NonNull WidgetGiftProgressViewBinding giftProgress, @NonNull LinearLayout rewardLabel, @NonNull TextView timeLeft) {
    this.rootView = rootView;
    this.bonusText = bonusText;
    this.closeButton = closeButton;
    this.continueEpisode = continueEpisode;
    this.giftProgress = giftProgress;
    this.rewardLabel = rewardLabel;
    this.timeLeft = timeLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the ConstraintLayout root rather than the
    // parent; attaching is done with addView instead, which throws if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.dialog_gift_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftReceivedBinding bind(@NonNull View rootView) {
    // The first view that is missing is named in the exception.
    int id;
    missingId: {
      id = R.id.bonus_text;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continue_episode;
      MaterialButton continueEpisode = ViewBindings.findChildViewById(rootView, id);
      if (continueEpisode == null) {
        break missingId;
      }

      id = R.id.gift_progress;
      // Fetched as a plain View and wrapped below; if the id is missing, the break leaves id set
      // to gift_progress.
      View giftProgress = ViewBindings.findChildViewById(rootView, id);
      if (giftProgress == null) {
        break missingId;
      }
      WidgetGiftProgressViewBinding binding_giftProgress = WidgetGiftProgressViewBinding.bind(giftProgress);

      id = R.id.reward_label;
      LinearLayout rewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardLabel == null) {
        break missingId;
      }

      id = R.id.time_left;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the layout root is not a ConstraintLayout.
      return new DialogGiftReceivedBinding((ConstraintLayout) rootView, bonusText, closeButton, continueEpisode, binding_giftProgress, rewardLabel, timeLeft);
    }
    // Reached only by a break, when id holds the last lookup tried, for example reward_label when
    // the first four views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
