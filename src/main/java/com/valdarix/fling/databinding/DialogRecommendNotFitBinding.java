/*
 * Gives typed access to the views of the dialog_recommend_not_fit layout, with its custom
 * UnlockButton and SpicinessView widgets held under their own types. Both inflate methods inflate
 * the layout and pass its root to bind, and bind also accepts a root that already exists. bind
 * resolves fourteen children by id, one after another, and constructs the object only when none is
 * missing. A missing view raises a NullPointerException naming its resource, so a caller never
 * sees a half-filled binding.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.valdarix.fling.widget.SpicinessView;
import com.valdarix.fling.widget.UnlockButton;

public final class DialogRecommendNotFitBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after its cast to ConstraintLayout; getRoot hands it back to
   * whoever shows the dialog.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bookCard;

  @NonNull
  public final TextView bookNewBadge;

  /**
   * bookPlayButton and bookReadButton share the UnlockButton type but come from different ids,
   * book_play_button and book_read_button.
   */
  @NonNull
  public final UnlockButton bookPlayButton;

  @NonNull
  public final TextView bookRating;

  @NonNull
  public final UnlockButton bookReadButton;

  @NonNull
  public final TextView bookTileBadgeBookSeries;

  @NonNull
  public final TextView bookViews;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout containerButtons;

  @NonNull
  public final LinearLayout containerNewSpicy;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SpicinessView spicinessLevel;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls this, after null-checking each view it passes in.
   */
  private DialogRecommendNotFitBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bookCard, @NonNull TextView bookNewBadge,
      @NonNull UnlockButton bookPlayButton, @NonNull TextView bookRating,
      @NonNull UnlockButton bookReadButton, @NonNull TextView bookTileBadgeBookSeries,
      @NonNull TextView bookViews, @NonNull ImageView closeBtn,
      @NonNull LinearLayout containerButtons, @NonNull LinearLayout containerNewSpicy,
      @NonNull TextView desc, @NonNull ImageView image, @NonNull SpicinessView spicinessLevel,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bookCard = bookCard;
    this.bookNewBadge = bookNewBadge;
    this.bookPlayButton = bookPlayButton;
    this.bookRating = bookRating;
    this.bookReadButton = bookReadButton;
    this.bookTileBadgeBookSeries = bookTileBadgeBookSeries;
    this.bookViews = bookViews;
    this.closeBtn = closeBtn;
    this.containerButtons = containerButtons;
    this.containerNewSpicy = containerNewSpicy;
    this.desc = desc;
    this.image = image;
    this.spicinessLevel = spicinessLevel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommendNotFitBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must add the root to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommendNotFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind then
    // searches. When attachToParent is true the parent must be non-null, since it receives the
    // root through addView.
    View root = inflater.inflate(R.layout.dialog_recommend_not_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommendNotFitBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written just before its lookup, so when a break leaves the block, id holds the id
    // that failed. For example, if book_card and book_new_badge resolve but book_play_button does
    // not, the message names book_play_button and the remaining eleven lookups never run.
    missingId: {
      id = R.id.book_card;
      // findChildViewById is generic, so a view with this id but a different class causes a
      // ClassCastException here rather than a null result.
      CardView bookCard = ViewBindings.findChildViewById(rootView, id);
      if (bookCard == null) {
        break missingId;
      }

      id = R.id.book_new_badge;
      TextView bookNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (bookNewBadge == null) {
        break missingId;
      }

      id = R.id.book_play_button;
      UnlockButton bookPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (bookPlayButton == null) {
        break missingId;
      }

      id = R.id.book_rating;
      TextView bookRating = ViewBindings.findChildViewById(rootView, id);
      if (bookRating == null) {
        break missingId;
      }

      id = R.id.book_read_button;
      UnlockButton bookReadButton = ViewBindings.findChildViewById(rootView, id);
      if (bookReadButton == null) {
        break missingId;
      }

      id = R.id.book_tile_badge_book_series;
      TextView bookTileBadgeBookSeries = ViewBindings.findChildViewById(rootView, id);
      if (bookTileBadgeBookSeries == null) {
        break missingId;
      }

      id = R.id.book_views;
      TextView bookViews = ViewBindings.findChildViewById(rootView, id);
      if (bookViews == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.container_buttons;
      LinearLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      id = R.id.container_new_spicy;
      LinearLayout containerNewSpicy = ViewBindings.findChildViewById(rootView, id);
      if (containerNewSpicy == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.spiciness_level;
      SpicinessView spicinessLevel = ViewBindings.findChildViewById(rootView, id);
      if (spicinessLevel == null) {
        break missingId;
      }

      // title is checked last, so it is reported missing only after all thirteen earlier views
      // were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only once every child has resolved, so a root that is not a
      // ConstraintLayout shows up as a ClassCastException here and not as a missing-view error.
      return new DialogRecommendNotFitBinding((ConstraintLayout) rootView, bookCard, bookNewBadge,
          bookPlayButton, bookRating, bookReadButton, bookTileBadgeBookSeries, bookViews, closeBtn,
          containerButtons, containerNewSpicy, desc, image, spicinessLevel, title);
    }
    // Maps the failing id to its full resource name so the exception message names the view that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
