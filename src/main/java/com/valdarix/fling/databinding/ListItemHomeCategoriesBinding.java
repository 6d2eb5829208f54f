/*
 * Wraps the home categories row, whose layout root is itself a RecyclerView. The same object is
 * exposed both as the root and as categoriesRecycler. No child lookup happens, and bind only
 * checks for null before building the binding.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.list_item_home_categories (written by hand in the generated style).
 */
public final class ListItemHomeCategoriesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same instance as rootView, so setting an adapter or layout manager here configures the root
   * itself.
   */
  @NonNull
  public final RecyclerView categoriesRecycler;

  private ListItemHomeCategoriesBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView categoriesRecycler) {
    this.rootView = rootView;
    this.categoriesRecycler = categoriesRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching follows through addView when asked.
    View root = inflater.inflate(R.layout.list_item_home_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeCategoriesBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of a binding being built around
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Passing rootView twice is how the root also serves as the categories list; the cast requires
    // the layout root to be a RecyclerView.
    return new ListItemHomeCategoriesBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
