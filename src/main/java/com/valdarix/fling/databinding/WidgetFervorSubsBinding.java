/*
 * Binds a subscription option layout: a FrameLayout root holding a MaterialCardView, a
 * RadioButton, a discount percentage, the current price, the undiscounted price and the
 * subscription period. bind resolves the six children in order and returns a binding only when all
 * of them exist; the first missing one stops the search and is named in a NullPointerException.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.valdarix.fling.R;

/**
 * Holds the views of widget_fervor_subs (hand-written in the style of a generated view binding).
 */
public final class WidgetFervorSubsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardSubs;

  /**
   * Typed as RadioButton; the assignment in bind casts the found view to that class, so the
   * layout's view must be a RadioButton or a subclass.
   */
  @NonNull
  public final RadioButton checkboxSubs;

  @NonNull
  public final TextView percentDiscount;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWithoutDiscount;

  @NonNull
  public final TextView subPeriod;

  private WidgetFervorSubsBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cardSubs, @NonNull RadioButton checkboxSubs, @NonNull TextView percentDiscount, @NonNull TextView price, @NonNull TextView priceWithoutDiscount, @NonNull TextView subPeriod) {
    this.rootView = rootView;
    this.cardSubs = cardSubs;
    this.checkboxSubs = checkboxSubs;
    this.percentDiscount = percentDiscount;
    this.price = price;
    this.priceWithoutDiscount = priceWithoutDiscount;
    this.subPeriod = subPeriod;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFervorSubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFervorSubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's FrameLayout rather than the parent, which the cast
    // in bind relies on.
    View root = inflater.inflate(R.layout.widget_fervor_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFervorSubsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that breaking out leaves the failing ID behind. Example:
    // if card_subs, checkbox_subs and percent_discount exist but price does not, id ends as
    // R.id.price and neither price_without_discount nor sub_period is looked up.
    missingId: {
      id = R.id.card_subs;
      MaterialCardView cardSubs = ViewBindings.findChildViewById(rootView, id);
      if (cardSubs == null) {
        break missingId;
      }

      id = R.id.checkbox_subs;
      RadioButton checkboxSubs = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSubs == null) {
        break missingId;
      }

      id = R.id.percent_discount;
      TextView percentDiscount = ViewBindings.findChildViewById(rootView, id);
      if (percentDiscount == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_without_discount;
      TextView priceWithoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (priceWithoutDiscount == null) {
        break missingId;
      }

      id = R.id.sub_period;
      TextView subPeriod = ViewBindings.findChildViewById(rootView, id);
      if (subPeriod == null) {
        break missingId;
      }

      // All six children are non-null here; the root cast demands a FrameLayout top view.
      return new WidgetFervorSubsBinding((FrameLayout) rootView, cardSubs, checkboxSubs, percentDiscount, price, priceWithoutDiscount, subPeriod);
    }
    // getResourceName renders the ID as package:id/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
