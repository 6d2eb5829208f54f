/*
 * Binds a layout with a LinearLayout root and no child fields; both inflate paths end in bind,
 * which null-checks the view and casts it.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdarix.fling.R;

/**
 * Binding of R.layout.widget_empty_rewards_gift, which is only shown or hidden as a whole.
 */
public final class WidgetEmptyRewardsGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetEmptyRewardsGiftBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEmptyRewardsGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEmptyRewardsGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the LinearLayout itself; the parent, when present, is used only for
    // layout params.
    View root = inflater.inflate(R.layout.widget_empty_rewards_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEmptyRewardsGiftBinding bind(@NonNull View rootView) {
    // Without this check a null argument would pass the cast and produce a binding around null,
    // since casting null never throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new WidgetEmptyRewardsGiftBinding((LinearLayout) rootView);
  }
}
