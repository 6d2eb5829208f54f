/*
 * Binds layout_buy_book_remove_ads, a LinearLayout with a text and a MaterialButton, into two
 * final public fields. inflate creates the tree and bind looks up remove_ads_text and then
 * buy_premium_button, throwing a NullPointerException that names the first one missing. Only bind
 * calls the private constructor.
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
 * Holds the views of layout_buy_book_remove_ads (hand-written in the style of a generated view binding).
 */
public final class LayoutBuyBookRemoveAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView removeAdsText;

  @NonNull
  public final MaterialButton buyPremiumButton;

  private LayoutBuyBookRemoveAdsBinding(@NonNull LinearLayout rootView, @NonNull TextView removeAdsText, @NonNull MaterialButton buyPremiumButton) {
    this.rootView = rootView;
    this.removeAdsText = removeAdsText;
    this.buyPremiumButton = buyPremiumButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyBookRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no layout parameters until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyBookRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_buy_book_remove_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyBookRemoveAdsBinding bind(@NonNull View rootView) {
    int id;
    // If remove_ads_text is missing the break happens before buy_premium_button is looked up, so
    // only the first missing id is ever reported.
    missingId: {
      id = R.id.remove_ads_text;
      TextView removeAdsText = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsText == null) {
        break missingId;
      }

      id = R.id.buy_premium_button;
      MaterialButton buyPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton == null) {
        break missingId;
      }

      return new LayoutBuyBookRemoveAdsBinding((LinearLayout) rootView, removeAdsText, buyPremiumButton);
    }
    // getResourceName throws Resources.NotFoundException if id is not in these resources, in place
    // of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
