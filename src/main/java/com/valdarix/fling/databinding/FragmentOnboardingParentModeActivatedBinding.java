/*
 * Binds the screen shown once parent mode is active: a LinearLayout root with a continue button
 * and a title. inflate builds the tree from fragment_onboarding_parent_mode_activated and passes
 * it to bind. bind checks the button and then the title, throwing a NullPointerException that
 * names the first missing ID. A returned binding therefore always holds both views.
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
 * Holds the views of fragment_onboarding_parent_mode_activated (hand-written in the style of a generated view binding).
 */
public final class FragmentOnboardingParentModeActivatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnParentModeActivatedContinue;

  /**
   * A TextView for this screen's title; the binding only holds the reference and sets no text.
   */
  @NonNull
  public final TextView titleParentModeActivated;

  /**
   * Private; only bind creates instances, after confirming both children exist.
   */
  private FragmentOnboardingParentModeActivatedBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnParentModeActivatedContinue, @NonNull TextView titleParentModeActivated) {
    this.rootView = rootView;
    this.btnParentModeActivatedContinue = btnParentModeActivatedContinue;
    this.titleParentModeActivated = titleParentModeActivated;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingParentModeActivatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since attaching is done with parent.addView.
   */
  @NonNull
  public static FragmentOnboardingParentModeActivatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is what bind receives.
    View root = inflater.inflate(R.layout.fragment_onboarding_parent_mode_activated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingParentModeActivatedBinding bind(@NonNull View rootView) {
    int id;
    // id carries the last looked-up ID out of this block, so the error path can name it.
    missingId: {
      id = R.id.btn_parent_mode_activated_continue;
      MaterialButton btnParentModeActivatedContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnParentModeActivatedContinue == null) {
        break missingId;
      }

      // Checked after the button, so when both are absent the error names the button.
      id = R.id.title_parent_mode_activated;
      TextView titleParentModeActivated = ViewBindings.findChildViewById(rootView, id);
      if (titleParentModeActivated == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws a ClassCastException here.
      return new FragmentOnboardingParentModeActivatedBinding((LinearLayout) rootView, btnParentModeActivatedContinue, titleParentModeActivated);
    }
    // getResourceName turns the missing numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
