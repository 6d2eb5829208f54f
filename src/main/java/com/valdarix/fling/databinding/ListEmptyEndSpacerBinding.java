/*
 * Wraps the root view of the list_empty_end_spacer layout, which has no child views bound by id,
 * so the binding carries only its root. Because bind keeps the root as a plain View without a
 * cast, it works whatever type the layout's root element is.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdarix.fling.R;

public final class ListEmptyEndSpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ListEmptyEndSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEmptyEndSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEmptyEndSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the spacer itself is returned. A given parent only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.list_empty_end_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEmptyEndSpacerBinding bind(@NonNull View rootView) {
    // Enforces the @NonNull contract at run time for callers that ignore the annotation, so a null
    // fails here with the message "rootView" and not later on use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListEmptyEndSpacerBinding(rootView);
  }
}
