/*
 * Binds the dialog_splash_recommendations layout, whose FrameLayout root holds 21 required
 * children. One of them, book_themes_layout, is wrapped in its own ListItemRecsCategoriesBinding,
 * so its inner views are reached through that object. inflate builds the tree and calls bind. bind
 * looks up the ids in a fixed order and stops at the first one not found, throwing with that id's
 * resource name. Only after all lookups succeed does the private constructor run, so every field
 * of an instance is non-null.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.PerkFlow;
import com.valdarix.fling.widget.SpicinessView;

/**
 * Holds the views of dialog_splash_recommendations (hand-written in the style of a generated view binding).
 */
public final class DialogSplashRecommendationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final MaterialButton bookPlayButton;

  @NonNull
  public final TextView bookRating;

  @NonNull
  public final MaterialButton bookReadButton;

  /**
   * Not a plain view but a nested binding, built by ListItemRecsCategoriesBinding.bind from the
   * view found under book_themes_layout; its root and children belong to that object.
   */
  @NonNull
  public final ListItemRecsCategoriesBinding bookThemesLayout;

  @NonNull
  public final TextView bookTileBadgeBookSeries;

  @NonNull
  public final TextView bookViews;

  @NonNull
  public final ImageView btnCloseWarning;

  @NonNull
  public final ImageView closeButton;

  /**
   * A NestedScrollView; the view under container_splash_book must be that type, or the cast in
   * bind throws.
   */
  @NonNull
  public final NestedScrollView containerSplashBook;

  @NonNull
  public final TextView content;

  /**
   * contentWarnings and warningsCard are both MaterialCardView but come from different ids,
   * content_warnings and warnings_card, and both are required.
   */
  @NonNull
  public final MaterialCardView contentWarnings;

  @NonNull
  public final ImageView icArrowWarning;

  @NonNull
  public final ImageView ivBookRecommendation;

  /**
   * perks1 and perks2 are ConstraintLayouts bound from perks_1 and perks_2; one without the other
   * fails bind.
   */
  @NonNull
  public final ConstraintLayout perks1;

  @NonNull
  public final ConstraintLayout perks2;

  @NonNull
  public final ProgressBar progressBooksSplash;

  @NonNull
  public final SpicinessView spicinessLevel;

  @NonNull
  public final MaterialCardView warningsCard;

  /**
   * warningsFirst and warningsSecond use the app's PerkFlow type, so the views under
   * warnings_first and warnings_second must be PerkFlow instances.
   */
  @NonNull
  public final PerkFlow warningsFirst;

  @NonNull
  public final PerkFlow warningsSecond;

  /**
   * The fifth parameter takes the nested binding, not the raw view; bind passes
   * binding_bookThemesLayout here.
   */
  private DialogSplashRecommendationsBinding(@NonNull FrameLayout rootView, @NonNull TextView bookName, @NonNull MaterialButton bookPlayButton, @NonNull TextView bookRating, @NonNull MaterialButton bookReadButton, @NonNull ListItemRecsCategoriesBinding bookThemesLayout, @NonNull TextView bookTileBadgeBookSeries, @NonNull TextView bookViews, @NonNull ImageView btnCloseWarning, @NonNull ImageView closeButton, @NonNull NestedScrollView containerSplashBook, @NonNull TextView content, @NonNull MaterialCardView contentWarnings, @NonNull ImageView icArrowWarning, @NonNull ImageView ivBookRecommendation, @NonNull ConstraintLayout perks1, @NonNull ConstraintLayout perks2, @NonNull ProgressBar progressBooksSplash, @NonNull SpicinessView spicinessLevel, @NonNull MaterialCardView warningsCard, @NonNull PerkFlow warningsFirst, @NonNull PerkFlow warningsSecond) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.bookPlayButton = bookPlayButton;
    this.bookRating = bookRating;
    this.bookReadButton = bookReadButton;
    this.bookThemesLayout = bookThemesLayout;
    this.bookTileBadgeBookSeries = bookTileBadgeBookSeries;
    this.bookViews = bookViews;
    this.btnCloseWarning = btnCloseWarning;
    this.closeButton = closeButton;
    this.containerSplashBook = containerSplashBook;
    this.content = content;
    this.contentWarnings = contentWarnings;
    this.icArrowWarning = icArrowWarning;
    this.ivBookRecommendation = ivBookRecommendation;
    this.perks1 = perks1;
    this.perks2 = perks2;
    this.progressBooksSplash = progressBooksSplash;
    this.spicinessLevel = spicinessLevel;
    this.warningsCard = warningsCard;
    this.warningsFirst = warningsFirst;
    this.warningsSecond = warningsSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, when given, only supplies layout params unless
    // attachToParent is true, and then it must be non-null.
    View root = inflater.inflate(R.layout.dialog_splash_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashRecommendationsBinding bind(@NonNull View rootView) {
    int id;
    // Of the 21 lookups, book_name is tried first and warnings_second last; e.g. with both
    // close_button and content missing, the error names close_button because it comes earlier.
    missingId: {
      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_play_button;
      MaterialButton bookPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (bookPlayButton == null) {
        break missingId;
      }

      id = R.id.book_rating;
      TextView bookRating = ViewBindings.findChildViewById(rootView, id);
      if (bookRating == null) {
        break missingId;
      }

      id = R.id.book_read_button;
      MaterialButton bookReadButton = ViewBindings.findChildViewById(rootView, id);
      if (bookReadButton == null) {
        break missingId;
      }

      id = R.id.book_themes_layout;
      // Fetched as a plain View because its contents are bound by a separate binding class in the
      // next step, not here.
      View bookThemesLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookThemesLayout == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a fault inside the nested layout surfaces
      // before any later missing id in this layout is checked.
      ListItemRecsCategoriesBinding binding_bookThemesLayout = ListItemRecsCategoriesBinding.bind(bookThemesLayout);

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

      id = R.id.btn_close_warning;
      ImageView btnCloseWarning = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseWarning == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container_splash_book;
      NestedScrollView containerSplashBook = ViewBindings.findChildViewById(rootView, id);
      if (containerSplashBook == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_warnings;
      MaterialCardView contentWarnings = ViewBindings.findChildViewById(rootView, id);
      if (contentWarnings == null) {
        break missingId;
      }

      id = R.id.ic_arrow_warning;
      ImageView icArrowWarning = ViewBindings.findChildViewById(rootView, id);
      if (icArrowWarning == null) {
        break missingId;
      }

      id = R.id.iv_book_recommendation;
      ImageView ivBookRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (ivBookRecommendation == null) {
        break missingId;
      }

      id = R.id.perks_1;
      ConstraintLayout perks1 = ViewBindings.findChildViewById(rootView, id);
      if (perks1 == null) {
        break missingId;
      }

      id = R.id.perks_2;
      ConstraintLayout perks2 = ViewBindings.findChildViewById(rootView, id);
      if (perks2 == null) {
        break missingId;
      }

      id = R.id.progress_books_splash;
      ProgressBar progressBooksSplash = ViewBindings.findChildViewById(rootView, id);
      if (progressBooksSplash == null) {
        break missingId;
      }

      id = R.id.spiciness_level;
      SpicinessView spicinessLevel = ViewBindings.findChildViewById(rootView, id);
      if (spicinessLevel == null) {
        break missingId;
      }

      id = R.id.warnings_card;
      MaterialCardView warningsCard = ViewBindings.findChildViewById(rootView, id);
      if (warningsCard == null) {
        break missingId;
      }

      id = R.id.warnings_first;
      PerkFlow warningsFirst = ViewBindings.findChildViewById(rootView, id);
      if (warningsFirst == null) {
        break missingId;
      }

      id = R.id.warnings_second;
      PerkFlow warningsSecond = ViewBindings.findChildViewById(rootView, id);
      if (warningsSecond == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast requires the root to be a
      // FrameLayout.
      return new DialogSplashRecommendationsBinding((FrameLayout) rootView, bookName, bookPlayButton, bookRating, bookReadButton, binding_bookThemesLayout, bookTileBadgeBookSeries, bookViews, btnCloseWarning, closeButton, containerSplashBook, content, contentWarnings, icArrowWarning, ivBookRecommendation, perks1, perks2, progressBooksSplash, spicinessLevel, warningsCard, warningsFirst, warningsSecond);
    }
    // The resource name has the form package:type/entry, e.g.
    // com.valdarix.fling:id/spiciness_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
