/*
 * Binds the story-style onboarding screen, a LinearLayout root with a next button and a
 * RecyclerView. inflate builds the tree from fragment_on_boarding_story_style and passes it to
 * bind. bind checks the button first and the list second, and throws a NullPointerException naming
 * the first missing ID, so no partial binding is ever returned.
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
 * Holds the views of fragment_on_boarding_story_style (hand-written in the style of a generated view binding).
 */
public final class FragmentOnBoardingStoryStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton onBoardingNextButton;

  @NonNull
  public final RecyclerView onBoardingStoryStyleRecycler;

  /**
   * Private; bind is the only caller and passes only non-null references.
   */
  private FragmentOnBoardingStoryStyleBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton onBoardingNextButton, @NonNull RecyclerView onBoardingStoryStyleRecycler) {
    this.rootView = rootView;
    this.onBoardingNextButton = onBoardingNextButton;
    this.onBoardingStoryStyleRecycler = onBoardingStoryStyleRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingStoryStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the root is added through
   * parent.addView.
   */
  @NonNull
  public static FragmentOnBoardingStoryStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root, the view bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_on_boarding_story_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingStoryStyleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so the error path knows which view broke the chain.
    missingId: {
      id = R.id.on_boarding_next_button;
      // A view with this ID that is not a MaterialButton throws a ClassCastException here instead
      // of reaching the null check.
      MaterialButton onBoardingNextButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingNextButton == null) {
        break missingId;
      }

      id = R.id.on_boarding_story_style_recycler;
      RecyclerView onBoardingStoryStyleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingStoryStyleRecycler == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root class fails this cast.
      return new FragmentOnBoardingStoryStyleBinding((LinearLayout) rootView, onBoardingNextButton, onBoardingStoryStyleRecycler);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
