/*
 * Binds the layout_item_subs_hard_offer_v2 layout, which offers a weekly and a yearly subscription
 * choice. Each choice has its own card, checkbox, label, current price, old price and a red-line
 * view tied to that old price, and the layout adds a sale info block, a save text and a full-year
 * price text. Both inflate overloads end in bind, which searches for the fifteen children in a
 * fixed order and throws on the first one it cannot find. The binding only holds these references:
 * it sets no text, prices or checked state, so keeping the two checkboxes consistent is left to
 * callers.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.google.android.material.card.MaterialCardView;

public final class LayoutItemSubsHardOfferV2Binding implements ViewBinding {
  /**
   * Kept private, with getRoot returning it typed as ConstraintLayout. It is a different object
   * from the nested saleInfo layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkboxWeekly;

  @NonNull
  public final CheckBox checkboxYearly;

  @NonNull
  public final AppCompatTextView priceForFullYear;

  /**
   * Typed as plain View, so callers can change its visibility or background directly but need a
   * cast for anything subclass-specific. The same holds for redLineYearlyOldPrice.
   */
  @NonNull
  public final View redLineWeeklyOldPrice;

  @NonNull
  public final View redLineYearlyOldPrice;

  /**
   * A ConstraintLayout nested inside the root. Hiding it leaves the root and both subscription
   * cards in place.
   */
  @NonNull
  public final ConstraintLayout saleInfo;

  @NonNull
  public final AppCompatTextView saveText;

  @NonNull
  public final AppCompatTextView textWeekly;

  @NonNull
  public final AppCompatTextView textYearly;

  @NonNull
  public final AppCompatTextView weeklyOldPrice;

  @NonNull
  public final AppCompatTextView weeklyPrice;

  /**
   * weeklySub and yearlySub are cards separate from checkboxWeekly and checkboxYearly. Nothing
   * here links a click on a card to its checkbox.
   */
  @NonNull
  public final MaterialCardView weeklySub;

  @NonNull
  public final AppCompatTextView yearlyOldPrice;

  @NonNull
  public final AppCompatTextView yearlyPrice;

  @NonNull
  public final MaterialCardView yearlySub;

  /**
   * Private, so instances only come from bind, after all fifteen lookups have returned non-null
   * views.
   */
  private LayoutItemSubsHardOfferV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxWeekly, @NonNull CheckBox checkboxYearly,
      @NonNull AppCompatTextView priceForFullYear, @NonNull View redLineWeeklyOldPrice,
      @NonNull View redLineYearlyOldPrice, @NonNull ConstraintLayout saleInfo,
      @NonNull AppCompatTextView saveText, @NonNull AppCompatTextView textWeekly,
      @NonNull AppCompatTextView textYearly, @NonNull AppCompatTextView weeklyOldPrice,
      @NonNull AppCompatTextView weeklyPrice, @NonNull MaterialCardView weeklySub,
      @NonNull AppCompatTextView yearlyOldPrice, @NonNull AppCompatTextView yearlyPrice,
      @NonNull MaterialCardView yearlySub) {
    this.rootView = rootView;
    this.checkboxWeekly = checkboxWeekly;
    this.checkboxYearly = checkboxYearly;
    this.priceForFullYear = priceForFullYear;
    this.redLineWeeklyOldPrice = redLineWeeklyOldPrice;
    this.redLineYearlyOldPrice = redLineYearlyOldPrice;
    this.saleInfo = saleInfo;
    this.saveText = saveText;
    this.textWeekly = textWeekly;
    this.textYearly = textYearly;
    this.weeklyOldPrice = weeklyOldPrice;
    this.weeklyPrice = weeklyPrice;
    this.weeklySub = weeklySub;
    this.yearlyOldPrice = yearlyOldPrice;
    this.yearlyPrice = yearlyPrice;
    this.yearlySub = yearlySub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSubsHardOfferV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds getRoot() to a container and
    // supplies layout params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSubsHardOfferV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's root. A given parent only
    // shapes the layout params until it is attached below.
    View root = inflater.inflate(R.layout.layout_item_subs_hard_offer_v2, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSubsHardOfferV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each lookup so that, after a break, it names the child that was
    // missing. For example, if sale_info is absent, the five earlier views are found and then
    // discarded, and the exception names sale_info.
    missingId: {
      id = R.id.checkbox_weekly;
      CheckBox checkboxWeekly = ViewBindings.findChildViewById(rootView, id);
      if (checkboxWeekly == null) {
        break missingId;
      }

      id = R.id.checkbox_yearly;
      CheckBox checkboxYearly = ViewBindings.findChildViewById(rootView, id);
      if (checkboxYearly == null) {
        break missingId;
      }

      id = R.id.price_for_full_year;
      AppCompatTextView priceForFullYear = ViewBindings.findChildViewById(rootView, id);
      if (priceForFullYear == null) {
        break missingId;
      }

      id = R.id.red_line_weekly_old_price;
      View redLineWeeklyOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (redLineWeeklyOldPrice == null) {
        break missingId;
      }

      id = R.id.red_line_yearly_old_price;
      View redLineYearlyOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (redLineYearlyOldPrice == null) {
        break missingId;
      }

      id = R.id.sale_info;
      ConstraintLayout saleInfo = ViewBindings.findChildViewById(rootView, id);
      if (saleInfo == null) {
        break missingId;
      }

      id = R.id.save_text;
      AppCompatTextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.text_weekly;
      AppCompatTextView textWeekly = ViewBindings.findChildViewById(rootView, id);
      if (textWeekly == null) {
        break missingId;
      }

      id = R.id.text_yearly;
      AppCompatTextView textYearly = ViewBindings.findChildViewById(rootView, id);
      if (textYearly == null) {
        break missingId;
      }

      id = R.id.weekly_old_price;
      AppCompatTextView weeklyOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (weeklyOldPrice == null) {
        break missingId;
      }

      id = R.id.weekly_price;
      AppCompatTextView weeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPrice == null) {
        break missingId;
      }

      id = R.id.weekly_sub;
      MaterialCardView weeklySub = ViewBindings.findChildViewById(rootView, id);
      if (weeklySub == null) {
        break missingId;
      }

      id = R.id.yearly_old_price;
      AppCompatTextView yearlyOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyOldPrice == null) {
        break missingId;
      }

      id = R.id.yearly_price;
      AppCompatTextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      id = R.id.yearly_sub;
      MaterialCardView yearlySub = ViewBindings.findChildViewById(rootView, id);
      if (yearlySub == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after every child was found. A root of another
      // type throws ClassCastException here.
      return new LayoutItemSubsHardOfferV2Binding((ConstraintLayout) rootView, checkboxWeekly,
          checkboxYearly, priceForFullYear, redLineWeeklyOldPrice, redLineYearlyOldPrice, saleInfo,
          saveText, textWeekly, textYearly, weeklyOldPrice, weeklyPrice, weeklySub, yearlyOldPrice,
          yearlyPrice, yearlySub);
    }
    // Reached only through a break. The message is "Missing required view with ID: " followed by
    // the id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
