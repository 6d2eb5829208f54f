/*
 * Binds the purple paywall dialog: two nested page bindings, a loading overlay with its progress
 * bar, and a TimerForPaywallView under btn_close. inflate builds the tree and calls bind. bind
 * finds each page view and immediately binds it with that page's own binding class, then looks up
 * the remaining three views. It throws NullPointerException naming the first top-level id it
 * cannot resolve, so a returned binding has every field set.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.TimerForPaywallView;

/**
 * Holds the views of dialog_purple_paywall (hand-written in the style of a generated view binding).
 */
public final class DialogPurplePaywallBinding implements ViewBinding {
  /**
   * Exposed by getRoot; bind casts it to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding built from the sell_subscription_page view, not a plain View.
   */
  @NonNull
  public final DialogPurplePaywallPage0Binding sellSubscriptionPage;

  /**
   * Built by DialogPurplePaywallPage1Binding.bind on the sell_book_page view. That bind throws its
   * own NullPointerException if one of its nine children is missing.
   */
  @NonNull
  public final DialogPurplePaywallPage1Binding sellBookPage;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TimerForPaywallView btnClose;

  private DialogPurplePaywallBinding(@NonNull FrameLayout rootView, @NonNull DialogPurplePaywallPage0Binding sellSubscriptionPage, @NonNull DialogPurplePaywallPage1Binding sellBookPage, @NonNull FrameLayout loadingLayout, @NonNull ProgressBar loadingProgress, @NonNull TimerForPaywallView btnClose) {
    this.rootView = rootView;
    this.sellSubscriptionPage = sellSubscriptionPage;
    this.sellBookPage = sellBookPage;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurplePaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurplePaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent supplies layout params only. Attaching happens explicitly and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_purple_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurplePaywallBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the failing top-level view. The
    // errors of a nested page binding do not pass through here; they propagate from that binding's
    // bind.
    missingId: {
      id = R.id.sell_subscription_page;
      // Uses View.findViewById, which also checks rootView itself, unlike findChildViewById, which
      // is used for the other lookups.
      View sellSubscriptionPageView = rootView.findViewById(id);
      if (sellSubscriptionPageView == null) {
        break missingId;
      }
      // The page is bound as soon as its view is found, so a failure inside a page is thrown
      // before sell_book_page or the later views are searched for.
      DialogPurplePaywallPage0Binding sellSubscriptionPage = DialogPurplePaywallPage0Binding.bind(sellSubscriptionPageView);

      id = R.id.sell_book_page;
      View sellBookPageView = rootView.findViewById(id);
      if (sellBookPageView == null) {
        break missingId;
      }
      // The sell_book_page view must be a LinearLayout, because Page1's bind casts it.
      DialogPurplePaywallPage1Binding sellBookPage = DialogPurplePaywallPage1Binding.bind(sellBookPageView);

      id = R.id.loading_layout;
      // From here on, lookups search only the children of rootView.
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.btn_close;
      // btn_close must be a TimerForPaywallView in this layout, or the assignment throws
      // ClassCastException.
      TimerForPaywallView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // All five lookups succeeded. A non-FrameLayout root throws ClassCastException.
      return new DialogPurplePaywallBinding((FrameLayout) rootView, sellSubscriptionPage, sellBookPage, loadingLayout, loadingProgress, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
