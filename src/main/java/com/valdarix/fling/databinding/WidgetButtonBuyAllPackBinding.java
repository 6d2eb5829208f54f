/*
 * Binds a purchase button layout: a FrameLayout root wrapping a LinearLayout with a title, a
 * discounted price, an undiscounted price and a discount badge. bind finds the five children in
 * declaration order and either returns them all or throws naming the first one absent. Callers
 * reach each view through these final fields.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.widget_button_buy_all_pack (written by hand in the generated style).
 */
public final class WidgetButtonBuyAllPackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child of the FrameLayout root rather than the root itself, so click handling or visibility
   * set here leaves the outer frame untouched.
   */
  @NonNull
  public final LinearLayout buttonBuyAllPack;

  @NonNull
  public final TextView discountPercentBadge;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView priceDiscount;

  @NonNull
  public final TextView priceWithoutDiscount;

  private WidgetButtonBuyAllPackBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonBuyAllPack, @NonNull TextView discountPercentBadge, @NonNull TextView mainTitle, @NonNull TextView priceDiscount, @NonNull TextView priceWithoutDiscount) {
    this.rootView = rootView;
    this.buttonBuyAllPack = buttonBuyAllPack;
    this.discountPercentBadge = discountPercentBadge;
    this.mainTitle = mainTitle;
    this.priceDiscount = priceDiscount;
    this.priceWithoutDiscount = priceWithoutDiscount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetButtonBuyAllPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetButtonBuyAllPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; with true the inflater would return the
    // parent instead of this layout's FrameLayout.
    View root = inflater.inflate(R.layout.widget_button_buy_all_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetButtonBuyAllPackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break carries the failing ID to the throw.
    // Example: with button_buy_all_pack and discount_percent_badge present but main_title missing,
    // id ends as R.id.main_title and the two price views are never searched.
    missingId: {
      id = R.id.button_buy_all_pack;
      LinearLayout buttonBuyAllPack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyAllPack == null) {
        break missingId;
      }

      id = R.id.discount_percent_badge;
      TextView discountPercentBadge = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentBadge == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.price_discount;
      TextView priceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (priceDiscount == null) {
        break missingId;
      }

      id = R.id.price_without_discount;
      TextView priceWithoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (priceWithoutDiscount == null) {
        break missingId;
      }

      // All five children were found; the cast requires a FrameLayout root.
      return new WidgetButtonBuyAllPackBinding((FrameLayout) rootView, buttonBuyAllPack, discountPercentBadge, mainTitle, priceDiscount, priceWithoutDiscount);
    }
    // getResourceName converts the numeric ID to package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
