/*
 * Wraps a widget_furry_christmas_overlay view tree. Both inflate overloads build the tree and pass
 * its root to bind. bind looks up furry_badge under the root and keeps it next to the root, which
 * it casts to TimeForAdsView.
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
 * Holds the views of widget_furry_christmas_overlay (hand-written in the style of a generated view binding).
 */
public final class WidgetFurryChristmasOverlayBinding implements ViewBinding {
  @NonNull
  private final TimeForAdsView rootView;

  @NonNull
  public final TextView furryBadge;

  private WidgetFurryChristmasOverlayBinding(@NonNull TimeForAdsView rootView, @NonNull TextView furryBadge) {
    this.rootView = rootView;
    this.furryBadge = furryBadge;
  }

  @Override
  @NonNull
  public TimeForAdsView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFurryChristmasOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFurryChristmasOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params, and the root is attached separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_furry_christmas_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFurryChristmasOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.furry_badge;
      // findChildViewById searches the root's descendants, not the root itself. A null result
      // jumps out of the labeled block to the throw below.
      TextView furryBadge = ViewBindings.findChildViewById(rootView, id);
      if (furryBadge == null) {
        break missingId;
      }

      // A layout whose root is not a TimeForAdsView throws ClassCastException here.
      return new WidgetFurryChristmasOverlayBinding((TimeForAdsView) rootView, furryBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
