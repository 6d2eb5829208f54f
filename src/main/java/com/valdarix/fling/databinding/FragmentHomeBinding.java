/*
 * Holds typed references to the views of the fragment_home layout. The inflate overloads create
 * the tree and pass its root to bind. bind finds each required child by id in a fixed order, wraps
 * the included toolbar_layout in a ToolbarHomeBinding, and calls the private constructor only when
 * every lookup succeeded. The first id not found ends binding with a NullPointerException that
 * names it.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.valdarix.fling.feature.tilesanalytics.RememberScrollRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Built only through bind, called directly or via inflate; getRoot returns the ConstraintLayout
 * the tree was bound from.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Reached only through getRoot; none of the public fields refers to the root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView christmasHat;

  @NonNull
  public final ImageView christmasHatBig;

  @NonNull
  public final ImageButton closeTooltipButton;

  @NonNull
  public final Guideline guidelineShadow;

  @NonNull
  public final RememberScrollRecyclerView homeCatalog;

  @NonNull
  public final CircularProgressIndicator homeLoadingProgress;

  @NonNull
  public final ConstraintLayout layoutFallingView;

  @NonNull
  public final ImageView shadowFallingView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * A nested binding around the view with id toolbar_layout, so that layout's children are reached
   * through this object rather than through fields here.
   */
  @NonNull
  public final ToolbarHomeBinding toolbarLayout;

  @NonNull
  public final ConstraintLayout tooltipRewards;

  @NonNull
  public final ImageView tooltipTop;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView christmasHat, @NonNull ImageView christmasHatBig,
      @NonNull ImageButton closeTooltipButton, @NonNull Guideline guidelineShadow,
      @NonNull RememberScrollRecyclerView homeCatalog,
      @NonNull CircularProgressIndicator homeLoadingProgress,
      @NonNull ConstraintLayout layoutFallingView, @NonNull ImageView shadowFallingView,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull MaterialToolbar toolbar,
      @NonNull ToolbarHomeBinding toolbarLayout, @NonNull ConstraintLayout tooltipRewards,
      @NonNull ImageView tooltipTop) {
    this.rootView = rootView;
    this.christmasHat = christmasHat;
    this.christmasHatBig = christmasHatBig;
    this.closeTooltipButton = closeTooltipButton;
    this.guidelineShadow = guidelineShadow;
    this.homeCatalog = homeCatalog;
    this.homeLoadingProgress = homeLoadingProgress;
    this.layoutFallingView = layoutFallingView;
    this.shadowFallingView = shadowFallingView;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tooltipRewards = tooltipRewards;
    this.tooltipTop = tooltipTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always the layout's root, which bind
    // needs. The parent only supplies layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the constructor call casts it.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block, so that after a break its last value names the missing view.
    int id;
    // Each lookup sets id first, and a null result breaks out with that id. For example, if
    // christmas_hat is present but christmas_hat_big is absent, the block exits at the second
    // lookup, the message names christmas_hat_big, and no later ids are checked.
    missingId: {
      id = R.id.christmas_hat;
      ImageView christmasHat = ViewBindings.findChildViewById(rootView, id);
      if (christmasHat == null) {
        break missingId;
      }

      id = R.id.christmas_hat_big;
      ImageView christmasHatBig = ViewBindings.findChildViewById(rootView, id);
      if (christmasHatBig == null) {
        break missingId;
      }

      id = R.id.close_tooltip_button;
      ImageButton closeTooltipButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTooltipButton == null) {
        break missingId;
      }

      id = R.id.guideline_shadow;
      Guideline guidelineShadow = ViewBindings.findChildViewById(rootView, id);
      if (guidelineShadow == null) {
        break missingId;
      }

      id = R.id.home_catalog;
      RememberScrollRecyclerView homeCatalog = ViewBindings.findChildViewById(rootView, id);
      if (homeCatalog == null) {
        break missingId;
      }

      id = R.id.home_loading_progress;
      CircularProgressIndicator homeLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (homeLoadingProgress == null) {
        break missingId;
      }

      id = R.id.layout_falling_view;
      ConstraintLayout layoutFallingView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFallingView == null) {
        break missingId;
      }

      id = R.id.shadow_falling_view;
      ImageView shadowFallingView = ViewBindings.findChildViewById(rootView, id);
      if (shadowFallingView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Only its presence is checked here; ToolbarHomeBinding.bind on the next step binds the
      // children of the included layout.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarHomeBinding binding_toolbarLayout = ToolbarHomeBinding.bind(toolbarLayout);

      id = R.id.tooltip_rewards;
      ConstraintLayout tooltipRewards = ViewBindings.findChildViewById(rootView, id);
      if (tooltipRewards == null) {
        break missingId;
      }

      id = R.id.tooltip_top;
      ImageView tooltipTop = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTop == null) {
        break missingId;
      }

      // rootView is cast here, so a root of another class throws ClassCastException instead of the
      // missing-id error.
      return new FragmentHomeBinding((ConstraintLayout) rootView, christmasHat, christmasHatBig,
          closeTooltipButton, guidelineShadow, homeCatalog, homeLoadingProgress, layoutFallingView,
          shadowFallingView, subtitle, title, toolbar, binding_toolbarLayout, tooltipRewards,
          tooltipTop);
    }
    // Builds the message from "Missing required view with ID: " followed by the full resource
    // name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
