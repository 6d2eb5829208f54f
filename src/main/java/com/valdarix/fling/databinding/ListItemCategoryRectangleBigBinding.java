/*
 * Wraps the large rectangular category tile: a ConstraintLayout root holding an icon ImageView, a
 * subtitle TextView and a title TextView. Both inflate overloads lead to bind, which looks up the
 * three children. It either builds the binding or throws naming the first missing one, so a
 * binding never holds a null child.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.list_item_category_rectangle_big (written by hand in the generated style).
 */
public final class ListItemCategoryRectangleBigBinding implements ViewBinding {
  /**
   * Root returned by getRoot; typed as ConstraintLayout because bind casts the passed view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categorySubtitle;

  @NonNull
  public final TextView categoryTitle;

  private ListItemCategoryRectangleBigBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView categoryIcon, @NonNull TextView categorySubtitle, @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categorySubtitle = categorySubtitle;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryRectangleBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryRectangleBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when requested, is done by addView, so bind
    // always receives the tile's own root.
    View root = inflater.inflate(R.layout.list_item_category_rectangle_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryRectangleBigBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, subtitle, title, and each assigns id before searching, so a break leaves
    // id naming the missing view. For example, a missing category_subtitle stops at the second
    // lookup, and the title is never searched.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_subtitle;
      TextView categorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (categorySubtitle == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      return new ListItemCategoryRectangleBigBinding((ConstraintLayout) rootView, categoryIcon, categorySubtitle, categoryTitle);
    }
    // The numeric ID is turned into its resource name so the exception message names the view, not
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
