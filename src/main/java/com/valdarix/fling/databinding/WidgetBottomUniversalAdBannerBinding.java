/*
 * Binds an ad banner layout with a ConstraintLayout root and a close-button ImageView. Unlike the
 * stricter bindings, bind never throws for a missing child: it stores whatever the lookup returns.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;

/**
 * View binding of R.layout.widget_bottom_universal_ad_banner (written by hand in the generated
 * style). The close button is optional: layouts without it bind with a null field.
 */
public final class WidgetBottomUniversalAdBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null, so callers must check it before setting listeners or visibility on it.
   */
  @Nullable
  public final ImageView adCloseButton;

  private WidgetBottomUniversalAdBannerBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView adCloseButton) {
    this.rootView = rootView;
    this.adCloseButton = adCloseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBottomUniversalAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBottomUniversalAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the banner itself, so the ConstraintLayout cast in bind applies to the
    // right view.
    View root = inflater.inflate(R.layout.widget_bottom_universal_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBottomUniversalAdBannerBinding bind(@NonNull View rootView) {
    // There is no null check on the result: a layout variant lacking ad_close_button yields null
    // here, and the constructor accepts it.
    ImageView adCloseButton = ViewBindings.findChildViewById(rootView, R.id.ad_close_button);
    return new WidgetBottomUniversalAdBannerBinding((ConstraintLayout) rootView, adCloseButton);
  }
}
