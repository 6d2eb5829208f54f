/*
 * Binds the list_item_my_book layout to six typed child views: an image, its CardView container, a
 * title, a SeekBar with its info text, and a rating text. Callers either inflate through one of
 * the two inflate overloads or pass an already-inflated view to bind. Each path ends in bind's
 * ordered lookups, which produce a fully populated instance or throw, naming the first missing ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;

public final class ListItemMyBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its own ID search from the root rather than from inside bookTileImageContainer, so no
   * particular nesting between the two is required.
   */
  @NonNull
  public final ImageView bookTileImage;

  @NonNull
  public final CardView bookTileImageContainer;

  @NonNull
  public final TextView bookTileTitle;

  /**
   * Exposed as a SeekBar, so callers get the full SeekBar API; the binding itself sets no progress
   * or range.
   */
  @NonNull
  public final SeekBar homeItemProgress;

  @NonNull
  public final TextView homeItemProgressInfo;

  @NonNull
  public final TextView textRating;

  private ListItemMyBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookTileImage, @NonNull CardView bookTileImageContainer,
      @NonNull TextView bookTileTitle, @NonNull SeekBar homeItemProgress,
      @NonNull TextView homeItemProgressInfo, @NonNull TextView textRating) {
    this.rootView = rootView;
    this.bookTileImage = bookTileImage;
    this.bookTileImageContainer = bookTileImageContainer;
    this.bookTileTitle = bookTileTitle;
    this.homeItemProgress = homeItemProgress;
    this.homeItemProgressInfo = homeItemProgressInfo;
    this.textRating = textRating;
  }

  /**
   * Returns the root that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMyBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMyBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params derived from the parent,
    // while the returned view stays the inflated root.
    View root = inflater.inflate(R.layout.list_item_my_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMyBookBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Lookups run in the order image, container, title, progress, progress info, then rating. A
    // break leaves id at the failed lookup, so with title and rating both absent, book_tile_title
    // is reported.
    missingId: {
      id = R.id.book_tile_image;
      ImageView bookTileImage = ViewBindings.findChildViewById(rootView, id);
      if (bookTileImage == null) {
        break missingId;
      }

      id = R.id.book_tile_image_container;
      CardView bookTileImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookTileImageContainer == null) {
        break missingId;
      }

      id = R.id.book_tile_title;
      TextView bookTileTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTileTitle == null) {
        break missingId;
      }

      id = R.id.home_item_progress;
      SeekBar homeItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (homeItemProgress == null) {
        break missingId;
      }

      id = R.id.home_item_progress_info;
      TextView homeItemProgressInfo = ViewBindings.findChildViewById(rootView, id);
      if (homeItemProgressInfo == null) {
        break missingId;
      }

      id = R.id.text_rating;
      TextView textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      // Reached only when all six views were found; a root that is not a ConstraintLayout fails
      // this cast.
      return new ListItemMyBookBinding((ConstraintLayout) rootView, bookTileImage,
          bookTileImageContainer, bookTileTitle, homeItemProgress, homeItemProgressInfo, textRating);
    }
    // For example, "com.valdarix.fling:id/text_rating" appears in the message when only the rating
    // text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
