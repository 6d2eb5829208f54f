/*
 * Wraps an inflated dialog_gifts_store tree under a LinearLayout root and exposes eight required
 * child views: two LinearLayouts, four MaterialButtons, a TextView and an ImageView. inflate
 * creates the tree and calls bind. bind checks the eight ids in field order and throws a
 * NullPointerException naming the first one absent.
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
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_gifts_store (hand-written in the style of a generated view binding).
 */
public final class DialogGiftsStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found with findChildViewById, which searches below the root only, so this must be a descendant
   * of rootView, not the root itself.
   */
  @NonNull
  public final LinearLayout storeTabs;

  @NonNull
  public final MaterialButton tabGifts;

  @NonNull
  public final MaterialButton tabCrystals;

  @NonNull
  public final MaterialButton tabPremium;

  @NonNull
  public final TextView storePageTitle;

  @NonNull
  public final LinearLayout storePagePrices;

  @NonNull
  public final MaterialButton storeAction;

  /**
   * The same R.id.close_button is held as an ImageButton by the edit-preferences and gift-received
   * bindings; here the found view is assigned to an ImageView, so a view of an unrelated type
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Private; bind calls it only after all eight lookups have returned views, so the fields are
   * never null.
   */
  private DialogGiftsStoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout storeTabs, @NonNull MaterialButton tabGifts, @NonNull MaterialButton tabCrystals, @NonNull MaterialButton tabPremium, @NonNull TextView storePageTitle, @NonNull LinearLayout storePagePrices, @NonNull MaterialButton storeAction, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.storeTabs = storeTabs;
    this.tabGifts = tabGifts;
    this.tabCrystals = tabCrystals;
    this.tabPremium = tabPremium;
    this.storePageTitle = storePageTitle;
    this.storePagePrices = storePagePrices;
    this.storeAction = storeAction;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftsStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftsStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the value returned is the LinearLayout root itself, which the
    // cast in bind needs; addView then attaches it and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gifts_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftsStoreBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from storeTabs first to closeButton last; the first null breaks out with id
    // still naming that view.
    missingId: {
      id = R.id.store_tabs;
      LinearLayout storeTabs = ViewBindings.findChildViewById(rootView, id);
      if (storeTabs == null) {
        break missingId;
      }

      id = R.id.tab_gifts;
      MaterialButton tabGifts = ViewBindings.findChildViewById(rootView, id);
      if (tabGifts == null) {
        break missingId;
      }

      id = R.id.tab_crystals;
      MaterialButton tabCrystals = ViewBindings.findChildViewById(rootView, id);
      if (tabCrystals == null) {
        break missingId;
      }

      id = R.id.tab_premium;
      MaterialButton tabPremium = ViewBindings.findChildViewById(rootView, id);
      if (tabPremium == null) {
        break missingId;
      }

      id = R.id.store_page_title;
      TextView storePageTitle = ViewBindings.findChildViewById(rootView, id);
      if (storePageTitle == null) {
        break missingId;
      }

      id = R.id.store_page_prices;
      LinearLayout storePagePrices = ViewBindings.findChildViewById(rootView, id);
      if (storePagePrices == null) {
        break missingId;
      }

      id = R.id.store_action;
      MaterialButton storeAction = ViewBindings.findChildViewById(rootView, id);
      if (storeAction == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all eight views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogGiftsStoreBinding((LinearLayout) rootView, storeTabs, tabGifts, tabCrystals, tabPremium, storePageTitle, storePagePrices, storeAction, closeButton);
    }
    // The id's full package:type/entry name goes into the message, for example one ending in
    // id/store_action when that is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
