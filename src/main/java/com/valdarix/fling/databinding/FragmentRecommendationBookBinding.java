/*
 * Binds the recommendation book screen under a ConstraintLayout root: title and info texts, rating
 * and view counts, read and play UnlockButtons, a spiciness view, two guidelines, warning cards
 * with an arrow and close button, and two PerkFlow rows. inflate creates the tree from
 * fragment_recommendation_book and hands the root to bind, which performs twenty-three lookups in
 * alphabetical id order. The book_themes_layout child is wrapped by
 * ListItemRecsCategoriesBinding.bind, so callers reach it as a nested binding. Construction
 * succeeds only when every lookup does; otherwise a NullPointerException names the first missing
 * id.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.PerkFlow;
import com.valdarix.fling.widget.SpicinessView;
import com.valdarix.fling.widget.UnlockButton;

/**
 * Holds the views of fragment_recommendation_book (hand-written in the style of a generated view binding).
 */
public final class FragmentRecommendationBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed AppCompatTextView, though the playlist binding reads the same book_info id as a plain
   * TextView; each class only searches its own tree.
   */
  @NonNull
  public final AppCompatTextView bookInfo;

  @NonNull
  public final UnlockButton bookPlayButton;

  @NonNull
  public final TextView bookRating;

  @NonNull
  public final UnlockButton bookReadButton;

  @NonNull
  public final LinearLayout bookStats;

  /**
   * Nested binding built from the view found at book_themes_layout, so its children are resolved
   * along with this object.
   */
  @NonNull
  public final ListItemRecsCategoriesBinding bookThemesLayout;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView bookViews;

  @NonNull
  public final ImageButton btnCloseWarning;

  @NonNull
  public final LinearLayout containerButtons;

  @NonNull
  public final MaterialCardView contentWarnings;

  /**
   * Guideline fields reference ConstraintLayout helpers; they are found by id like any other child
   * and must exist for bind to succeed.
   */
  @NonNull
  public final Guideline horizontal04;

  @NonNull
  public final ImageView icArrowWarning;

  @NonNull
  public final ImageView icWarning;

  @NonNull
  public final ConstraintLayout perks1;

  @NonNull
  public final ConstraintLayout perks2;

  @NonNull
  public final SpicinessView spicinessLevel;

  @NonNull
  public final TextView titleAfterBook;

  @NonNull
  public final Guideline topHorizontal;

  @NonNull
  public final ConstraintLayout warningPerkContainer;

  /**
   * contentWarnings and warningsCard are both MaterialCardViews with separate ids, so each must be
   * present independently.
   */
  @NonNull
  public final MaterialCardView warningsCard;

  @NonNull
  public final PerkFlow warningsFirst;

  @NonNull
  public final PerkFlow warningsSecond;

  /**
   * Private; every argument reaching it has been null-checked in bind, so all twenty-three fields
   * are non-null.
   */
  private FragmentRecommendationBookBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView bookInfo, @NonNull UnlockButton bookPlayButton, @NonNull TextView bookRating, @NonNull UnlockButton bookReadButton, @NonNull LinearLayout bookStats, @NonNull ListItemRecsCategoriesBinding bookThemesLayout, @NonNull TextView bookTitle, @NonNull TextView bookViews, @NonNull ImageButton btnCloseWarning, @NonNull LinearLayout containerButtons, @NonNull MaterialCardView contentWarnings, @NonNull Guideline horizontal04, @NonNull ImageView icArrowWarning, @NonNull ImageView icWarning, @NonNull ConstraintLayout perks1, @NonNull ConstraintLayout perks2, @NonNull SpicinessView spicinessLevel, @NonNull TextView titleAfterBook, @NonNull Guideline topHorizontal, @NonNull ConstraintLayout warningPerkContainer, @NonNull MaterialCardView warningsCard, @NonNull PerkFlow warningsFirst, @NonNull PerkFlow warningsSecond) {
    this.rootView = rootView;
    this.bookInfo = bookInfo;
    this.bookPlayButton = bookPlayButton;
    this.bookRating = bookRating;
    this.bookReadButton = bookReadButton;
    this.bookStats = bookStats;
    this.bookThemesLayout = bookThemesLayout;
    this.bookTitle = bookTitle;
    this.bookViews = bookViews;
    this.btnCloseWarning = btnCloseWarning;
    this.containerButtons = containerButtons;
    this.contentWarnings = contentWarnings;
    this.horizontal04 = horizontal04;
    this.icArrowWarning = icArrowWarning;
    this.icWarning = icWarning;
    this.perks1 = perks1;
    this.perks2 = perks2;
    this.spicinessLevel = spicinessLevel;
    this.titleAfterBook = titleAfterBook;
    this.topHorizontal = topHorizontal;
    this.warningPerkContainer = warningPerkContainer;
    this.warningsCard = warningsCard;
    this.warningsFirst = warningsFirst;
    this.warningsSecond = warningsSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendationBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the returned root is detached, and its layout_ attributes
    // have no parent LayoutParams to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendationBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the ConstraintLayout root as the return value; attaching happens below
    // only on request.
    View root = inflater.inflate(R.layout.fragment_recommendation_book, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendationBookBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, break jumps past the return to the error path, with id holding the id
    // that was not found.
    missingId: {
      id = R.id.book_info;
      AppCompatTextView bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_play_button;
      // UnlockButton, SpicinessView and PerkFlow are app widgets; the inferred type must match the
      // view class in the layout, or the assignment throws ClassCastException.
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

      id = R.id.book_stats;
      LinearLayout bookStats = ViewBindings.findChildViewById(rootView, id);
      if (bookStats == null) {
        break missingId;
      }

      id = R.id.book_themes_layout;
      // Found as a plain View first and wrapped only after its null check, so the nested bind
      // never receives null.
      View bookThemesLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookThemesLayout == null) {
        break missingId;
      }
      // Exceptions thrown inside ListItemRecsCategoriesBinding.bind pass straight out of this
      // method and do not go through the missingId handler.
      ListItemRecsCategoriesBinding binding_bookThemesLayout = ListItemRecsCategoriesBinding.bind(bookThemesLayout);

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

      id = R.id.btn_close_warning;
      ImageButton btnCloseWarning = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseWarning == null) {
        break missingId;
      }

      id = R.id.container_buttons;
      LinearLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      id = R.id.content_warnings;
      MaterialCardView contentWarnings = ViewBindings.findChildViewById(rootView, id);
      if (contentWarnings == null) {
        break missingId;
      }

      id = R.id.horizontal_04;
      Guideline horizontal04 = ViewBindings.findChildViewById(rootView, id);
      if (horizontal04 == null) {
        break missingId;
      }

      id = R.id.ic_arrow_warning;
      ImageView icArrowWarning = ViewBindings.findChildViewById(rootView, id);
      if (icArrowWarning == null) {
        break missingId;
      }

      id = R.id.ic_warning;
      ImageView icWarning = ViewBindings.findChildViewById(rootView, id);
      if (icWarning == null) {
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

      id = R.id.spiciness_level;
      SpicinessView spicinessLevel = ViewBindings.findChildViewById(rootView, id);
      if (spicinessLevel == null) {
        break missingId;
      }

      id = R.id.title_after_book;
      TextView titleAfterBook = ViewBindings.findChildViewById(rootView, id);
      if (titleAfterBook == null) {
        break missingId;
      }

      id = R.id.top_horizontal;
      Guideline topHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (topHorizontal == null) {
        break missingId;
      }

      id = R.id.warning_perk_container;
      ConstraintLayout warningPerkContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningPerkContainer == null) {
        break missingId;
      }

      id = R.id.warnings_card;
      MaterialCardView warningsCard = ViewBindings.findChildViewById(rootView, id);
      if (warningsCard == null) {
        break missingId;
      }

      id = R.id.warnings_first;
      // Two PerkFlow lookups follow; if both warnings_first and warnings_second were absent, only
      // warnings_first would be reported.
      PerkFlow warningsFirst = ViewBindings.findChildViewById(rootView, id);
      if (warningsFirst == null) {
        break missingId;
      }

      id = R.id.warnings_second;
      PerkFlow warningsSecond = ViewBindings.findChildViewById(rootView, id);
      if (warningsSecond == null) {
        break missingId;
      }

      // The nested binding goes in place of the raw themes view; the cast requires the root to be
      // a ConstraintLayout.
      return new FragmentRecommendationBookBinding((ConstraintLayout) rootView, bookInfo, bookPlayButton, bookRating, bookReadButton, bookStats, binding_bookThemesLayout, bookTitle, bookViews, btnCloseWarning, containerButtons, contentWarnings, horizontal04, icArrowWarning, icWarning, perks1, perks2, spicinessLevel, titleAfterBook, topHorizontal, warningPerkContainer, warningsCard, warningsFirst, warningsSecond);
    }
    // Turns the failing numeric id into its resource name in package:id/name form, so the message
    // identifies the view in layout terms.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so no caller is forced to catch it; a layout missing any
    // of the twenty-three views fails here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
