/*
 * Binds list_item_book_preview, a frame root holding a book cover image inside a card container, a
 * discount text and a series badge. Both inflate overloads inflate without attaching, optionally
 * add the root to the parent, and pass it to bind. bind looks up the four children in order and
 * throws, naming the first one absent, so every instance has all four fields set. The binding
 * keeps no other state and fills no content.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;

public final class ListItemBookPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bookDiscount;

  @NonNull
  public final ImageView bookImage;

  @NonNull
  public final CardView bookImageContainer;

  @NonNull
  public final TextView bookSeriesBadge;

  private ListItemBookPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bookDiscount, @NonNull ImageView bookImage,
      @NonNull CardView bookImageContainer, @NonNull TextView bookSeriesBadge) {
    this.rootView = rootView;
    this.bookDiscount = bookDiscount;
    this.bookImage = bookImage;
    this.bookImageContainer = bookImageContainer;
    this.bookSeriesBadge = bookSeriesBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBookPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBookPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root. A parent, when given, only sets
    // layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_book_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBookPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Setting id before each lookup lets the code after the block name the missing child. For
    // example, if book_image_container is absent, bookDiscount and bookImage are found, then the
    // break leaves id at R.id.book_image_container.
    missingId: {
      id = R.id.book_discount;
      TextView bookDiscount = ViewBindings.findChildViewById(rootView, id);
      if (bookDiscount == null) {
        break missingId;
      }

      id = R.id.book_image;
      ImageView bookImage = ViewBindings.findChildViewById(rootView, id);
      if (bookImage == null) {
        break missingId;
      }

      id = R.id.book_image_container;
      CardView bookImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookImageContainer == null) {
        break missingId;
      }

      id = R.id.book_series_badge;
      TextView bookSeriesBadge = ViewBindings.findChildViewById(rootView, id);
      if (bookSeriesBadge == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException after the lookups
      // succeed.
      return new ListItemBookPreviewBinding((FrameLayout) rootView, bookDiscount, bookImage,
          bookImageContainer, bookSeriesBadge);
    }
    // Only reached through a break. The exception message appends the resource name of the last id
    // tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
