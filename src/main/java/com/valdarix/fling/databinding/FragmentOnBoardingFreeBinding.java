/*
 * Binds the free-offer onboarding screen: a LinearLayout root with a background image, an end
 * button, a nested review block, a review RecyclerView and two text views. Inflation and binding
 * are split, so a tree built elsewhere can also be wrapped through bind alone. bind looks up the
 * six children one at a time in a fixed order and stops at the first one missing. Only when all
 * six are found does it hand them to the private constructor.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_on_boarding_free (hand-written in the style of a generated view binding).
 */
public final class FragmentOnBoardingFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView onBoardingFreeBackgroundImage;

  @NonNull
  public final Button onBoardingFreeEndButton;

  /**
   * A LinearLayout nested inside the root, kept separate from rootView so it can be shown, hidden
   * or filled on its own.
   */
  @NonNull
  public final LinearLayout onBoardingFreeReviewBlock;

  @NonNull
  public final RecyclerView onBoardingFreeReviewRecycler;

  @NonNull
  public final TextView onBoardingFreeSubtitle;

  @NonNull
  public final TextView onBoardingFreeTitle;

  /**
   * Reached only from bind, after each of the six views has been checked for null.
   */
  private FragmentOnBoardingFreeBinding(@NonNull LinearLayout rootView, @NonNull ImageView onBoardingFreeBackgroundImage, @NonNull Button onBoardingFreeEndButton, @NonNull LinearLayout onBoardingFreeReviewBlock, @NonNull RecyclerView onBoardingFreeReviewRecycler, @NonNull TextView onBoardingFreeSubtitle, @NonNull TextView onBoardingFreeTitle) {
    this.rootView = rootView;
    this.onBoardingFreeBackgroundImage = onBoardingFreeBackgroundImage;
    this.onBoardingFreeEndButton = onBoardingFreeEndButton;
    this.onBoardingFreeReviewBlock = onBoardingFreeReviewBlock;
    this.onBoardingFreeReviewRecycler = onBoardingFreeReviewRecycler;
    this.onBoardingFreeSubtitle = onBoardingFreeSubtitle;
    this.onBoardingFreeTitle = onBoardingFreeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent passed here only shapes the root's layout params unless attachToParent is true,
   * which also requires that parent is not null.
   */
  @NonNull
  public static FragmentOnBoardingFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_on_boarding_free, parent, false);
    // Attaching before bind means the returned binding already sits in the parent's hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingFreeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, so when a check fails the break leaves id pointing
    // at exactly the view that was missing.
    missingId: {
      id = R.id.on_boarding_free_background_image;
      // findChildViewById is generic, so a view that has this ID but is not an ImageView fails
      // with a ClassCastException on assignment rather than returning null.
      ImageView onBoardingFreeBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingFreeBackgroundImage == null) {
        break missingId;
      }

      id = R.id.on_boarding_free_end_button;
      Button onBoardingFreeEndButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingFreeEndButton == null) {
        break missingId;
      }

      id = R.id.on_boarding_free_review_block;
      LinearLayout onBoardingFreeReviewBlock = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingFreeReviewBlock == null) {
        break missingId;
      }

      id = R.id.on_boarding_free_review_recycler;
      RecyclerView onBoardingFreeReviewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingFreeReviewRecycler == null) {
        break missingId;
      }

      // The checks run in this fixed order, so if both the subtitle and the title are missing, the
      // exception names the subtitle, the one checked first.
      id = R.id.on_boarding_free_subtitle;
      TextView onBoardingFreeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingFreeSubtitle == null) {
        break missingId;
      }

      id = R.id.on_boarding_free_title;
      TextView onBoardingFreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingFreeTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws; the six children were all confirmed
      // non-null above.
      return new FragmentOnBoardingFreeBinding((LinearLayout) rootView, onBoardingFreeBackgroundImage, onBoardingFreeEndButton, onBoardingFreeReviewBlock, onBoardingFreeReviewRecycler, onBoardingFreeSubtitle, onBoardingFreeTitle);
    }
    // Only reached through a break, so id is always the ID of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
