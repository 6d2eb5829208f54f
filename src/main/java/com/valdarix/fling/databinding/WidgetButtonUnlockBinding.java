/*
 * Binds an unlock button layout whose LinearLayout root is itself the buyAllPack button,
 * containing a title, two price views, a discount badge and a left icon. bind reuses the root for
 * buttonBuyAllPack, then looks up the five children in turn, returning the binding only if every
 * one is present and otherwise throwing with the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * Holds the views of widget_button_unlock (hand-written in the style of a generated view binding).
 */
public final class WidgetButtonUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so getRoot() and this field refer to one view.
   */
  @NonNull
  public final LinearLayout buttonBuyAllPack;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final TextView priceWithoutDiscount;

  @NonNull
  public final TextView priceDiscount;

  @NonNull
  public final TextView discountPercentBadge;

  @NonNull
  public final ImageView iconLeft;

  private WidgetButtonUnlockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonBuyAllPack, @NonNull TextView mainTitle, @NonNull TextView priceWithoutDiscount, @NonNull TextView priceDiscount, @NonNull TextView discountPercentBadge, @NonNull ImageView iconLeft) {
    this.rootView = rootView;
    this.buttonBuyAllPack = buttonBuyAllPack;
    this.mainTitle = mainTitle;
    this.priceWithoutDiscount = priceWithoutDiscount;
    this.priceDiscount = priceDiscount;
    this.discountPercentBadge = discountPercentBadge;
    this.iconLeft = iconLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetButtonUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetButtonUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_button_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetButtonUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root instead of a lookup because the root is the button;
      // ViewBindings.findChildViewById searches only below the root, so a lookup could not return
      // it.
      LinearLayout buttonBuyAllPack = (LinearLayout) rootView;

      // id is first assigned here, since the cast above needs none, and every later miss breaks
      // out with id already set.
      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.price_without_discount;
      TextView priceWithoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (priceWithoutDiscount == null) {
        break missingId;
      }

      id = R.id.price_discount;
      TextView priceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (priceDiscount == null) {
        break missingId;
      }

      id = R.id.discount_percent_badge;
      TextView discountPercentBadge = ViewBindings.findChildViewById(rootView, id);
      if (discountPercentBadge == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      // The root appears twice in effect: once as rootView and once, via buttonBuyAllPack, as the
      // button field.
      return new WidgetButtonUnlockBinding((LinearLayout) rootView, buttonBuyAllPack, mainTitle, priceWithoutDiscount, priceDiscount, discountPercentBadge, iconLeft);
    }
    // Example: if only icon_left is missing, the four text lookups succeed, id ends as
    // R.id.icon_left and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
