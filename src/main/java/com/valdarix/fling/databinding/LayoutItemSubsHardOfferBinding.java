/*
 * Wraps one inflated subscription-offer layout and exposes twenty of its descendant views as typed
 * final fields: a weekly card, a yearly card and a trial card with their contents. Callers either
 * inflate the layout through one of the two inflate methods or pass an already inflated root to
 * bind. Both paths end in bind, which looks up every view by its R.id in a fixed order and only
 * then calls the private constructor. An instance therefore never holds a null field, and a layout
 * lacking any listed ID produces an exception rather than a partial binding.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.valdarix.fling.R;

/**
 * Holds the views of layout_item_subs_hard_offer (hand-written in the style of a generated view binding).
 */
public final class LayoutItemSubsHardOfferBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the view it receives to LinearLayout, so
   * a root of any other type fails with ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once by the constructor from the lookup in bind, so it
   * stays bound to the same view object for the life of this binding and needs no null check.
   */
  @NonNull
  public final MaterialCardView weeklySub;

  @NonNull
  public final LinearLayout weeklyContent;

  @NonNull
  public final TextView textWeekly;

  @NonNull
  public final CheckBox checkboxWeekly;

  @NonNull
  public final TextView weeklyPrice;

  @NonNull
  public final TextView oldPriceForFullWeek;

  @NonNull
  public final TextView priceForFullWeek;

  @NonNull
  public final MaterialCardView yearlySub;

  @NonNull
  public final LinearLayout yearlyContent;

  @NonNull
  public final TextView textYearly;

  @NonNull
  public final CheckBox checkboxYearly;

  @NonNull
  public final TextView yearlyPrice;

  @NonNull
  public final TextView oldPriceForFullYear;

  @NonNull
  public final TextView priceForFullYear;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final MaterialCardView trialCard;

  @NonNull
  public final LinearLayout trialContent;

  @NonNull
  public final TextView daysFree;

  @NonNull
  public final ImageView toggle2;

  @NonNull
  public final TextView notSureText;

  /**
   * Private, so bind is the only way in. It only stores references and does no lookup, so its
   * parameter order must match the argument order of the new call at the end of bind.
   */
  private LayoutItemSubsHardOfferBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView weeklySub, @NonNull LinearLayout weeklyContent, @NonNull TextView textWeekly, @NonNull CheckBox checkboxWeekly, @NonNull TextView weeklyPrice, @NonNull TextView oldPriceForFullWeek, @NonNull TextView priceForFullWeek, @NonNull MaterialCardView yearlySub, @NonNull LinearLayout yearlyContent, @NonNull TextView textYearly, @NonNull CheckBox checkboxYearly, @NonNull TextView yearlyPrice, @NonNull TextView oldPriceForFullYear, @NonNull TextView priceForFullYear, @NonNull TextView saveText, @NonNull MaterialCardView trialCard, @NonNull LinearLayout trialContent, @NonNull TextView daysFree, @NonNull ImageView toggle2, @NonNull TextView notSureText) {
    this.rootView = rootView;
    this.weeklySub = weeklySub;
    this.weeklyContent = weeklyContent;
    this.textWeekly = textWeekly;
    this.checkboxWeekly = checkboxWeekly;
    this.weeklyPrice = weeklyPrice;
    this.oldPriceForFullWeek = oldPriceForFullWeek;
    this.priceForFullWeek = priceForFullWeek;
    this.yearlySub = yearlySub;
    this.yearlyContent = yearlyContent;
    this.textYearly = textYearly;
    this.checkboxYearly = checkboxYearly;
    this.yearlyPrice = yearlyPrice;
    this.oldPriceForFullYear = oldPriceForFullYear;
    this.priceForFullYear = priceForFullYear;
    this.saveText = saveText;
    this.trialCard = trialCard;
    this.trialContent = trialContent;
    this.daysFree = daysFree;
    this.toggle2 = toggle2;
    this.notSureText = notSureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, typed as such rather than as View.
    return rootView;
  }

  @NonNull
  public static LayoutItemSubsHardOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams;
    // the caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSubsHardOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so that inflate
    // returns the layout's own root rather than parent. parent is still passed so the root gets
    // LayoutParams matching it.
    View root = inflater.inflate(R.layout.layout_item_subs_hard_offer, parent, false);
    // Attaching happens here after inflation, so the root becomes the last child of parent and
    // bind still receives the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSubsHardOfferBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails and the block is left, id still holds
    // the ID that was not found.
    int id;
    // Labeled block used as an early exit. Every failed lookup breaks out to the error code below,
    // while the success path returns from inside, so the code after the block runs only when a
    // view is missing.
    missingId: {
      // Lookups run in field order and stop at the first miss. If both weekly_sub and yearly_sub
      // were absent, only weekly_sub would be named in the exception because it is checked first.
      id = R.id.weekly_sub;
      MaterialCardView weeklySub = ViewBindings.findChildViewById(rootView, id);
      if (weeklySub == null) {
        break missingId;
      }

      id = R.id.weekly_content;
      LinearLayout weeklyContent = ViewBindings.findChildViewById(rootView, id);
      if (weeklyContent == null) {
        break missingId;
      }

      id = R.id.text_weekly;
      TextView textWeekly = ViewBindings.findChildViewById(rootView, id);
      if (textWeekly == null) {
        break missingId;
      }

      id = R.id.checkbox_weekly;
      CheckBox checkboxWeekly = ViewBindings.findChildViewById(rootView, id);
      if (checkboxWeekly == null) {
        break missingId;
      }

      id = R.id.weekly_price;
      TextView weeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPrice == null) {
        break missingId;
      }

      id = R.id.old_price_for_full_week;
      TextView oldPriceForFullWeek = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceForFullWeek == null) {
        break missingId;
      }

      id = R.id.price_for_full_week;
      TextView priceForFullWeek = ViewBindings.findChildViewById(rootView, id);
      if (priceForFullWeek == null) {
        break missingId;
      }

      id = R.id.yearly_sub;
      MaterialCardView yearlySub = ViewBindings.findChildViewById(rootView, id);
      if (yearlySub == null) {
        break missingId;
      }

      id = R.id.yearly_content;
      LinearLayout yearlyContent = ViewBindings.findChildViewById(rootView, id);
      if (yearlyContent == null) {
        break missingId;
      }

      id = R.id.text_yearly;
      TextView textYearly = ViewBindings.findChildViewById(rootView, id);
      if (textYearly == null) {
        break missingId;
      }

      id = R.id.checkbox_yearly;
      CheckBox checkboxYearly = ViewBindings.findChildViewById(rootView, id);
      if (checkboxYearly == null) {
        break missingId;
      }

      id = R.id.yearly_price;
      TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      id = R.id.old_price_for_full_year;
      TextView oldPriceForFullYear = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceForFullYear == null) {
        break missingId;
      }

      id = R.id.price_for_full_year;
      TextView priceForFullYear = ViewBindings.findChildViewById(rootView, id);
      if (priceForFullYear == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.trial_card;
      MaterialCardView trialCard = ViewBindings.findChildViewById(rootView, id);
      if (trialCard == null) {
        break missingId;
      }

      id = R.id.trial_content;
      LinearLayout trialContent = ViewBindings.findChildViewById(rootView, id);
      if (trialContent == null) {
        break missingId;
      }

      id = R.id.days_free;
      TextView daysFree = ViewBindings.findChildViewById(rootView, id);
      if (daysFree == null) {
        break missingId;
      }

      id = R.id.toggle2;
      ImageView toggle2 = ViewBindings.findChildViewById(rootView, id);
      if (toggle2 == null) {
        break missingId;
      }

      id = R.id.not_sure_text;
      TextView notSureText = ViewBindings.findChildViewById(rootView, id);
      if (notSureText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The cast assumes the layout root is a
      // LinearLayout.
      return new LayoutItemSubsHardOfferBinding((LinearLayout) rootView, weeklySub, weeklyContent, textWeekly, checkboxWeekly, weeklyPrice, oldPriceForFullWeek, priceForFullWeek, yearlySub, yearlyContent, textYearly, checkboxYearly, yearlyPrice, oldPriceForFullYear, priceForFullYear, saveText, trialCard, trialContent, daysFree, toggle2, notSureText);
    }
    // Converts the numeric ID into its resource name, of the form package:id/entry such as one
    // ending in id/weekly_sub, so the message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
