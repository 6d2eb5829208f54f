/*
 * Binds the first remove-ads layout, whose only required view is buy_premium_button, a
 * MaterialButton under a LinearLayout root. Both inflate paths end in bind, which returns a full
 * binding or throws naming the missing ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of layout_remove_ads_flow_phase1 (hand-written in the style of a generated view binding).
 */
public final class LayoutRemoveAdsFlowPhase1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buyPremiumButton;

  private LayoutRemoveAdsFlowPhase1Binding(@NonNull LinearLayout rootView, @NonNull MaterialButton buyPremiumButton) {
    this.rootView = rootView;
    this.buyPremiumButton = buyPremiumButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsFlowPhase1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveAdsFlowPhase1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, which bind needs. When
    // attachToParent is true, the root is then added to parent by hand.
    View root = inflater.inflate(R.layout.layout_remove_ads_flow_phase1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoveAdsFlowPhase1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is resolved only under this root, so a view with the same ID elsewhere in the
      // window is never picked up.
      id = R.id.buy_premium_button;
      MaterialButton buyPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton == null) {
        break missingId;
      }

      // Only reached with a non-null button. It throws ClassCastException if the root is not a
      // LinearLayout.
      return new LayoutRemoveAdsFlowPhase1Binding((LinearLayout) rootView, buyPremiumButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
