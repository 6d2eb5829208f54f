/*
 * Binds the final recommendations onboarding screen, whose LinearLayout root needs just one child,
 * a MaterialButton. inflate builds the tree from fragment_on_boarding_recs_final and passes it to
 * bind, which either wraps it or throws a NullPointerException naming the missing button ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_on_boarding_recs_final (hand-written in the style of a generated view binding).
 */
public final class FragmentOnBoardingRecsFinalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * Private; bind constructs it only after finding the button.
   */
  private FragmentOnBoardingRecsFinalBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingRecsFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since the root is added with parent.addView.
   */
  @NonNull
  public static FragmentOnBoardingRecsFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards gives the same result as letting the inflater
    // attach, but keeps one code path for both cases.
    View root = inflater.inflate(R.layout.fragment_on_boarding_recs_final, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingRecsFinalBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here can only mean the continue button was not found.
    missingId: {
      id = R.id.continue_button;
      // A view with this ID that is not a MaterialButton raises a ClassCastException here instead
      // of returning null.
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      return new FragmentOnBoardingRecsFinalBinding((LinearLayout) rootView, continueButton);
    }
    // Turns the numeric ID into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
