/*
 * Binds the views of the item_single_option_get_ad_free_access layout into final public fields so
 * callers reach them without repeated lookups. Both inflate overloads build the view tree and end
 * in bind, which is the only caller of the private constructor. bind looks up each id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find, so a returned
 * binding never holds a null view. ItemStateBuyBookOrSubsBinding calls this bind once for each of
 * its two included copies of the layout.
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
import com.google.android.material.card.MaterialCardView;
import com.valdarix.fling.R;

/**
 * Holds the views of item_single_option_get_ad_free_access (hand-written in the style of a generated view binding).
 */
public final class ItemSingleOptionGetAdFreeAccessBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot; bind casts the view it is given to
   * LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final ImageView iconOption;

  @NonNull
  public final LinearLayout optionTexts;

  @NonNull
  public final TextView titleOption;

  @NonNull
  public final TextView textDescriptionOffer;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textOldPrice;

  private ItemSingleOptionGetAdFreeAccessBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cardRoot, @NonNull LinearLayout cardContent, @NonNull ImageView iconOption, @NonNull LinearLayout optionTexts, @NonNull TextView titleOption, @NonNull TextView textDescriptionOffer, @NonNull TextView textPrice, @NonNull TextView textOldPrice) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.cardContent = cardContent;
    this.iconOption = iconOption;
    this.optionTexts = optionTexts;
    this.titleOption = titleOption;
    this.textDescriptionOffer = textDescriptionOffer;
    this.textPrice = textPrice;
    this.textOldPrice = textOldPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleOptionGetAdFreeAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleOptionGetAdFreeAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so parent only supplies layout parameters for the root and
    // attaching happens by hand below; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_single_option_get_ad_free_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleOptionGetAdFreeAccessBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this labeled block it holds the first
    // missing view: if card_root is found but card_content is not, the message names card_content
    // and no later id is tried.
    missingId: {
      id = R.id.card_root;
      // The target type is inferred from the variable, so a view with this id but of another class
      // throws ClassCastException here instead of giving null.
      MaterialCardView cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.card_content;
      LinearLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.icon_option;
      ImageView iconOption = ViewBindings.findChildViewById(rootView, id);
      if (iconOption == null) {
        break missingId;
      }

      id = R.id.option_texts;
      LinearLayout optionTexts = ViewBindings.findChildViewById(rootView, id);
      if (optionTexts == null) {
        break missingId;
      }

      id = R.id.title_option;
      TextView titleOption = ViewBindings.findChildViewById(rootView, id);
      if (titleOption == null) {
        break missingId;
      }

      id = R.id.text_description_offer;
      TextView textDescriptionOffer = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionOffer == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_old_price;
      TextView textOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (textOldPrice == null) {
        break missingId;
      }

      return new ItemSingleOptionGetAdFreeAccessBinding((LinearLayout) rootView, cardRoot, cardContent, iconOption, optionTexts, titleOption, textDescriptionOffer, textPrice, textOldPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
