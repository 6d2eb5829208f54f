/*
 * Wraps the block_premium_main layout, a LinearLayout root with no child fields; inflate builds
 * the view and bind casts it into a binding.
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
 * View binding of R.layout.block_premium_main (written by hand in the generated style).
 */
public final class BlockPremiumMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BlockPremiumMainBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockPremiumMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockPremiumMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the LinearLayout root is returned; attachment follows by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.block_premium_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockPremiumMainBinding bind(@NonNull View rootView) {
    // No children are looked up; a root that is not a LinearLayout throws ClassCastException.
    return new BlockPremiumMainBinding((LinearLayout) rootView);
  }
}
