/*
 * Wraps widget_furry_revenuecat_overlay. inflate builds the tree and hands its root to bind. bind
 * finds banner and then furry_badge under the root, and keeps both with the root as a
 * TimeForAdsView.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.TimeForAdsView;

/**
 * Holds the views of widget_furry_revenuecat_overlay (hand-written in the style of a generated view binding).
 */
public final class WidgetFurryRevenuecatOverlayBinding implements ViewBinding {
  @NonNull
  private final TimeForAdsView rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView furryBadge;

  private WidgetFurryRevenuecatOverlayBinding(@NonNull TimeForAdsView rootView, @NonNull ImageView banner, @NonNull TextView furryBadge) {
    this.rootView = rootView;
    this.banner = banner;
    this.furryBadge = furryBadge;
  }

  @Override
  @NonNull
  public TimeForAdsView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFurryRevenuecatOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFurryRevenuecatOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Adding the root to it happens below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_furry_revenuecat_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFurryRevenuecatOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so the throw names the view that failed. If banner is
      // found but furry_badge is not, the message ends in the furry_badge entry name.
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.furry_badge;
      TextView furryBadge = ViewBindings.findChildViewById(rootView, id);
      if (furryBadge == null) {
        break missingId;
      }

      return new WidgetFurryRevenuecatOverlayBinding((TimeForAdsView) rootView, banner, furryBadge);
    }
    // getResourceName turns the failed id into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
