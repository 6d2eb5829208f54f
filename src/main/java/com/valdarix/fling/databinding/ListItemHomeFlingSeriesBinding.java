/*
 * Wraps the home series row layout (list_item_home_fling_series), bound only through its
 * LinearLayout root with no child fields. Each inflate overload creates the view tree and passes
 * it to bind, the only place an instance is made.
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
 * View binding of R.layout.list_item_home_fling_series (written by hand in the generated style).
 */
public final class ListItemHomeFlingSeriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemHomeFlingSeriesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeFlingSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeFlingSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is honoured by the addView call below.
    View root = inflater.inflate(R.layout.list_item_home_fling_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeFlingSeriesBinding bind(@NonNull View rootView) {
    // With no ID lookups, the only way this fails is a ClassCastException when rootView is not a
    // LinearLayout.
    return new ListItemHomeFlingSeriesBinding((LinearLayout) rootView);
  }
}
