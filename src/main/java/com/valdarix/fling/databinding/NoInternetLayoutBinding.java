/*
 * Wraps a layout consisting of one TextView; bind only rejects null and casts, so there are no
 * child views that could be reported missing.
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
 * View binding of R.layout.no_internet_layout (written by hand in the generated style): the root is
 * the TextView no_internet_view.
 */
public final class NoInternetLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private NoInternetLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the TextView itself rather than the parent, which the cast
    // in bind depends on.
    View root = inflater.inflate(R.layout.no_internet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetLayoutBinding bind(@NonNull View rootView) {
    // Casting null never throws in Java, so without this check a null argument would yield a
    // binding around null instead of failing with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NoInternetLayoutBinding((TextView) rootView);
  }
}
