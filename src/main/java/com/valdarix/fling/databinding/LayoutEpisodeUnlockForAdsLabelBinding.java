/*
 * Wraps layout_episode_unlock_for_ads_label, whose whole tree is a single TextView, so the binding
 * holds only that root and does no child lookups. inflate creates it and bind casts the given view
 * to TextView.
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
 * View binding of R.layout.layout_episode_unlock_for_ads_label (written by hand in the generated style).
 */
public final class LayoutEpisodeUnlockForAdsLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutEpisodeUnlockForAdsLabelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEpisodeUnlockForAdsLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the TextView's layout_ attributes give no layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEpisodeUnlockForAdsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_episode_unlock_for_ads_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEpisodeUnlockForAdsLabelBinding bind(@NonNull View rootView) {
    // This check and the cast are the only failures: a null view throws with the message rootView,
    // and a view that is not a TextView throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutEpisodeUnlockForAdsLabelBinding((TextView) rootView);
  }
}
