/*
 * Gives typed access to the three views of the dialog_revenuecat_paywall layout: a ComposeView, a
 * ProgressBar and a TimerForPaywallView. The inflate overloads create the view tree and hand it to
 * bind, which checks that each required view exists before the private constructor runs. As a
 * result, every instance holds non-null views.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.TimerForPaywallView;

/**
 * Holds the views of dialog_revenuecat_paywall (hand-written in the style of a generated view binding).
 */
public final class DialogRevenuecatPaywallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The assignment in bind casts the found view to TimerForPaywallView, so a btn_close of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  public final TimerForPaywallView btnClose;

  private DialogRevenuecatPaywallBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView, @NonNull ProgressBar progressBar, @NonNull TimerForPaywallView btnClose) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.progressBar = progressBar;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRevenuecatPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRevenuecatPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand, so the flag only decides the
    // addView call; passing true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_revenuecat_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRevenuecatPaywallBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, compose_view, progress_bar and then btn_close, and the
    // first one that returns null ends the block, so only that id is reported even if later ones
    // are missing too.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TimerForPaywallView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      return new DialogRevenuecatPaywallBinding((FrameLayout) rootView, composeView, progressBar, btnClose);
    }
    // getResourceName gives the full name in package:type/entry form, e.g.
    // com.valdarix.fling:id/progress_bar, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
