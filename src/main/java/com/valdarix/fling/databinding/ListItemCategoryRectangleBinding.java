/*
 * Binds list_item_category_rectangle, a card root with a category colour image and a category
 * title. inflate creates the view and hands it to bind, which requires both children and throws,
 * naming the first one absent. Callers then set the colour and title through the two public
 * fields.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;

public final class ListItemCategoryRectangleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView categoryColor;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Private, so the three references always come from a successful bind.
   */
  private ListItemCategoryRectangleBinding(@NonNull CardView rootView,
      @NonNull ImageView categoryColor, @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryColor = categoryColor;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCategoryRectangleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCategoryRectangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the card is returned. Attaching happens only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_category_rectangle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCategoryRectangleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // category_color is checked before category_title. If both are missing, the exception names
    // category_color.
    missingId: {
      id = R.id.category_color;
      ImageView categoryColor = ViewBindings.findChildViewById(rootView, id);
      if (categoryColor == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a CardView. Any other type throws ClassCastException.
      return new ListItemCategoryRectangleBinding((CardView) rootView, categoryColor,
          categoryTitle);
    }
    // Builds the message from the failing id's resource name, and throws
    // Resources.NotFoundException instead if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
