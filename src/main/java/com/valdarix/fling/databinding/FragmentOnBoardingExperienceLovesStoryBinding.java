/*
 * Wraps one inflated onboarding screen whose LinearLayout root holds a MaterialButton and a
 * RecyclerView, so callers get typed references instead of repeated lookups. Both inflate
 * overloads build the view tree from the layout resource and pass it to bind. bind confirms that
 * each required child exists before it calls the private constructor. If a child is absent, bind
 * throws a NullPointerException naming that ID, so no instance is ever built with a null field.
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
 * Holds the views of fragment_on_boarding_experience_loves_story (hand-written in the style of a generated view binding).
 */
public final class FragmentOnBoardingExperienceLovesStoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnNextExperience;

  @NonNull
  public final RecyclerView onBoardingHasExperienceRecycler;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private FragmentOnBoardingExperienceLovesStoryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnNextExperience, @NonNull RecyclerView onBoardingHasExperienceRecycler) {
    this.rootView = rootView;
    this.btnNextExperience = btnNextExperience;
    this.onBoardingHasExperienceRecycler = onBoardingHasExperienceRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingExperienceLovesStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because the root is then added through
   * parent.addView.
   */
  @NonNull
  public static FragmentOnBoardingExperienceLovesStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params for the root without attaching it;
    // attaching happens on the next step, before bind reads the tree.
    View root = inflater.inflate(R.layout.fragment_on_boarding_experience_loves_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingExperienceLovesStoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break out of this block it still holds the
    // ID that was not found.
    missingId: {
      id = R.id.btn_next_experience;
      MaterialButton btnNextExperience = ViewBindings.findChildViewById(rootView, id);
      if (btnNextExperience == null) {
        break missingId;
      }

      id = R.id.on_boarding_has_experience_recycler;
      RecyclerView onBoardingHasExperienceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingHasExperienceRecycler == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentOnBoardingExperienceLovesStoryBinding((LinearLayout) rootView, btnNextExperience, onBoardingHasExperienceRecycler);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
