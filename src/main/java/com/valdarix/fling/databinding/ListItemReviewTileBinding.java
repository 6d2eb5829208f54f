/*
 * Wraps a review tile: a LinearLayout root holding author, date and text TextViews and a
 * RatingBar. inflate builds the tree and hands it to bind, which resolves the four children in a
 * fixed order. bind throws a NullPointerException naming the first absent child, so a binding
 * exists only when all four were found.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * Holds the views of list_item_review_tile (hand-written in the style of a generated view binding).
 */
public final class ListItemReviewTileBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts to LinearLayout, so other root types fail.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reviewAuthor;

  @NonNull
  public final RatingBar reviewRating;

  @NonNull
  public final TextView reviewDate;

  @NonNull
  public final TextView reviewText;

  /**
   * Parameter order matches bind's lookup order: author, rating, date, text.
   */
  private ListItemReviewTileBinding(@NonNull LinearLayout rootView, @NonNull TextView reviewAuthor, @NonNull RatingBar reviewRating, @NonNull TextView reviewDate, @NonNull TextView reviewText) {
    this.rootView = rootView;
    this.reviewAuthor = reviewAuthor;
    this.reviewRating = reviewRating;
    this.reviewDate = reviewDate;
    this.reviewText = reviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReviewTileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent given, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReviewTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added afterwards by
    // addView.
    View root = inflater.inflate(R.layout.list_item_review_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReviewTileBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. When review_rating is missing, for example, the break happens
    // at the second lookup with id still equal to R.id.review_rating, and date and text are
    // skipped.
    missingId: {
      id = R.id.review_author;
      TextView reviewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (reviewAuthor == null) {
        break missingId;
      }

      id = R.id.review_rating;
      RatingBar reviewRating = ViewBindings.findChildViewById(rootView, id);
      if (reviewRating == null) {
        break missingId;
      }

      id = R.id.review_date;
      TextView reviewDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewDate == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      return new ListItemReviewTileBinding((LinearLayout) rootView, reviewAuthor, reviewRating, reviewDate, reviewText);
    }
    // Converts the failing ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
