/*
 * Inflates or wraps the fragment_discover layout and binds eleven required children: five recycler
 * views, a horizontal scroll view, two linear layouts, a frame layout, a button and a progress
 * bar. bind searches for each id in a fixed order and builds the holder only when every lookup
 * returns a view. Otherwise it throws a NullPointerException naming the first missing id. Each
 * lookup starts from the root, so the holder gives flat access to views at any depth of the
 * layout, and getRoot returns the LinearLayout root.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.fragment_discover (written by hand in the generated style).
 */
public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView actorsLayout;

  @NonNull
  public final RecyclerView authorsLayout;

  /**
   * A LinearLayout found by id inside the tree, separate from the LinearLayout that forms the
   * root.
   */
  @NonNull
  public final LinearLayout discoverSections;

  @NonNull
  public final RecyclerView newReleasesLayout;

  /**
   * Typed as HorizontalScrollView, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final HorizontalScrollView scrollViewSections;

  /**
   * The soon fields are separate lookups from the root. Their grouping in the layout does not
   * affect how they are found.
   */
  @NonNull
  public final FrameLayout soon;

  @NonNull
  public final LinearLayout soonEmpty;

  @NonNull
  public final Button soonGetStartedButton;

  @NonNull
  public final RecyclerView soonLayout;

  @NonNull
  public final ProgressBar soonLoadingProgress;

  @NonNull
  public final RecyclerView trendsLayout;

  private FragmentDiscoverBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView actorsLayout, @NonNull RecyclerView authorsLayout, @NonNull LinearLayout discoverSections, @NonNull RecyclerView newReleasesLayout, @NonNull HorizontalScrollView scrollViewSections, @NonNull FrameLayout soon, @NonNull LinearLayout soonEmpty, @NonNull Button soonGetStartedButton, @NonNull RecyclerView soonLayout, @NonNull ProgressBar soonLoadingProgress, @NonNull RecyclerView trendsLayout) {
    this.rootView = rootView;
    this.actorsLayout = actorsLayout;
    this.authorsLayout = authorsLayout;
    this.discoverSections = discoverSections;
    this.newReleasesLayout = newReleasesLayout;
    this.scrollViewSections = scrollViewSections;
    this.soon = soon;
    this.soonEmpty = soonEmpty;
    this.soonGetStartedButton = soonGetStartedButton;
    this.soonLayout = soonLayout;
    this.soonLoadingProgress = soonLoadingProgress;
    this.trendsLayout = trendsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only influences the root's layout params during inflation. Attachment happens
    // below, and only when asked, which makes a non-null parent a precondition of attachToParent
    // true.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in the order shown. The first one returning null breaks out with id
    // holding that view's id, and every later lookup is skipped. For example, a missing
    // new_releases_layout stops the search after three successful lookups.
    missingId: {
      id = R.id.actors_layout;
      RecyclerView actorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actorsLayout == null) {
        break missingId;
      }

      id = R.id.authors_layout;
      RecyclerView authorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorsLayout == null) {
        break missingId;
      }

      id = R.id.discover_sections;
      LinearLayout discoverSections = ViewBindings.findChildViewById(rootView, id);
      if (discoverSections == null) {
        break missingId;
      }

      id = R.id.new_releases_layout;
      RecyclerView newReleasesLayout = ViewBindings.findChildViewById(rootView, id);
      if (newReleasesLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view_sections;
      HorizontalScrollView scrollViewSections = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewSections == null) {
        break missingId;
      }

      id = R.id.soon;
      FrameLayout soon = ViewBindings.findChildViewById(rootView, id);
      if (soon == null) {
        break missingId;
      }

      id = R.id.soon_empty;
      LinearLayout soonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (soonEmpty == null) {
        break missingId;
      }

      id = R.id.soon_get_started_button;
      // The typed assignment casts the found view. A view with this id that is not a Button throws
      // ClassCastException here instead of breaking to the missing-id path.
      Button soonGetStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (soonGetStartedButton == null) {
        break missingId;
      }

      id = R.id.soon_layout;
      RecyclerView soonLayout = ViewBindings.findChildViewById(rootView, id);
      if (soonLayout == null) {
        break missingId;
      }

      id = R.id.soon_loading_progress;
      ProgressBar soonLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (soonLoadingProgress == null) {
        break missingId;
      }

      id = R.id.trends_layout;
      RecyclerView trendsLayout = ViewBindings.findChildViewById(rootView, id);
      if (trendsLayout == null) {
        break missingId;
      }

      // Every local is non-null at this point, which matches the NonNull fields. The cast throws
      // ClassCastException unless the root is a LinearLayout.
      return new FragmentDiscoverBinding((LinearLayout) rootView, actorsLayout, authorsLayout, discoverSections, newReleasesLayout, scrollViewSections, soon, soonEmpty, soonGetStartedButton, soonLayout, soonLoadingProgress, trendsLayout);
    }
    // Only reachable by break. The message uses the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
