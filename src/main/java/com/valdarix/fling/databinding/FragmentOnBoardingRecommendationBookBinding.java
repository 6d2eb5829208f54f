/*
 * Binds the views of the fragment_on_boarding_recommendation_book layout to typed fields, among
 * them custom widget types (UnlockButton, SpicinessView, PerkFlow) and a nested
 * ListItemRecsCategoriesBinding. inflate builds the tree from that layout and sends its
 * FrameLayout root to bind. bind resolves twenty-two ids in the alphabetical order of their names
 * and ends in a single throw naming the first one that is absent. The private constructor then
 * stores the views, so a returned instance has every field filled and getRoot gives the
 * FrameLayout root.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.valdarix.fling.R;
import com.valdarix.fling.widget.PerkFlow;
import com.valdarix.fling.widget.SpicinessView;
import com.valdarix.fling.widget.UnlockButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentOnBoardingRecommendationBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView bookInfo;

  /**
   * Declared as the custom UnlockButton type, so the view found under book_play_button must be an
   * instance of that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final UnlockButton bookPlayButton;

  @NonNull
  public final TextView bookRating;

  @NonNull
  public final UnlockButton bookReadButton;

  /**
   * Holds a nested binding for the book_themes_layout child rather than the raw View, so that
   * child's views are reached through this object.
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
   * Holds the Guideline found under id horizontal_04; like topHorizontal, it is exposed as a typed
   * field just as the other views are.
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

  @NonNull
  public final MaterialCardView warningsCard;

  /**
   * warningsFirst and warningsSecond are both PerkFlow views with separate ids, so both must be
   * present for bind to succeed.
   */
  @NonNull
  public final PerkFlow warningsFirst;

  @NonNull
  public final PerkFlow warningsSecond;

  /**
   * Private, so only bind creates instances, after all lookups and the nested bind have succeeded;
   * the argument order mirrors the order of the lookups.
   */
  private FragmentOnBoardingRecommendationBookBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView bookInfo, @NonNull UnlockButton bookPlayButton,
      @NonNull TextView bookRating, @NonNull UnlockButton bookReadButton,
      @NonNull ListItemRecsCategoriesBinding bookThemesLayout, @NonNull TextView bookTitle,
      @NonNull TextView bookViews, @NonNull ImageButton btnCloseWarning,
      @NonNull LinearLayout containerButtons, @NonNull MaterialCardView contentWarnings,
      @NonNull Guideline horizontal04, @NonNull ImageView icArrowWarning,
      @NonNull ImageView icWarning, @NonNull ConstraintLayout perks1,
      @NonNull ConstraintLayout perks2, @NonNull SpicinessView spicinessLevel,
      @NonNull TextView titleAfterBook, @NonNull Guideline topHorizontal,
      @NonNull ConstraintLayout warningPerkContainer, @NonNull MaterialCardView warningsCard,
      @NonNull PerkFlow warningsFirst, @NonNull PerkFlow warningsSecond) {
    this.rootView = rootView;
    this.bookInfo = bookInfo;
    this.bookPlayButton = bookPlayButton;
    this.bookRating = bookRating;
    this.bookReadButton = bookReadButton;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingRecommendationBookBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which returns a root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingRecommendationBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent serves only to compute layout parameters, and
    // attaching is left to the addView below, which throws if parent is null while attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_on_boarding_recommendation_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingRecommendationBookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each missing check breaks out while id holds the id just searched. For example, if every
    // view up to book_views is present but btn_close_warning is absent, id equals
    // R.id.btn_close_warning at the break, and the fourteen later ids, container_buttons through
    // warnings_second, are never searched.
    missingId: {
      id = R.id.book_info;
      AppCompatTextView bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_play_button;
      // The found view is cast to the local's declared type, so a view with this id of another
      // class throws ClassCastException, not the missing-view exception.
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

      id = R.id.book_themes_layout;
      View bookThemesLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookThemesLayout == null) {
        break missingId;
      }
      // Built only after the null check above, so ListItemRecsCategoriesBinding.bind always
      // receives a found view.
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
      // SpicinessView is a project widget type; the same cast rule applies as for the other typed
      // lookups.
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
      // The two PerkFlow lookups come last in this order, so they run only after the twenty
      // earlier ids are confirmed present.
      PerkFlow warningsFirst = ViewBindings.findChildViewById(rootView, id);
      if (warningsFirst == null) {
        break missingId;
      }

      id = R.id.warnings_second;
      PerkFlow warningsSecond = ViewBindings.findChildViewById(rootView, id);
      if (warningsSecond == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to pass; it is cast only here, after all
      // lookups have succeeded.
      return new FragmentOnBoardingRecommendationBookBinding((FrameLayout) rootView, bookInfo,
          bookPlayButton, bookRating, bookReadButton, binding_bookThemesLayout, bookTitle,
          bookViews, btnCloseWarning, containerButtons, contentWarnings, horizontal04,
          icArrowWarning, icWarning, perks1, perks2, spicinessLevel, titleAfterBook, topHorizontal,
          warningPerkContainer, warningsCard, warningsFirst, warningsSecond);
    }
    // Reached only through a break; getResourceName converts the id that failed into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
