/*
 * Collects the twenty-six required child views of the dialog_combined_paywall_discount layout, a
 * ConstraintLayout root, into public final fields; three of those fields are nested bindings for
 * included views. Either inflate overload builds the tree and hands its root to bind. bind finds
 * each child by id in a fixed order, wraps the three included views in their own binding types,
 * and builds the instance only once every lookup has succeeded. Any missing id makes bind throw
 * with that id's resource name, so no partly filled binding is returned.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.google.android.material.button.MaterialButton;

public final class DialogCombinedPaywallDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClaimPrize;

  @NonNull
  public final ComposeView composePriceOffer;

  @NonNull
  public final ConstraintLayout contentBuyBook;

  @NonNull
  public final ConstraintLayout contentBuySubs;

  @NonNull
  public final ConstraintLayout contentHardOffer;

  @NonNull
  public final ImageButton dialogCloseButton;

  /**
   * The three Guideline fields are required like any other view: bind throws if one is missing,
   * even though a guideline only positions the views constrained to it.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineEndHeader;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imageGift;

  @NonNull
  public final TextView labelOffer;

  @NonNull
  public final LinearLayout layoutChooseBuyBookOrSubs;

  @NonNull
  public final ConstraintLayout layoutHeader;

  /**
   * This field and layoutItemSubs share the binding type ItemSingleOptionGetAdFreeAccessBinding;
   * they are told apart only by the view each was bound from, layout_item_buy_book or
   * layout_item_subs.
   */
  @NonNull
  public final ItemSingleOptionGetAdFreeAccessBinding layoutItemBuyBook;

  @NonNull
  public final ItemSingleOptionGetAdFreeAccessBinding layoutItemSubs;

  /**
   * Unlike the two single-option items, this nested binding has its own type,
   * LayoutItemSubsHardOfferBinding.
   */
  @NonNull
  public final LayoutItemSubsHardOfferBinding layoutItemSubsHardOffer;

  @NonNull
  public final ConstraintLayout layoutSubs;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subTerms;

  @NonNull
  public final AppCompatTextView subtitleDefaultGroup;

  @NonNull
  public final AppCompatTextView subtitleHardOfferGroup;

  @NonNull
  public final TextView timerLimitedOffer;

  @NonNull
  public final TextView titleBuyBookGroup;

  @NonNull
  public final TextView titleChoiceOption;

  @NonNull
  public final TextView titleDefaultGroup;

  @NonNull
  public final TextView titleHardOfferGroup;

  /**
   * Takes the root plus one argument per field, in field order; bind passes the found views and
   * nested bindings in that order, so adding a view means changing the field, this signature, the
   * assignments and the call in bind together.
   */
  private DialogCombinedPaywallDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClaimPrize, @NonNull ComposeView composePriceOffer,
      @NonNull ConstraintLayout contentBuyBook, @NonNull ConstraintLayout contentBuySubs,
      @NonNull ConstraintLayout contentHardOffer, @NonNull ImageButton dialogCloseButton,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineEndHeader,
      @NonNull Guideline guidelineStart, @NonNull ImageView imageGift,
      @NonNull TextView labelOffer, @NonNull LinearLayout layoutChooseBuyBookOrSubs,
      @NonNull ConstraintLayout layoutHeader,
      @NonNull ItemSingleOptionGetAdFreeAccessBinding layoutItemBuyBook,
      @NonNull ItemSingleOptionGetAdFreeAccessBinding layoutItemSubs,
      @NonNull LayoutItemSubsHardOfferBinding layoutItemSubsHardOffer,
      @NonNull ConstraintLayout layoutSubs, @NonNull ProgressBar progressBar,
      @NonNull TextView subTerms, @NonNull AppCompatTextView subtitleDefaultGroup,
      @NonNull AppCompatTextView subtitleHardOfferGroup, @NonNull TextView timerLimitedOffer,
      @NonNull TextView titleBuyBookGroup, @NonNull TextView titleChoiceOption,
      @NonNull TextView titleDefaultGroup, @NonNull TextView titleHardOfferGroup) {
    this.rootView = rootView;
    this.btnClaimPrize = btnClaimPrize;
    this.composePriceOffer = composePriceOffer;
    this.contentBuyBook = contentBuyBook;
    this.contentBuySubs = contentBuySubs;
    this.contentHardOffer = contentHardOffer;
    this.dialogCloseButton = dialogCloseButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineEndHeader = guidelineEndHeader;
    this.guidelineStart = guidelineStart;
    this.imageGift = imageGift;
    this.labelOffer = labelOffer;
    this.layoutChooseBuyBookOrSubs = layoutChooseBuyBookOrSubs;
    this.layoutHeader = layoutHeader;
    this.layoutItemBuyBook = layoutItemBuyBook;
    this.layoutItemSubs = layoutItemSubs;
    this.layoutItemSubsHardOffer = layoutItemSubsHardOffer;
    this.layoutSubs = layoutSubs;
    this.progressBar = progressBar;
    this.subTerms = subTerms;
    this.subtitleDefaultGroup = subtitleDefaultGroup;
    this.subtitleHardOfferGroup = subtitleHardOfferGroup;
    this.timerLimitedOffer = timerLimitedOffer;
    this.titleBuyBookGroup = titleBuyBookGroup;
    this.titleChoiceOption = titleChoiceOption;
    this.titleDefaultGroup = titleDefaultGroup;
    this.titleHardOfferGroup = titleHardOfferGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCombinedPaywallDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the view returned by
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCombinedPaywallDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root as the inflated layout root that bind expects, since attaching
    // during inflation would return the parent; the optional attach follows by hand.
    View root = inflater.inflate(R.layout.dialog_combined_paywall_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCombinedPaywallDiscountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the latest lookup, so a break from any check below leaves the
    // failing id in place for the message after the block.
    missingId: {
      id = R.id.btn_claim_prize;
      MaterialButton btnClaimPrize = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimPrize == null) {
        break missingId;
      }

      id = R.id.compose_price_offer;
      // The Compose host view is found and null-checked like the other views; bind sets no content
      // on it.
      ComposeView composePriceOffer = ViewBindings.findChildViewById(rootView, id);
      if (composePriceOffer == null) {
        break missingId;
      }

      id = R.id.content_buy_book;
      ConstraintLayout contentBuyBook = ViewBindings.findChildViewById(rootView, id);
      if (contentBuyBook == null) {
        break missingId;
      }

      id = R.id.content_buy_subs;
      ConstraintLayout contentBuySubs = ViewBindings.findChildViewById(rootView, id);
      if (contentBuySubs == null) {
        break missingId;
      }

      id = R.id.content_hard_offer;
      ConstraintLayout contentHardOffer = ViewBindings.findChildViewById(rootView, id);
      if (contentHardOffer == null) {
        break missingId;
      }

      id = R.id.dialog_close_button;
      ImageButton dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      // The assignment fixes the type findChildViewById returns, so a view with this id of another
      // class fails here with a ClassCastException rather than a null.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_end_header;
      Guideline guidelineEndHeader = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndHeader == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.image_gift;
      ImageView imageGift = ViewBindings.findChildViewById(rootView, id);
      if (imageGift == null) {
        break missingId;
      }

      id = R.id.label_offer;
      TextView labelOffer = ViewBindings.findChildViewById(rootView, id);
      if (labelOffer == null) {
        break missingId;
      }

      id = R.id.layout_choose_buy_book_or_subs;
      LinearLayout layoutChooseBuyBookOrSubs = ViewBindings.findChildViewById(rootView, id);
      if (layoutChooseBuyBookOrSubs == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_item_buy_book;
      // Only presence is checked here and the result is kept as a plain View, because its type is
      // settled by the binding it is handed to on the next line.
      View layoutItemBuyBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemBuyBook == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups; if
      // a later id is missing, this binding is dropped along with everything else when bind
      // throws.
      ItemSingleOptionGetAdFreeAccessBinding binding_layoutItemBuyBook = ItemSingleOptionGetAdFreeAccessBinding.bind(layoutItemBuyBook);

      id = R.id.layout_item_subs;
      View layoutItemSubs = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemSubs == null) {
        break missingId;
      }
      // Same binding type as layoutItemBuyBook, but built from the view with id layout_item_subs
      // instead of layout_item_buy_book.
      ItemSingleOptionGetAdFreeAccessBinding binding_layoutItemSubs = ItemSingleOptionGetAdFreeAccessBinding.bind(layoutItemSubs);

      id = R.id.layout_item_subs_hard_offer;
      View layoutItemSubsHardOffer = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemSubsHardOffer == null) {
        break missingId;
      }
      LayoutItemSubsHardOfferBinding binding_layoutItemSubsHardOffer = LayoutItemSubsHardOfferBinding.bind(layoutItemSubsHardOffer);

      id = R.id.layout_subs;
      ConstraintLayout layoutSubs = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubs == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      id = R.id.subtitle_default_group;
      AppCompatTextView subtitleDefaultGroup = ViewBindings.findChildViewById(rootView, id);
      if (subtitleDefaultGroup == null) {
        break missingId;
      }

      id = R.id.subtitle_hard_offer_group;
      AppCompatTextView subtitleHardOfferGroup = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHardOfferGroup == null) {
        break missingId;
      }

      id = R.id.timer_limited_offer;
      TextView timerLimitedOffer = ViewBindings.findChildViewById(rootView, id);
      if (timerLimitedOffer == null) {
        break missingId;
      }

      id = R.id.title_buy_book_group;
      TextView titleBuyBookGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleBuyBookGroup == null) {
        break missingId;
      }

      id = R.id.title_choice_option;
      TextView titleChoiceOption = ViewBindings.findChildViewById(rootView, id);
      if (titleChoiceOption == null) {
        break missingId;
      }

      id = R.id.title_default_group;
      TextView titleDefaultGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleDefaultGroup == null) {
        break missingId;
      }

      id = R.id.title_hard_offer_group;
      TextView titleHardOfferGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleHardOfferGroup == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded; the argument order must match the
      // constructor's parameter list exactly, since several neighbouring parameters share a type
      // and a swap would still compile.
      return new DialogCombinedPaywallDiscountBinding((ConstraintLayout) rootView, btnClaimPrize,
          composePriceOffer, contentBuyBook, contentBuySubs, contentHardOffer, dialogCloseButton,
          guidelineEnd, guidelineEndHeader, guidelineStart, imageGift, labelOffer,
          layoutChooseBuyBookOrSubs, layoutHeader, binding_layoutItemBuyBook,
          binding_layoutItemSubs, binding_layoutItemSubsHardOffer, layoutSubs, progressBar, subTerms,
          subtitleDefaultGroup, subtitleHardOfferGroup, timerLimitedOffer, titleBuyBookGroup,
          titleChoiceOption, titleDefaultGroup, titleHardOfferGroup);
    }
    // For example, with timer_limited_offer missing, id still equals R.id.timer_limited_offer from
    // its lookup, getResourceName turns it into a name of the form package:id/timer_limited_offer,
    // and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers of bind and inflate receive
    // either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
