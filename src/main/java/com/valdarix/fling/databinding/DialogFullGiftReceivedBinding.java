/*
 * Gives typed access to the views of the dialog_full_gift_received layout. Both inflate methods
 * inflate that layout and pass its root to bind, and bind can also be called on a root that
 * already exists. bind looks up eight child views by id and stores them in public final fields. If
 * any lookup fails it throws instead of returning a partial object, so every field of a built
 * instance is non-null.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.valdarix.fling.widget.FallingAnimationView;
import com.google.android.material.button.MaterialButton;

public final class DialogFullGiftReceivedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgOverlay;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView congrats;

  @NonNull
  public final FallingAnimationView fallingView;

  @NonNull
  public final TextView finishedText;

  @NonNull
  public final MaterialButton great;

  @NonNull
  public final TextView labelYourReward;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogFullGiftReceivedBinding(@NonNull FrameLayout rootView, @NonNull View bgOverlay,
      @NonNull ImageView closeButton, @NonNull TextView congrats,
      @NonNull FallingAnimationView fallingView, @NonNull TextView finishedText,
      @NonNull MaterialButton great, @NonNull TextView labelYourReward,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.bgOverlay = bgOverlay;
    this.closeButton = closeButton;
    this.congrats = congrats;
    this.fallingView = fallingView;
    this.finishedText = finishedText;
    this.great = great;
    this.labelYourReward = labelYourReward;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullGiftReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the new root detached, with no layout params derived from a parent
    // ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullGiftReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, and bind gets the right view. Attaching is done by hand below instead; with
    // attachToParent true the parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.dialog_full_gift_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullGiftReceivedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view not
    // found. For example, with bg_overlay present and close_button absent, the block exits with id
    // equal to R.id.close_button and the later six views are never searched.
    missingId: {
      id = R.id.bg_overlay;
      View bgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bgOverlay == null) {
        break missingId;
      }

      id = R.id.close_button;
      // findChildViewById is generic, so a view with this id but a different class fails with a
      // ClassCastException at the assignment, not a null.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.congrats;
      TextView congrats = ViewBindings.findChildViewById(rootView, id);
      if (congrats == null) {
        break missingId;
      }

      id = R.id.falling_view;
      FallingAnimationView fallingView = ViewBindings.findChildViewById(rootView, id);
      if (fallingView == null) {
        break missingId;
      }

      id = R.id.finished_text;
      TextView finishedText = ViewBindings.findChildViewById(rootView, id);
      if (finishedText == null) {
        break missingId;
      }

      id = R.id.great;
      MaterialButton great = ViewBindings.findChildViewById(rootView, id);
      if (great == null) {
        break missingId;
      }

      id = R.id.label_your_reward;
      TextView labelYourReward = ViewBindings.findChildViewById(rootView, id);
      if (labelYourReward == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      return new DialogFullGiftReceivedBinding((FrameLayout) rootView, bgOverlay, closeButton,
          congrats, fallingView, finishedText, great, labelYourReward, mainLayout);
    }
    // Turns the numeric id into its full resource name so the exception message names the view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
