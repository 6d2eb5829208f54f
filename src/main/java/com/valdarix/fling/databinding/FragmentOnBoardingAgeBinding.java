/*
 * Inflates or wraps the fragment_on_boarding_age layout and keeps a typed RecyclerView and
 * MaterialButton from it. bind checks the recycler first and then the button. The first one
 * missing ends the build with a NullPointerException naming its id. getRoot returns the
 * LinearLayout root of a holder whose fields never change.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_on_boarding_age (hand-written in the style of a generated view binding).
 */
public final class FragmentOnBoardingAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView onBoardingAgesRecycler;

  @NonNull
  public final MaterialButton onBoardingNextButton;

  private FragmentOnBoardingAgeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView onBoardingAgesRecycler, @NonNull MaterialButton onBoardingNextButton) {
    this.rootView = rootView;
    this.onBoardingAgesRecycler = onBoardingAgesRecycler;
    this.onBoardingNextButton = onBoardingNextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. addView below does that only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_on_boarding_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingAgeBinding bind(@NonNull View rootView) {
    int id;
    // If on_boarding_ages_recycler is missing, the break leaves id at that value and
    // on_boarding_next_button is never looked up.
    missingId: {
      id = R.id.on_boarding_ages_recycler;
      RecyclerView onBoardingAgesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingAgesRecycler == null) {
        break missingId;
      }

      id = R.id.on_boarding_next_button;
      MaterialButton onBoardingNextButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingNextButton == null) {
        break missingId;
      }

      // Both children were found. The cast requires a LinearLayout root and throws
      // ClassCastException otherwise.
      return new FragmentOnBoardingAgeBinding((LinearLayout) rootView, onBoardingAgesRecycler, onBoardingNextButton);
    }
    // Turns the id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
