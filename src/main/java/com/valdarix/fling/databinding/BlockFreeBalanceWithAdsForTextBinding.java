/*
 * Composes two nested bindings under a LinearLayout root from
 * block_free_balance_with_ads_for_text. bind finds each nested layout's root view by ID and hands
 * it to that binding's own bind, which checks that binding's children in turn. A missing nested
 * root is reported by this class. A failure inside a nested binding surfaces from that binding's
 * bind.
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
 * Holds the views of block_free_balance_with_ads_for_text (hand-written in the style of a generated view binding).
 */
public final class BlockFreeBalanceWithAdsForTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A full binding of the view found under R.id.time_balance_counter, not a bare view; its
   * children are reached through its own fields.
   */
  @NonNull
  public final LayoutTimeBalanceCounterBinding timeBalanceCounter;

  /**
   * Built from the view with ID R.id.get_time_button, which becomes the root of a
   * LayoutGetTimeForAdsBinding.
   */
  @NonNull
  public final LayoutGetTimeForAdsBinding getTimeButton;

  private BlockFreeBalanceWithAdsForTextBinding(@NonNull LinearLayout rootView, @NonNull LayoutTimeBalanceCounterBinding timeBalanceCounter, @NonNull LayoutGetTimeForAdsBinding getTimeButton) {
    this.rootView = rootView;
    this.timeBalanceCounter = timeBalanceCounter;
    this.getTimeButton = getTimeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFreeBalanceWithAdsForTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFreeBalanceWithAdsForTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the LinearLayout root comes back; a true flag needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.block_free_balance_with_ads_for_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFreeBalanceWithAdsForTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.time_balance_counter;
      // Uses View.findViewById, which also matches rootView itself if it carries this ID, unlike
      // ViewBindings.findChildViewById in the other bindings.
      View timeBalanceCounterView = rootView.findViewById(id);
      if (timeBalanceCounterView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates from here unchanged, before the second
      // lookup runs.
      LayoutTimeBalanceCounterBinding timeBalanceCounter = LayoutTimeBalanceCounterBinding.bind(timeBalanceCounterView);

      id = R.id.get_time_button;
      View getTimeButtonView = rootView.findViewById(id);
      if (getTimeButtonView == null) {
        break missingId;
      }
      LayoutGetTimeForAdsBinding getTimeButton = LayoutGetTimeForAdsBinding.bind(getTimeButtonView);

      // The root is cast only after both nested bindings exist, so a root that is not a
      // LinearLayout throws ClassCastException last.
      return new BlockFreeBalanceWithAdsForTextBinding((LinearLayout) rootView, timeBalanceCounter, getTimeButton);
    }
    // Reached only when one of the two nested roots was not found; id names whichever lookup broke
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
