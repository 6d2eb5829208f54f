/*
 * Binds the post-book recommendation screen: a close icon, two ViewPager2 pagers, a progress bar
 * and a TabLayout inside a ConstraintLayout root. inflate produces the tree from
 * fragment_rec_after_book and passes the root to bind, which collects the five children and
 * constructs the object. The pagers and tabs are only referenced here. No adapter or tab mediator
 * is attached by this code, so wiring them is up to the caller.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_rec_after_book (hand-written in the style of a generated view binding).
 */
public final class FragmentRecAfterBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogCloseButton;

  @NonNull
  public final ViewPager2 fragmentRecsPager;

  @NonNull
  public final ViewPager2 pagerForImages;

  @NonNull
  public final ProgressBar progressBooksRecommend;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Reachable only through bind, which guarantees every argument was found.
   */
  private FragmentRecAfterBookBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dialogCloseButton, @NonNull ViewPager2 fragmentRecsPager, @NonNull ViewPager2 pagerForImages, @NonNull ProgressBar progressBooksRecommend, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.dialogCloseButton = dialogCloseButton;
    this.fragmentRecsPager = fragmentRecsPager;
    this.pagerForImages = pagerForImages;
    this.progressBooksRecommend = progressBooksRecommend;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecAfterBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecAfterBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the ConstraintLayout root is returned and its
    // layout_ attributes still get parent LayoutParams.
    View root = inflater.inflate(R.layout.fragment_rec_after_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecAfterBookBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups in alphabetical id order; the first null breaks out with id naming that view,
    // and later lookups are skipped.
    missingId: {
      id = R.id.dialog_close_button;
      ImageView dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_recs_pager;
      // The two ViewPager2 fields share a type, so the distinct ids, not the class, decide which
      // view becomes fragmentRecsPager and which becomes pagerForImages.
      ViewPager2 fragmentRecsPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecsPager == null) {
        break missingId;
      }

      id = R.id.pager_for_images;
      ViewPager2 pagerForImages = ViewBindings.findChildViewById(rootView, id);
      if (pagerForImages == null) {
        break missingId;
      }

      id = R.id.progress_books_recommend;
      ProgressBar progressBooksRecommend = ViewBindings.findChildViewById(rootView, id);
      if (progressBooksRecommend == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentRecAfterBookBinding((ConstraintLayout) rootView, dialogCloseButton, fragmentRecsPager, pagerForImages, progressBooksRecommend, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
