/*
 * Binds the dialog_time_limit_for_ads layout: a LinearLayout root with a close image, three
 * TextViews and a continue button. Both inflate overloads create the tree from
 * R.layout.dialog_time_limit_for_ads and pass it to bind. bind looks up the five ids in the same
 * order as the fields are declared and throws for the first one it cannot find. Instances
 * therefore never hold a null view.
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
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_time_limit_for_ads (hand-written in the style of a generated view binding).
 */
public final class DialogTimeLimitForAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView, not a Button; the view under close_btn must be an ImageView or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView subText;

  /**
   * Requires a MaterialButton, so a plain Button under continue_button fails the cast in bind.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView subTerms;

  /**
   * Private, so the only caller is bind, and only after all five lookups have succeeded.
   */
  private DialogTimeLimitForAdsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn, @NonNull TextView timeLeft, @NonNull TextView subText, @NonNull MaterialButton continueButton, @NonNull TextView subTerms) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.timeLeft = timeLeft;
    this.subText = subText;
    this.continueButton = continueButton;
    this.subTerms = subTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant override returning LinearLayout, so callers can use LinearLayout methods without a
    // cast.
    return rootView;
  }

  @NonNull
  public static DialogTimeLimitForAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeLimitForAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView does that when the flag is set, and it
    // throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_time_limit_for_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeLimitForAdsBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first lookup that returns null, with id still naming that lookup;
    // e.g. if sub_text is missing, close_btn and time_left were found and the error names
    // sub_text.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.time_left;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogTimeLimitForAdsBinding((LinearLayout) rootView, closeBtn, timeLeft, subText, continueButton, subTerms);
    }
    // The message ends with a name such as com.valdarix.fling:id/sub_terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
