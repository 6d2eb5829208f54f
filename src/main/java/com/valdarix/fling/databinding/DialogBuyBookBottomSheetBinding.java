/*
 * Binds a bottom sheet rooted in a LinearLayout. It holds a header frame with back and close
 * images, a loading frame with a progress bar, and four nested bindings for included sub-layouts.
 * bind finds the five plain views with ViewBindings.findChildViewById and the four included views
 * with findViewById. Each nested binding is built through its own bind call only after its view is
 * found. Any absent ID stops the process and throws, naming that ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_buy_book_bottom_sheet (hand-written in the style of a generated view binding).
 */
public final class DialogBuyBookBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The header frame is required even though btnBack and btnClose are also held directly.
   */
  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Four nested holders, one per included sub-layout, each of its own type. Their inner views are
   * reached through these fields, not through fields of this class.
   */
  @NonNull
  public final LayoutBuyBookChoiceOptionBinding layoutChoiceOption;

  @NonNull
  public final ItemStateBuyBookOrSubsBinding layoutBuyBookOrSubs;

  @NonNull
  public final LayoutBuyBookNotSaleBinding layoutBookNotSale;

  @NonNull
  public final LayoutBuyBookRemoveAdsBinding layoutRemoveAds;

  private DialogBuyBookBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout header, @NonNull ImageView btnBack, @NonNull ImageView btnClose, @NonNull FrameLayout layoutLoading, @NonNull ProgressBar loadingProgress, @NonNull LayoutBuyBookChoiceOptionBinding layoutChoiceOption, @NonNull ItemStateBuyBookOrSubsBinding layoutBuyBookOrSubs, @NonNull LayoutBuyBookNotSaleBinding layoutBookNotSale, @NonNull LayoutBuyBookRemoveAdsBinding layoutRemoveAds) {
    this.rootView = rootView;
    this.header = header;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.layoutLoading = layoutLoading;
    this.loadingProgress = loadingProgress;
    this.layoutChoiceOption = layoutChoiceOption;
    this.layoutBuyBookOrSubs = layoutBuyBookOrSubs;
    this.layoutBookNotSale = layoutBookNotSale;
    this.layoutRemoveAds = layoutRemoveAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyBookBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyBookBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the LinearLayout root. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_book_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyBookBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Checks run header, back, close, loading frame, progress, then the four includes. The first
    // null breaks out with id set to that view's ID.
    missingId: {
      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.layout_choice_option;
      // findViewById also matches rootView itself. A null result breaks out before
      // LayoutBuyBookChoiceOptionBinding.bind is called.
      View layoutChoiceOptionView = rootView.findViewById(id);
      if (layoutChoiceOptionView == null) {
        break missingId;
      }
      LayoutBuyBookChoiceOptionBinding layoutChoiceOption = LayoutBuyBookChoiceOptionBinding.bind(layoutChoiceOptionView);

      id = R.id.layout_buy_book_or_subs;
      // Same pattern as above: find the included view, break on null, then bind the nested holder.
      View layoutBuyBookOrSubsView = rootView.findViewById(id);
      if (layoutBuyBookOrSubsView == null) {
        break missingId;
      }
      ItemStateBuyBookOrSubsBinding layoutBuyBookOrSubs = ItemStateBuyBookOrSubsBinding.bind(layoutBuyBookOrSubsView);

      id = R.id.layout_book_not_sale;
      View layoutBookNotSaleView = rootView.findViewById(id);
      if (layoutBookNotSaleView == null) {
        break missingId;
      }
      LayoutBuyBookNotSaleBinding layoutBookNotSale = LayoutBuyBookNotSaleBinding.bind(layoutBookNotSaleView);

      id = R.id.layout_remove_ads;
      // The last include checked. If only this one is missing, the message names layout_remove_ads
      // after the other eight lookups have succeeded.
      View layoutRemoveAdsView = rootView.findViewById(id);
      if (layoutRemoveAdsView == null) {
        break missingId;
      }
      LayoutBuyBookRemoveAdsBinding layoutRemoveAds = LayoutBuyBookRemoveAdsBinding.bind(layoutRemoveAdsView);

      // Reached only after all nine lookups succeed. The cast assumes a LinearLayout root.
      return new DialogBuyBookBottomSheetBinding((LinearLayout) rootView, header, btnBack, btnClose, layoutLoading, loadingProgress, layoutChoiceOption, layoutBuyBookOrSubs, layoutBookNotSale, layoutRemoveAds);
    }
    // Converts the failing ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
