/*
 * Binds layout_discount_offer_phase1, a LinearLayout with two text views and a MaterialButton,
 * into final public fields. inflate builds the tree and passes it to bind, which finds
 * text_prize_title, timer_limited_offer and buy_premium_button in that order and throws a
 * NullPointerException naming the first absent id. The timer view is a plain TextView here;
 * nothing in this class updates its text.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of layout_discount_offer_phase1 (hand-written in the style of a generated view binding).
 */
public final class LayoutDiscountOfferPhase1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textPrizeTitle;

  @NonNull
  public final TextView timerLimitedOffer;

  @NonNull
  public final MaterialButton buyPremiumButton;

  private LayoutDiscountOfferPhase1Binding(@NonNull LinearLayout rootView, @NonNull TextView textPrizeTitle, @NonNull TextView timerLimitedOffer, @NonNull MaterialButton buyPremiumButton) {
    this.rootView = rootView;
    this.textPrizeTitle = textPrizeTitle;
    this.timerLimitedOffer = timerLimitedOffer;
    this.buyPremiumButton = buyPremiumButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscountOfferPhase1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiscountOfferPhase1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent, when given, only sets the root's layout parameters;
    // the addView below is the one attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_discount_offer_phase1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiscountOfferPhase1Binding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor; id then names the lookup that failed.
    missingId: {
      id = R.id.text_prize_title;
      TextView textPrizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPrizeTitle == null) {
        break missingId;
      }

      id = R.id.timer_limited_offer;
      // The view must be a TextView or subclass; another class with this id throws
      // ClassCastException here.
      TextView timerLimitedOffer = ViewBindings.findChildViewById(rootView, id);
      if (timerLimitedOffer == null) {
        break missingId;
      }

      id = R.id.buy_premium_button;
      MaterialButton buyPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton == null) {
        break missingId;
      }

      // Requires rootView to be the layout's LinearLayout root.
      return new LayoutDiscountOfferPhase1Binding((LinearLayout) rootView, textPrizeTitle, timerLimitedOffer, buyPremiumButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
