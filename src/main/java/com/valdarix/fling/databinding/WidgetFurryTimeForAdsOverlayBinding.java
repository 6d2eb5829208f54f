/*
 * Wraps widget_furry_time_for_ads_overlay. bind looks up furry_time_for_ads_text under the root
 * and keeps it with the root, cast to TimeForAdsView. Both inflate overloads end in bind.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.TimeForAdsView;

/**
 * Holds the views of widget_furry_time_for_ads_overlay (hand-written in the style of a generated view binding).
 */
public final class WidgetFurryTimeForAdsOverlayBinding implements ViewBinding {
  @NonNull
  private final TimeForAdsView rootView;

  @NonNull
  public final TextView furryTimeForAdsText;

  private WidgetFurryTimeForAdsOverlayBinding(@NonNull TimeForAdsView rootView, @NonNull TextView furryTimeForAdsText) {
    this.rootView = rootView;
    this.furryTimeForAdsText = furryTimeForAdsText;
  }

  @Override
  @NonNull
  public TimeForAdsView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFurryTimeForAdsOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFurryTimeForAdsOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_furry_time_for_ads_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFurryTimeForAdsOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.furry_time_for_ads_text;
      // The search covers only the root's descendants. A null result breaks out of the labeled
      // block and skips the return.
      TextView furryTimeForAdsText = ViewBindings.findChildViewById(rootView, id);
      if (furryTimeForAdsText == null) {
        break missingId;
      }

      // A root that is not a TimeForAdsView throws ClassCastException here.
      return new WidgetFurryTimeForAdsOverlayBinding((TimeForAdsView) rootView, furryTimeForAdsText);
    }
    // Reached only through the break above. The missing id is turned into its resource name and
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
