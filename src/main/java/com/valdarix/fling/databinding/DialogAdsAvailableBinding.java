/*
 * Gives typed access to three child views of a small dialog layout rooted in a LinearLayout: an
 * icon, a close image and a MaterialButton. inflate builds the view tree and hands it to bind.
 * bind resolves the three views by ID and fails fast with a NullPointerException naming the first
 * ID not found.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_ads_available (hand-written in the style of a generated view binding).
 */
public final class DialogAdsAvailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adsIcon;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnGetMoreMins;

  private DialogAdsAvailableBinding(@NonNull LinearLayout rootView, @NonNull ImageView adsIcon, @NonNull ImageView btnClose, @NonNull MaterialButton btnGetMoreMins) {
    this.rootView = rootView;
    this.adsIcon = adsIcon;
    this.btnClose = btnClose;
    this.btnGetMoreMins = btnGetMoreMins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Attachment happens separately, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_ads_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsAvailableBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the missing view's ID. For
    // example, if ads_icon is found but btn_close is not, the message names btn_close.
    missingId: {
      id = R.id.ads_icon;
      ImageView adsIcon = ViewBindings.findChildViewById(rootView, id);
      if (adsIcon == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_get_more_mins;
      MaterialButton btnGetMoreMins = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMoreMins == null) {
        break missingId;
      }

      // findChildViewById never searches the root itself, so the root is cast directly and must be
      // a LinearLayout.
      return new DialogAdsAvailableBinding((LinearLayout) rootView, adsIcon, btnClose, btnGetMoreMins);
    }
    // The name comes from the ID that caused the break, not from the last ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
