/*
 * Wraps the recs categories row layout, whose root is a RecyclerView, with no child fields.
 * inflate builds the tree and passes it to bind, which checks the root for null before wrapping
 * it.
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
 * Holds the views of list_item_recs_categories (hand-written in the style of a generated view binding).
 */
public final class ListItemRecsCategoriesBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is also the list itself, since the layout root is a RecyclerView.
   */
  @NonNull
  private final RecyclerView rootView;

  private ListItemRecsCategoriesBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecsCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecsCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, provides layout params; addView attaches only on request.
    View root = inflater.inflate(R.layout.list_item_recs_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecsCategoriesBinding bind(@NonNull View rootView) {
    // Fails fast with the message "rootView" so no binding is built around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires the layout root to be a RecyclerView.
    return new ListItemRecsCategoriesBinding((RecyclerView) rootView);
  }
}
