/*
 * Binds the remove-ads purchase layout, exposing a ComposeView, a MaterialButton and a TextView
 * under a LinearLayout root. inflate leads to bind, which requires all three IDs and throws for
 * the first one absent.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of layout_remove_ads_buy_subs (hand-written in the style of a generated view binding).
 */
public final class LayoutRemoveAdsBuySubsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ComposeView hosts Compose content inside this classic layout. The binding only finds it and
   * sets no content on it.
   */
  @NonNull
  public final ComposeView subscriptionPrice;

  @NonNull
  public final MaterialButton buyPremiumButton;

  @NonNull
  public final TextView subTerms;

  private LayoutRemoveAdsBuySubsBinding(@NonNull LinearLayout rootView, @NonNull ComposeView subscriptionPrice, @NonNull MaterialButton buyPremiumButton, @NonNull TextView subTerms) {
    this.rootView = rootView;
    this.subscriptionPrice = subscriptionPrice;
    this.buyPremiumButton = buyPremiumButton;
    this.subTerms = subTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsBuySubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveAdsBuySubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_remove_ads_buy_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoveAdsBuySubsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // subscription_price is checked first, then buy_premium_button, then sub_terms. If several
      // are missing, the exception names the earliest in that order.
      id = R.id.subscription_price;
      ComposeView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      id = R.id.buy_premium_button;
      MaterialButton buyPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      // All three lookups succeeded here. The root cast requires the layout's top view to be a
      // LinearLayout.
      return new LayoutRemoveAdsBuySubsBinding((LinearLayout) rootView, subscriptionPrice, buyPremiumButton, subTerms);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
