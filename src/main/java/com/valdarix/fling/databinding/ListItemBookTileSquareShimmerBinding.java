/*
 * Wraps the square shimmer tile layout, keeping its root as a plain View with no child fields.
 * inflate builds the tree and passes it to bind, and bind checks only that a root was given.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;

/**
 * Holds the views of list_item_book_tile_square_shimmer (hand-written in the style of a generated view binding).
 */
public final class ListItemBookTileSquareShimmerBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot places no type requirement on the layout's root element.
   */
  @NonNull
  private final View rootView;

  private ListItemBookTileSquareShimmerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBookTileSquareShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBookTileSquareShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params; addView attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_book_tile_square_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBookTileSquareShimmerBinding bind(@NonNull View rootView) {
    // An explicit check makes a null root fail here with the message "rootView" instead of
    // producing a binding that holds a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListItemBookTileSquareShimmerBinding((View) rootView);
  }
}
