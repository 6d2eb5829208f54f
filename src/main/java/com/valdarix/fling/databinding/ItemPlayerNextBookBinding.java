/*
 * Holds typed references to the views of the item_player_next_book layout: a card root with a
 * cover image, title, rating, view count, new badge, spiciness view, play unlock button, close
 * button, an info container and a recommendation heading. Callers either inflate the layout
 * through one of the two inflate overloads, which both end in bind, or call bind on a view they
 * already inflated. bind looks up each required child by id and either builds the binding or
 * throws, naming the first missing child. Because the constructor is private and only bind calls
 * it, every binding that exists has all ten public fields set.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.valdarix.fling.widget.SpicinessView;
import com.valdarix.fling.widget.UnlockButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPlayerNextBookBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is typed as the card, so callers get a
   * MaterialCardView without casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView bookNewBadge;

  @NonNull
  public final UnlockButton bookPlayButton;

  @NonNull
  public final TextView bookRating;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView bookViews;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout containerInfoBook;

  @NonNull
  public final ShapeableImageView ivBookRecommendation;

  @NonNull
  public final SpicinessView spicinessLevel;

  @NonNull
  public final TextView titleRecommends;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that every
   * argument is non-null.
   */
  private ItemPlayerNextBookBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView bookNewBadge, @NonNull UnlockButton bookPlayButton,
      @NonNull TextView bookRating, @NonNull TextView bookTitle, @NonNull TextView bookViews,
      @NonNull ImageButton closeButton, @NonNull LinearLayout containerInfoBook,
      @NonNull ShapeableImageView ivBookRecommendation, @NonNull SpicinessView spicinessLevel,
      @NonNull TextView titleRecommends) {
    this.rootView = rootView;
    this.bookNewBadge = bookNewBadge;
    this.bookPlayButton = bookPlayButton;
    this.bookRating = bookRating;
    this.bookTitle = bookTitle;
    this.bookViews = bookViews;
    this.closeButton = closeButton;
    this.containerInfoBook = containerInfoBook;
    this.ivBookRecommendation = ivBookRecommendation;
    this.spicinessLevel = spicinessLevel;
    this.titleRecommends = titleRecommends;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerNextBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout params declared on the layout's root
    // element, so the caller must set params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerNextBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root and not the parent.
    // When a parent is given, it only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.item_player_next_book, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerNextBookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null and breaks out, id
    // still holds the missing view's id. For example, if book_rating is absent, the first two
    // lookups succeed, id becomes R.id.book_rating, the null check breaks, and the message ends
    // with that id's name.
    missingId: {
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

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.book_views;
      TextView bookViews = ViewBindings.findChildViewById(rootView, id);
      if (bookViews == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container_info_book;
      LinearLayout containerInfoBook = ViewBindings.findChildViewById(rootView, id);
      if (containerInfoBook == null) {
        break missingId;
      }

      id = R.id.iv_book_recommendation;
      ShapeableImageView ivBookRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (ivBookRecommendation == null) {
        break missingId;
      }

      id = R.id.spiciness_level;
      SpicinessView spicinessLevel = ViewBindings.findChildViewById(rootView, id);
      if (spicinessLevel == null) {
        break missingId;
      }

      id = R.id.title_recommends;
      TextView titleRecommends = ViewBindings.findChildViewById(rootView, id);
      if (titleRecommends == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a MaterialCardView, even when
      // all children were found.
      return new ItemPlayerNextBookBinding((MaterialCardView) rootView, bookNewBadge,
          bookPlayButton, bookRating, bookTitle, bookViews, closeButton, containerInfoBook,
          ivBookRecommendation, spicinessLevel, titleRecommends);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
