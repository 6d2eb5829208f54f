/*
 * Binds the five views of dialog_remove_ads_bottom, whose root is a LinearLayout, to public final
 * fields. Both inflate overloads inflate the layout and pass its root to bind, and bind may also
 * be called on a root inflated elsewhere. Lookups run in declaration order and stop at the first
 * absent ID, which is reported by name in a NullPointerException, so a returned binding has every
 * field non-null.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Holds the views of dialog_remove_ads_bottom (hand-written in the style of a generated view binding).
 */
public final class DialogRemoveAdsBottomBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so passing any other view type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final ComposeView subscriptionPrice;

  @NonNull
  public final MaterialButton buyPremiumButton;

  @NonNull
  public final TextView subTerms;

  private DialogRemoveAdsBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn, @NonNull TextView title, @NonNull ComposeView subscriptionPrice, @NonNull MaterialButton buyPremiumButton, @NonNull TextView subTerms) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.title = title;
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
  public static DialogRemoveAdsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller has to place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveAdsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate returns the layout root and not the parent;
    // the parent only shapes the root's layout parameters. Passing attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_remove_ads_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveAdsBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id first lets the shared error path after the block report which lookup failed;
      // findChildViewById searches beneath rootView and returns null when the ID is absent.
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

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

      // Every lookup found its view; the arguments follow the constructor's parameter order.
      return new DialogRemoveAdsBottomBinding((LinearLayout) rootView, closeBtn, title, subscriptionPrice, buyPremiumButton, subTerms);
    }
    // Reached only by a break, so id still holds the ID whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
