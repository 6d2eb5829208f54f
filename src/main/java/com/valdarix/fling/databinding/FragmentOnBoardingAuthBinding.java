/*
 * Binds the views of the fragment_on_boarding_auth layout to typed fields, including a nested
 * BlockAuthMethodsBinding for the block_auth_methods child. inflate produces the root from that
 * layout and delegates to bind. bind searches the required ids one at a time and exits to a single
 * throw at the first absent view. The layout field is not found by id: it is the root itself cast
 * to ConstraintLayout, so layout and getRoot return the same object.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentOnBoardingAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authBenefits;

  @NonNull
  public final ProgressBar authLoad;

  @NonNull
  public final ImageView bgImage;

  /**
   * Wraps the block_auth_methods view in its own binding, so its children are reached through it
   * rather than through this class.
   */
  @NonNull
  public final BlockAuthMethodsBinding blockAuthMethods;

  @NonNull
  public final MaterialButton btnLogInLater;

  @NonNull
  public final ImageView glareImage;

  @NonNull
  public final ImageView gradientImage;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind fills it by casting the root and
   * not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView saveProgress;

  /**
   * Private, so an instance exists only after bind has found every required view; the eleven view
   * arguments arrive in the same order bind resolves them.
   */
  private FragmentOnBoardingAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authBenefits, @NonNull ProgressBar authLoad, @NonNull ImageView bgImage,
      @NonNull BlockAuthMethodsBinding blockAuthMethods, @NonNull MaterialButton btnLogInLater,
      @NonNull ImageView glareImage, @NonNull ImageView gradientImage,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
      @NonNull ConstraintLayout layout, @NonNull TextView saveProgress) {
    this.rootView = rootView;
    this.authBenefits = authBenefits;
    this.authLoad = authLoad;
    this.bgImage = bgImage;
    this.blockAuthMethods = blockAuthMethods;
    this.btnLogInLater = btnLogInLater;
    this.glareImage = glareImage;
    this.gradientImage = gradientImage;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.layout = layout;
    this.saveProgress = saveProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so it happens only through the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_on_boarding_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The ids are checked in the alphabetical order of their names. For example, if auth_benefits,
    // auth_load and bg_image are present but block_auth_methods is missing, the message names
    // block_auth_methods, and btn_log_in_later and the later ids are never searched.
    missingId: {
      id = R.id.auth_benefits;
      TextView authBenefits = ViewBindings.findChildViewById(rootView, id);
      if (authBenefits == null) {
        break missingId;
      }

      id = R.id.auth_load;
      ProgressBar authLoad = ViewBindings.findChildViewById(rootView, id);
      if (authLoad == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.block_auth_methods;
      View blockAuthMethods = ViewBindings.findChildViewById(rootView, id);
      if (blockAuthMethods == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so BlockAuthMethodsBinding.bind
      // never receives a null view.
      BlockAuthMethodsBinding binding_blockAuthMethods = BlockAuthMethodsBinding.bind(blockAuthMethods);

      id = R.id.btn_log_in_later;
      MaterialButton btnLogInLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLogInLater == null) {
        break missingId;
      }

      id = R.id.glare_image;
      ImageView glareImage = ViewBindings.findChildViewById(rootView, id);
      if (glareImage == null) {
        break missingId;
      }

      id = R.id.gradient_image;
      ImageView gradientImage = ViewBindings.findChildViewById(rootView, id);
      if (gradientImage == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // No id is assigned before this step, so it cannot trigger the missing-view message; a root
      // of another class fails with ClassCastException here instead.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.save_progress;
      TextView saveProgress = ViewBindings.findChildViewById(rootView, id);
      if (saveProgress == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; both casts yield the same object
      // that layout already holds.
      return new FragmentOnBoardingAuthBinding((ConstraintLayout) rootView, authBenefits, authLoad,
          bgImage, binding_blockAuthMethods, btnLogInLater, glareImage, gradientImage,
          guidelineBegin, guidelineEnd, layout, saveProgress);
    }
    // Reached only through a break, with id holding the first required id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
