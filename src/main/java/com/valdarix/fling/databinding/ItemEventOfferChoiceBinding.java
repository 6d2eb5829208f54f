/*
 * Inflates item_event_offer_choice and returns its LinearLayout root plus an inner LinearLayout,
 * an ImageView and six TextViews. bind finds those eight children in declaration order, breaking
 * out at the first absent id and reporting it through a NullPointerException; when all are found,
 * it calls the private constructor. Both inflate overloads inflate without attaching through the
 * inflater and then call bind, so no instance exists with a null view field.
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
 * Holds the views of item_event_offer_choice (hand-written in the style of a generated view binding).
 */
public final class ItemEventOfferChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * card_root is a second LinearLayout below the root; findChildViewById skips rootView itself, so
   * this id must sit on a descendant, and the root cannot stand in for it.
   */
  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final ImageView iconOption;

  @NonNull
  public final TextView titleOption;

  /**
   * textOldPrice, textPrice and textPriceSpecial are each required by bind, so a layout that drops
   * any one of them cannot be bound, even if callers never write to that view.
   */
  @NonNull
  public final TextView textOldPrice;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPriceSpecial;

  @NonNull
  public final TextView textDescriptionOffer;

  @NonNull
  public final TextView offerDiscount;

  private ItemEventOfferChoiceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardRoot, @NonNull ImageView iconOption, @NonNull TextView titleOption, @NonNull TextView textOldPrice, @NonNull TextView textPrice, @NonNull TextView textPriceSpecial, @NonNull TextView textDescriptionOffer, @NonNull TextView offerDiscount) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.iconOption = iconOption;
    this.titleOption = titleOption;
    this.textOldPrice = textOldPrice;
    this.textPrice = textPrice;
    this.textPriceSpecial = textPriceSpecial;
    this.textDescriptionOffer = textDescriptionOffer;
    this.offerDiscount = offerDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventOfferChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventOfferChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root rather than parent; the add
    // below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event_offer_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventOfferChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_root;
      LinearLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.icon_option;
      ImageView iconOption = ViewBindings.findChildViewById(rootView, id);
      if (iconOption == null) {
        break missingId;
      }

      id = R.id.title_option;
      TextView titleOption = ViewBindings.findChildViewById(rootView, id);
      if (titleOption == null) {
        break missingId;
      }

      id = R.id.text_old_price;
      TextView textOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOldPrice == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_price_special;
      TextView textPriceSpecial = ViewBindings.findChildViewById(rootView, id);
      if (textPriceSpecial == null) {
        break missingId;
      }

      id = R.id.text_description_offer;
      TextView textDescriptionOffer = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionOffer == null) {
        break missingId;
      }

      // offer_discount is looked up last, so when it alone is missing, all seven earlier lookups
      // have already run before the exception is thrown.
      id = R.id.offer_discount;
      TextView offerDiscount = ViewBindings.findChildViewById(rootView, id);
      if (offerDiscount == null) {
        break missingId;
      }

      return new ItemEventOfferChoiceBinding((LinearLayout) rootView, cardRoot, iconOption, titleOption, textOldPrice, textPrice, textPriceSpecial, textDescriptionOffer, offerDiscount);
    }
    // For example, if text_price is absent, id still holds R.id.text_price, the later lookups are
    // skipped, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
