/*
 * Wraps the block_buy_premium_card layout, whose root is a single TextView and which has no child
 * fields; inflate builds the view and bind wraps the root.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.block_buy_premium_card (written by hand in the generated style).
 */
public final class BlockBuyPremiumCardBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private BlockBuyPremiumCardBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockBuyPremiumCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockBuyPremiumCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the TextView root itself comes back; with a true flag a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.block_buy_premium_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockBuyPremiumCardBinding bind(@NonNull View rootView) {
    // No lookups are needed; the cast throws ClassCastException when the root is not a TextView.
    return new BlockBuyPremiumCardBinding((TextView) rootView);
  }
}
