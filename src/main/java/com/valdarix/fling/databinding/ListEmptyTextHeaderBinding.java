/*
 * Binds a layout whose root is a single Space with no looked-up children, so the binding only
 * carries that root and bind performs no ID lookups.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.list_empty_text_header (written by hand in the generated style).
 */
public final class ListEmptyTextHeaderBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private ListEmptyTextHeaderBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEmptyTextHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEmptyTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_empty_text_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEmptyTextHeaderBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this null check is the only validation. A null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a Space throws ClassCastException here.
    return new ListEmptyTextHeaderBinding((Space) rootView);
  }
}
