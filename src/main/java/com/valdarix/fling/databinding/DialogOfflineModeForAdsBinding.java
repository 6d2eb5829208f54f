/*
 * Exposes the offline-mode-for-ads dialog's close image, title, download button and premium button
 * as typed fields. inflate builds the views and defers to bind. bind resolves the four ids one
 * after another and returns a binding only when every one is found. Otherwise it stops at the
 * first missing id and throws NullPointerException carrying that id's resource name.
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
 * Holds the views of dialog_offline_mode_for_ads (hand-written in the style of a generated view binding).
 */
public final class DialogOfflineModeForAdsBinding implements ViewBinding {
  /**
   * Available through getRoot; bind casts the given root to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView rather than a button in this layout. Its click handling, if any, is not set up by
   * this binding.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView offlineTitle;

  @NonNull
  public final MaterialButton downloadButton;

  @NonNull
  public final MaterialButton buyPremiumButton;

  private DialogOfflineModeForAdsBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView offlineTitle, @NonNull MaterialButton downloadButton, @NonNull MaterialButton buyPremiumButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.offlineTitle = offlineTitle;
    this.downloadButton = downloadButton;
    this.buyPremiumButton = buyPremiumButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOfflineModeForAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOfflineModeForAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with parent's layout params but left detached. A true attachToParent
    // with a null parent fails in addView with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_offline_mode_for_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOfflineModeForAdsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order close_button, offline_title, download_button, buy_premium_button.
    // If only buy_premium_button is missing, the first three succeed and the exception names
    // buy_premium_button.
    missingId: {
      id = R.id.close_button;
      // findChildViewById looks only among rootView's children, not at the root itself.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.offline_title;
      TextView offlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (offlineTitle == null) {
        break missingId;
      }

      id = R.id.download_button;
      MaterialButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.buy_premium_button;
      MaterialButton buyPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton == null) {
        break missingId;
      }

      // Reached once all four views are found. A root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogOfflineModeForAdsBinding((LinearLayout) rootView, closeButton, offlineTitle, downloadButton, buyPremiumButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
