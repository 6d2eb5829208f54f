/*
 * Finds the fixed child views of the main activity layout by id and keeps them as final fields,
 * with the bottom controls sheet wrapped in its own nested binding. inflate expands the layout and
 * hands the result to bind; bind looks up each required view in order and builds the holder, or
 * throws naming the first id it could not find.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.valdarix.fling.R;

/**
 * View binding of R.layout.activity_main (written by hand in the generated style). The view with id
 * root_view is the field rootView, so the layout root is held as container.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Only getRoot exposes this view; it is the same object bind received, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout container;

  @NonNull
  public final LayoutBottomControlsSheetBinding bottomControlsSheet;

  @NonNull
  public final FrameLayout furryOverlay;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout textbookMiniBookmarkSheet;

  private ActivityMainBinding(@NonNull CoordinatorLayout container, @NonNull LayoutBottomControlsSheetBinding bottomControlsSheet, @NonNull FrameLayout furryOverlay, @NonNull BottomNavigationView navView, @NonNull FrameLayout rootView, @NonNull FrameLayout textbookMiniBookmarkSheet) {
    this.container = container;
    this.bottomControlsSheet = bottomControlsSheet;
    this.furryOverlay = furryOverlay;
    this.navView = navView;
    this.rootView = rootView;
    this.textbookMiniBookmarkSheet = textbookMiniBookmarkSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return container;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to that
    // parent; attaching, when asked, is done separately with addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bottom_controls_sheet;
      // Each lookup first stores its id in id, so when a break leaves the block, id names exactly
      // the view that was missing.
      View bottomControlsSheetView = ViewBindings.findChildViewById(rootView, id);
      if (bottomControlsSheetView == null) {
        break missingId;
      }
      // The sheet's own views are reached through its nested binding, built from the view just
      // found.
      LayoutBottomControlsSheetBinding binding_bottomControlsSheet = LayoutBottomControlsSheetBinding.bind(bottomControlsSheetView);

      id = R.id.furry_overlay;
      FrameLayout furryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (furryOverlay == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.root_view;
      FrameLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.textbook_mini_bookmark_sheet;
      FrameLayout textbookMiniBookmarkSheet = ViewBindings.findChildViewById(rootView, id);
      if (textbookMiniBookmarkSheet == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; a root of another type fails here
      // with a ClassCastException.
      return new ActivityMainBinding((CoordinatorLayout) rootView, binding_bottomControlsSheet, furryOverlay, navView, rootView_, textbookMiniBookmarkSheet);
    }
    // getResourceName turns the numeric id into its resource name, so the message carries a
    // readable name, for example one ending in id/nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
