/*
 * Gives typed access to the views of the dialog_purple_paywall_page_0 layout, including one
 * included sub-layout wrapped in its own binding. Both inflate methods inflate the layout and pass
 * its root to bind, which can also be called on a root that already exists. bind looks up fifteen
 * views by id, in field order, and builds an instance only when all of them are found. Otherwise
 * it throws, naming the first missing id. Callers reach the nested views through
 * layoutItemSubsHardOffer rather than through fields of this class.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.google.android.material.button.MaterialButton;

public final class DialogPurplePaywallPage0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appRating;

  @NonNull
  public final MaterialButton btnGoAdFree;

  @NonNull
  public final LinearLayout goAdFreeLayout;

  @NonNull
  public final TextView joinUs;

  @NonNull
  public final ConstraintLayout layoutBuyBook;

  /**
   * Unlike the other fields, this holds a binding object rather than a view; it is built in bind
   * from the view found under layout_item_subs_hard_offer.
   */
  @NonNull
  public final LayoutItemSubsHardOfferV2Binding layoutItemSubsHardOffer;

  @NonNull
  public final LinearLayout layoutSubs;

  @NonNull
  public final ImageView purplePaywallImage;

  @NonNull
  public final View purplePaywallImageGradient;

  @NonNull
  public final TextView purplePaywallTitle;

  @NonNull
  public final LinearLayout purplePaywallTitleLayout;

  @NonNull
  public final View purplePaywallTopSpace;

  @NonNull
  public final TextView subTerms;

  @NonNull
  public final LinearLayout subscriptionPerks;

  @NonNull
  public final ComposeView subscriptionPrice;

  /**
   * Private, so the only way to get an instance is bind, after every lookup has succeeded.
   */
  private DialogPurplePaywallPage0Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appRating, @NonNull MaterialButton btnGoAdFree,
      @NonNull LinearLayout goAdFreeLayout, @NonNull TextView joinUs,
      @NonNull ConstraintLayout layoutBuyBook,
      @NonNull LayoutItemSubsHardOfferV2Binding layoutItemSubsHardOffer,
      @NonNull LinearLayout layoutSubs, @NonNull ImageView purplePaywallImage,
      @NonNull View purplePaywallImageGradient, @NonNull TextView purplePaywallTitle,
      @NonNull LinearLayout purplePaywallTitleLayout, @NonNull View purplePaywallTopSpace,
      @NonNull TextView subTerms, @NonNull LinearLayout subscriptionPerks,
      @NonNull ComposeView subscriptionPrice) {
    this.rootView = rootView;
    this.appRating = appRating;
    this.btnGoAdFree = btnGoAdFree;
    this.goAdFreeLayout = goAdFreeLayout;
    this.joinUs = joinUs;
    this.layoutBuyBook = layoutBuyBook;
    this.layoutItemSubsHardOffer = layoutItemSubsHardOffer;
    this.layoutSubs = layoutSubs;
    this.purplePaywallImage = purplePaywallImage;
    this.purplePaywallImageGradient = purplePaywallImageGradient;
    this.purplePaywallTitle = purplePaywallTitle;
    this.purplePaywallTitleLayout = purplePaywallTitleLayout;
    this.purplePaywallTopSpace = purplePaywallTopSpace;
    this.subTerms = subTerms;
    this.subscriptionPerks = subscriptionPerks;
    this.subscriptionPrice = subscriptionPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurplePaywallPage0Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurplePaywallPage0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout root that bind expects.
    // The parent, when given, still shapes the root's layout params. Attaching happens separately
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_purple_paywall_page_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurplePaywallPage0Binding bind(@NonNull View rootView) {
    int id;
    // The id variable is assigned before each lookup, so after a break it names the first absent
    // view. Checks run in field order: if app_rating is present but btn_go_ad_free is not, the
    // exception reports btn_go_ad_free and the other thirteen lookups are skipped.
    missingId: {
      id = R.id.app_rating;
      // The lookup is generic, so a view under this id of another class throws a
      // ClassCastException at this assignment rather than returning null.
      ImageView appRating = ViewBindings.findChildViewById(rootView, id);
      if (appRating == null) {
        break missingId;
      }

      id = R.id.btn_go_ad_free;
      MaterialButton btnGoAdFree = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAdFree == null) {
        break missingId;
      }

      id = R.id.go_ad_free_layout;
      LinearLayout goAdFreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (goAdFreeLayout == null) {
        break missingId;
      }

      id = R.id.join_us;
      TextView joinUs = ViewBindings.findChildViewById(rootView, id);
      if (joinUs == null) {
        break missingId;
      }

      id = R.id.layout_buy_book;
      ConstraintLayout layoutBuyBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyBook == null) {
        break missingId;
      }

      id = R.id.layout_item_subs_hard_offer;
      // The included layout is first found as a plain View, because its type here is whatever root
      // the included layout has; only its presence is checked at this point.
      View layoutItemSubsHardOffer = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemSubsHardOffer == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups. It is therefore executed even when a
      // later view such as layout_subs turns out to be missing and the whole bind then throws.
      LayoutItemSubsHardOfferV2Binding binding_layoutItemSubsHardOffer = LayoutItemSubsHardOfferV2Binding.bind(layoutItemSubsHardOffer);

      id = R.id.layout_subs;
      LinearLayout layoutSubs = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubs == null) {
        break missingId;
      }

      id = R.id.purple_paywall_image;
      ImageView purplePaywallImage = ViewBindings.findChildViewById(rootView, id);
      if (purplePaywallImage == null) {
        break missingId;
      }

      id = R.id.purple_paywall_image_gradient;
      View purplePaywallImageGradient = ViewBindings.findChildViewById(rootView, id);
      if (purplePaywallImageGradient == null) {
        break missingId;
      }

      id = R.id.purple_paywall_title;
      TextView purplePaywallTitle = ViewBindings.findChildViewById(rootView, id);
      if (purplePaywallTitle == null) {
        break missingId;
      }

      id = R.id.purple_paywall_title_layout;
      LinearLayout purplePaywallTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (purplePaywallTitleLayout == null) {
        break missingId;
      }

      id = R.id.purple_paywall_top_space;
      View purplePaywallTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (purplePaywallTopSpace == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      id = R.id.subscription_perks;
      LinearLayout subscriptionPerks = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPerks == null) {
        break missingId;
      }

      id = R.id.subscription_price;
      ComposeView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a root of the wrong class is reported
      // only when all fifteen ids resolve.
      return new DialogPurplePaywallPage0Binding((ConstraintLayout) rootView, appRating,
          btnGoAdFree, goAdFreeLayout, joinUs, layoutBuyBook, binding_layoutItemSubsHardOffer,
          layoutSubs, purplePaywallImage, purplePaywallImageGradient, purplePaywallTitle,
          purplePaywallTitleLayout, purplePaywallTopSpace, subTerms, subscriptionPerks,
          subscriptionPrice);
    }
    // getResourceName converts the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
