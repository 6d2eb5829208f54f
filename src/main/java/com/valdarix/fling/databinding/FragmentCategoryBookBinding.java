/*
 * Inflates or wraps the fragment_category_book layout and collects eight children, one of which is
 * itself wrapped in a ToolbarMainBinding. bind looks each id up in a fixed order, stops at the
 * first one missing and reports it in a NullPointerException. When every lookup succeeds, the
 * found views and the nested toolbar binding are passed together into one immutable holder rooted
 * at a FrameLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.fragment_category_book (written by hand in the generated style).
 */
public final class FragmentCategoryBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so whatever view class carries this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View caterogyImageGradient;

  @NonNull
  public final RecyclerView categoryBooksRecycler;

  @NonNull
  public final TextView categoryDescription;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final FrameLayout categoryImageLayout;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final TextView categoryTitleToolbar;

  /**
   * Holds the nested binding built from the view with id toolbar, not the view itself.
   */
  @NonNull
  public final ToolbarMainBinding toolbar;

  private FragmentCategoryBookBinding(@NonNull FrameLayout rootView, @NonNull View caterogyImageGradient, @NonNull RecyclerView categoryBooksRecycler, @NonNull TextView categoryDescription, @NonNull ImageView categoryImage, @NonNull FrameLayout categoryImageLayout, @NonNull TextView categoryTitle, @NonNull TextView categoryTitleToolbar, @NonNull ToolbarMainBinding toolbar) {
    this.rootView = rootView;
    this.caterogyImageGradient = caterogyImageGradient;
    this.categoryBooksRecycler = categoryBooksRecycler;
    this.categoryDescription = categoryDescription;
    this.categoryImage = categoryImage;
    this.categoryImageLayout = categoryImageLayout;
    this.categoryTitle = categoryTitle;
    this.categoryTitleToolbar = categoryTitleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent, if any, supplies layout params, and
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_category_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBookBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below must succeed in turn. The first null jumps past the return with id naming
    // the view that failed, so the remaining lookups are skipped.
    missingId: {
      id = R.id.caterogy_image_gradient;
      // findChildViewById looks among rootView's children and their subtrees, so these views need
      // not be direct children of the root.
      View caterogyImageGradient = ViewBindings.findChildViewById(rootView, id);
      if (caterogyImageGradient == null) {
        break missingId;
      }

      id = R.id.category_books_recycler;
      RecyclerView categoryBooksRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryBooksRecycler == null) {
        break missingId;
      }

      id = R.id.category_description;
      TextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_image_layout;
      FrameLayout categoryImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryImageLayout == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.category_title_toolbar;
      TextView categoryTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is handed to ToolbarMainBinding.bind rather than stored
      // directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check has passed. Any exception it throws leaves
      // this method unchanged and does not reach the missing-id message below.
      ToolbarMainBinding binding_toolbar = ToolbarMainBinding.bind(toolbar);

      // The cast requires the root to be a FrameLayout. A root of any other type throws
      // ClassCastException.
      return new FragmentCategoryBookBinding((FrameLayout) rootView, caterogyImageGradient, categoryBooksRecycler, categoryDescription, categoryImage, categoryImageLayout, categoryTitle, categoryTitleToolbar, binding_toolbar);
    }
    // getResourceName converts the last id tried into its resource name, so the error shows a
    // readable name rather than an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
