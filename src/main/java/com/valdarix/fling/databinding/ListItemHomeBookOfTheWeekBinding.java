/*
 * Binds the list_item_home_book_of_the_week layout to typed, final references for its ten child
 * views, so callers avoid repeated ID lookups. Both inflate overloads lead into bind. bind looks
 * up each view by ID and builds an instance only when all are found, so every instance holds
 * non-null views. The binding only keeps references: the views stay owned by the inflated
 * hierarchy, whose LinearLayout root getRoot returns.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.valdarix.fling.widget.RatingBarVector;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ListItemHomeBookOfTheWeekBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, unlike the public child-view fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookOfTheWeekDescription;

  @NonNull
  public final ShapeableImageView bookOfTheWeekImage;

  @NonNull
  public final MaterialButton bookOfTheWeekLike;

  @NonNull
  public final MaterialButton bookOfTheWeekListenButton;

  @NonNull
  public final TextView bookOfTheWeekRating;

  @NonNull
  public final RatingBarVector bookOfTheWeekRatingBar;

  @NonNull
  public final MaterialButton bookOfTheWeekReadButton;

  @NonNull
  public final TextView bookOfTheWeekReviewCount;

  @NonNull
  public final RecyclerView bookOfTheWeekTags;

  @NonNull
  public final TextView bookOfTheWeekTitle;

  /**
   * Private, so bind is the only way to build an instance, and its checks always run first.
   */
  private ListItemHomeBookOfTheWeekBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookOfTheWeekDescription, @NonNull ShapeableImageView bookOfTheWeekImage,
      @NonNull MaterialButton bookOfTheWeekLike, @NonNull MaterialButton bookOfTheWeekListenButton,
      @NonNull TextView bookOfTheWeekRating, @NonNull RatingBarVector bookOfTheWeekRatingBar,
      @NonNull MaterialButton bookOfTheWeekReadButton, @NonNull TextView bookOfTheWeekReviewCount,
      @NonNull RecyclerView bookOfTheWeekTags, @NonNull TextView bookOfTheWeekTitle) {
    this.rootView = rootView;
    this.bookOfTheWeekDescription = bookOfTheWeekDescription;
    this.bookOfTheWeekImage = bookOfTheWeekImage;
    this.bookOfTheWeekLike = bookOfTheWeekLike;
    this.bookOfTheWeekListenButton = bookOfTheWeekListenButton;
    this.bookOfTheWeekRating = bookOfTheWeekRating;
    this.bookOfTheWeekRatingBar = bookOfTheWeekRatingBar;
    this.bookOfTheWeekReadButton = bookOfTheWeekReadButton;
    this.bookOfTheWeekReviewCount = bookOfTheWeekReviewCount;
    this.bookOfTheWeekTags = bookOfTheWeekTags;
    this.bookOfTheWeekTitle = bookOfTheWeekTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout; it is the same object that was given
   * to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false, so the root gets no layout
   * params from any container.
   */
  @NonNull
  public static ListItemHomeBookOfTheWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static ListItemHomeBookOfTheWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params from it. attachToRoot
    // stays false because LayoutInflater would then return the parent, while bind needs the
    // layout's own root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_item_home_book_of_the_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeBookOfTheWeekBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still
    // holding the ID whose lookup just failed. Lookups run in this fixed order, so if both the
    // description and the title are absent, the description ID is reported.
    missingId: {
      id = R.id.book_of_the_week_description;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches. A view with this ID but another class fails the implicit cast with
      // ClassCastException instead.
      TextView bookOfTheWeekDescription = ViewBindings.findChildViewById(rootView, id);
      if (bookOfTheWeekDescription == null) {
        break missingId;
      }

      id = R.id.book_of_the_week_image;
      ShapeableImageView bookOfTheWeekImage = ViewBindings.findChildViewById(rootView, id);
      if (bookOfTheWeekImage == null) {
        break missingId;
      }

      id = R.id.book_of_the_week_like;
      MaterialButton bookOfTheWeekLike = ViewBindings.findChildViewById(rootView, id);
      if (bookOfTheWeekLike == null) {
        break missingId;
      }

      id = R.id.book_of_the_week_listen_button;
      MaterialButton bookOfTheWeekListenButton = ViewBindings.findChildViewById(rootView, id);
      if (bookOfTheWeekListenButton == null) {
        break missingId;
      }

      id = R.id.book_of_the_week_rating;
      TextView bookOfTheWeekRating = ViewBindings.findChildViewById(rootView, id);
      if (bookOfTheWeekRating == null) {
        break missingId;
      }

      id = R.id.book_of_the_week_rating_bar;
      RatingBarVector bookOfTheWeekRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (bookOfTheWeekRatingBar == null) {
        break missingId;
      }

      id = R.id.book_of_the_week_read_button;
      MaterialButton bookOfTheWeekReadButton = ViewBindings.findChildViewById(rootView, id);
      if (bookOfTheWeekReadButton == null) {
        break missingId;
      }

      id = R.id.book_of_the_week_review_count;
      TextView bookOfTheWeekReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (bookOfTheWeekReviewCount == null) {
        break missingId;
      }

      id = R.id.book_of_the_week_tags;
      RecyclerView bookOfTheWeekTags = ViewBindings.findChildViewById(rootView, id);
      if (bookOfTheWeekTags == null) {
        break missingId;
      }

      id = R.id.book_of_the_week_title;
      TextView bookOfTheWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookOfTheWeekTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a LinearLayout fails this
      // cast.
      return new ListItemHomeBookOfTheWeekBinding((LinearLayout) rootView,
          bookOfTheWeekDescription, bookOfTheWeekImage, bookOfTheWeekLike,
          bookOfTheWeekListenButton, bookOfTheWeekRating, bookOfTheWeekRatingBar,
          bookOfTheWeekReadButton, bookOfTheWeekReviewCount, bookOfTheWeekTags, bookOfTheWeekTitle);
    }
    // getResourceName returns the package:type/entry form, for example
    // "com.valdarix.fling:id/book_of_the_week_tags" when the tags list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned when a required view is absent, so callers that want to recover from
    // a mismatched layout must catch this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
