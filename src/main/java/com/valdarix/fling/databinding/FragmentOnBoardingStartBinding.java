/*
 * Binds the first onboarding screen, a LinearLayout root holding two text views and a start
 * button. inflate builds the tree from fragment_on_boarding_start and calls bind. bind finds the
 * policy text, then the app name, then the button, and stops at the first one missing by throwing
 * a NullPointerException with its resource name. A returned binding therefore holds three non-null
 * views.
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
 * Holds the views of fragment_on_boarding_start (hand-written in the style of a generated view binding).
 */
public final class FragmentOnBoardingStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView for the policy agreement text; this class only binds it and sets no text or click
   * handling.
   */
  @NonNull
  public final TextView onBoardingAgreePolicy;

  @NonNull
  public final TextView onBoardingAppName;

  @NonNull
  public final MaterialButton onBoardingLetsStartButton;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private FragmentOnBoardingStartBinding(@NonNull LinearLayout rootView, @NonNull TextView onBoardingAgreePolicy, @NonNull TextView onBoardingAppName, @NonNull MaterialButton onBoardingLetsStartButton) {
    this.rootView = rootView;
    this.onBoardingAgreePolicy = onBoardingAgreePolicy;
    this.onBoardingAppName = onBoardingAppName;
    this.onBoardingLetsStartButton = onBoardingLetsStartButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so a parent is required whenever
   * attaching is requested.
   */
  @NonNull
  public static FragmentOnBoardingStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done below so that bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_on_boarding_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingStartBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break carries out the exact ID that was not found.
    missingId: {
      id = R.id.on_boarding_agree_policy;
      TextView onBoardingAgreePolicy = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingAgreePolicy == null) {
        break missingId;
      }

      id = R.id.on_boarding_app_name;
      TextView onBoardingAppName = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingAppName == null) {
        break missingId;
      }

      // Checked last, so if the policy text and this button are both absent, the error names the
      // policy text.
      id = R.id.on_boarding_lets_start_button;
      MaterialButton onBoardingLetsStartButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingLetsStartButton == null) {
        break missingId;
      }

      // The LinearLayout cast fails with a ClassCastException if the layout's root is another
      // type.
      return new FragmentOnBoardingStartBinding((LinearLayout) rootView, onBoardingAgreePolicy, onBoardingAppName, onBoardingLetsStartButton);
    }
    // Only reachable through a break, which guarantees id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
