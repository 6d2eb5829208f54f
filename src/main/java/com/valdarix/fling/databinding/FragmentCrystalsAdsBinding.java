/*
 * Inflates or wraps the fragment_crystals_ads layout and holds typed references to seven required
 * children: an image view, four text views and two material buttons. inflate always ends in bind,
 * which finds the children one by one in declaration order. The first missing child aborts the
 * build with a NullPointerException carrying its resource name. A finished holder never changes,
 * and getRoot returns its LinearLayout root.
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
 * Holds the views of fragment_crystals_ads (hand-written in the style of a generated view binding).
 */
public final class FragmentCrystalsAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as an ImageView, unlike the two MaterialButton fields, so the layout must give this
   * id an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView adsClose;

  @NonNull
  public final TextView adsWatchedToday;

  @NonNull
  public final TextView adsInfoMessage;

  @NonNull
  public final TextView adsRecievendCrystals;

  @NonNull
  public final TextView adsLimitReached;

  @NonNull
  public final MaterialButton adsWatchNextButton;

  @NonNull
  public final MaterialButton adsCancel;

  private FragmentCrystalsAdsBinding(@NonNull LinearLayout rootView, @NonNull ImageView adsClose, @NonNull TextView adsWatchedToday, @NonNull TextView adsInfoMessage, @NonNull TextView adsRecievendCrystals, @NonNull TextView adsLimitReached, @NonNull MaterialButton adsWatchNextButton, @NonNull MaterialButton adsCancel) {
    this.rootView = rootView;
    this.adsClose = adsClose;
    this.adsWatchedToday = adsWatchedToday;
    this.adsInfoMessage = adsInfoMessage;
    this.adsRecievendCrystals = adsRecievendCrystals;
    this.adsLimitReached = adsLimitReached;
    this.adsWatchNextButton = adsWatchNextButton;
    this.adsCancel = adsCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrystalsAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrystalsAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. Only the explicit addView does, and it
    // dereferences parent, so attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_crystals_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrystalsAdsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from ads_close to ads_cancel. For example, if only ads_cancel is missing, all
    // six earlier lookups succeed before the seventh breaks out with id set to R.id.ads_cancel,
    // and the exception names that view.
    missingId: {
      id = R.id.ads_close;
      ImageView adsClose = ViewBindings.findChildViewById(rootView, id);
      if (adsClose == null) {
        break missingId;
      }

      id = R.id.ads_watched_today;
      // The typed assignment casts the found view. A view with this id that is not a TextView
      // throws ClassCastException here rather than taking the missing-id path.
      TextView adsWatchedToday = ViewBindings.findChildViewById(rootView, id);
      if (adsWatchedToday == null) {
        break missingId;
      }

      id = R.id.ads_info_message;
      TextView adsInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (adsInfoMessage == null) {
        break missingId;
      }

      id = R.id.ads_recievend_crystals;
      TextView adsRecievendCrystals = ViewBindings.findChildViewById(rootView, id);
      if (adsRecievendCrystals == null) {
        break missingId;
      }

      id = R.id.ads_limit_reached;
      TextView adsLimitReached = ViewBindings.findChildViewById(rootView, id);
      if (adsLimitReached == null) {
        break missingId;
      }

      id = R.id.ads_watch_next_button;
      MaterialButton adsWatchNextButton = ViewBindings.findChildViewById(rootView, id);
      if (adsWatchNextButton == null) {
        break missingId;
      }

      id = R.id.ads_cancel;
      MaterialButton adsCancel = ViewBindings.findChildViewById(rootView, id);
      if (adsCancel == null) {
        break missingId;
      }

      // Reached only when all seven lookups return non-null. The root must be a LinearLayout for
      // the cast to succeed.
      return new FragmentCrystalsAdsBinding((LinearLayout) rootView, adsClose, adsWatchedToday, adsInfoMessage, adsRecievendCrystals, adsLimitReached, adsWatchNextButton, adsCancel);
    }
    // id still holds whichever lookup failed, and getResourceName makes that readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
