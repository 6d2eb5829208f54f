/*
 * Binds dialog_remove_ads_flow_bottom, a layout with a ScrollView root, to 25 public final fields,
 * one of which wraps an included layout in its own LayoutRemoveAdsFlowPhase1Binding. Either
 * inflate overload ends in bind, which resolves each view by ID in a fixed order and returns a
 * binding only when all are present. Direct views come from findChildViewById. The included phase1
 * layout comes from findViewById and is then bound by the nested class, whose own checks run
 * before the remaining lookups. The first ID not found is reported by name in a
 * NullPointerException.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_remove_ads_flow_bottom (hand-written in the style of a generated view binding).
 */
public final class DialogRemoveAdsFlowBottomBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView, so the layout's root must be one; any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView btnBack;

  /**
   * Unlike phase2, phase1 is a nested binding over an included layout, so its child views are
   * reached through phase1's own fields and not directly here.
   */
  @NonNull
  public final LayoutRemoveAdsFlowPhase1Binding phase1;

  /**
   * The views below are looked up from the root, so the binding does not check that they sit
   * inside phase2.
   */
  @NonNull
  public final LinearLayout phase2;

  @NonNull
  public final MaterialCardView weeklySub;

  @NonNull
  public final LinearLayout weeklyContent;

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
   * buyPremiumButton2 is the only MaterialButton in this binding; there is no field for a first
   * purchase button.
   */
  @NonNull
  public final MaterialButton buyPremiumButton2;

  @NonNull
  public final TextView subTerms;

  /**
   * Private, and only bind calls it after every lookup has succeeded, so no field is ever null.
   * With eleven TextView and three ImageView parameters given by position, swapping two same-typed
   * arguments in bind would compile yet bind the wrong views.
   */
  private DialogRemoveAdsFlowBottomBinding(@NonNull ScrollView rootView, @NonNull ImageView closeBtn, @NonNull ImageView btnBack, @NonNull LayoutRemoveAdsFlowPhase1Binding phase1, @NonNull LinearLayout phase2, @NonNull MaterialCardView weeklySub, @NonNull LinearLayout weeklyContent, @NonNull CheckBox checkboxWeekly, @NonNull TextView weeklyPrice, @NonNull TextView oldPriceForFullWeek, @NonNull TextView priceForFullWeek, @NonNull MaterialCardView yearlySub, @NonNull LinearLayout yearlyContent, @NonNull TextView textYearly, @NonNull CheckBox checkboxYearly, @NonNull TextView yearlyPrice, @NonNull TextView oldPriceForFullYear, @NonNull TextView priceForFullYear, @NonNull TextView saveText, @NonNull MaterialCardView trialCard, @NonNull LinearLayout trialContent, @NonNull TextView daysFree, @NonNull ImageView toggle2, @NonNull TextView notSureText, @NonNull MaterialButton buyPremiumButton2, @NonNull TextView subTerms) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.btnBack = btnBack;
    this.phase1 = phase1;
    this.phase2 = phase2;
    this.weeklySub = weeklySub;
    this.weeklyContent = weeklyContent;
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
    this.buyPremiumButton2 = buyPremiumButton2;
    this.subTerms = subTerms;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveAdsFlowBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container shapes the root's layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveAdsFlowBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root that bind expects. The parent, when
    // given, only supplies layout parameters. addView below does the attaching and throws
    // NullPointerException for a null parent with attachToParent true.
    View root = inflater.inflate(R.layout.dialog_remove_ads_flow_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveAdsFlowBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup so that a break leaves it holding the ID that was not
      // found.
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.phase1;
      // The included layout is fetched with plain findViewById, which also matches the root
      // itself, then passed to the nested bind. If that included layout lacks one of its own
      // views, the exception comes from inside that call and this binding is never built.
      View phase1View = rootView.findViewById(id);
      if (phase1View == null) {
        break missingId;
      }
      LayoutRemoveAdsFlowPhase1Binding phase1 = LayoutRemoveAdsFlowPhase1Binding.bind(phase1View);

      // Direct lookups resume here; findChildViewById returns null for an ID absent beneath
      // rootView, which sends control to the error path.
      id = R.id.phase2;
      LinearLayout phase2 = ViewBindings.findChildViewById(rootView, id);
      if (phase2 == null) {
        break missingId;
      }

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

      // Lookup order sets which ID is reported when several are absent: a layout lacking both
      // trial_card and sub_terms reports trial_card.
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

      // Read as ImageView; a view under this ID of another type throws ClassCastException here
      // instead of the missing-view exception.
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

      id = R.id.buy_premium_button2;
      MaterialButton buyPremiumButton2 = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton2 == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      // All 25 lookups succeeded; the arguments must stay in the constructor's parameter order.
      return new DialogRemoveAdsFlowBottomBinding((ScrollView) rootView, closeBtn, btnBack, phase1, phase2, weeklySub, weeklyContent, checkboxWeekly, weeklyPrice, oldPriceForFullWeek, priceForFullWeek, yearlySub, yearlyContent, textYearly, checkboxYearly, yearlyPrice, oldPriceForFullYear, priceForFullYear, saveText, trialCard, trialContent, daysFree, toggle2, notSureText, buyPremiumButton2, subTerms);
    }
    // Only a break reaches this; getResourceName turns id into the full resource name shown in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
