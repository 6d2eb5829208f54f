/*
 * Binds the small dialog_time_reward layout: a LinearLayout holding two TextViews and a
 * MaterialButton. inflate creates the tree and passes it to bind, which requires all three ids and
 * throws naming the first one missing. As a result, every instance holds non-null views.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_time_reward (hand-written in the style of a generated view binding).
 */
public final class DialogTimeRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rewardTitle;

  @NonNull
  public final TextView rewardText;

  /**
   * Declared as MaterialButton, so the view under ok_button must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton okButton;

  private DialogTimeRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView rewardTitle, @NonNull TextView rewardText, @NonNull MaterialButton okButton) {
    this.rootView = rootView;
    this.rewardTitle = rewardTitle;
    this.rewardText = rewardText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand when attachToParent is true; a null parent in
    // that case makes addView throw.
    View root = inflater.inflate(R.layout.dialog_time_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeRewardBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried in the order reward_title, reward_text, ok_button; if reward_text and
    // ok_button are both missing, only reward_text is reported.
    missingId: {
      id = R.id.reward_title;
      TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = R.id.reward_text;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.ok_button;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast also requires the root to be a LinearLayout.
      return new DialogTimeRewardBinding((LinearLayout) rootView, rewardTitle, rewardText, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
