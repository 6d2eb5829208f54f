/*
 * Binds a layout made of a single TextView: both inflate methods hand the inflated view to bind,
 * which only checks it for null and casts it, so no child lookup can fail.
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
 * View binding of R.layout.list_item_text_book_ep (written by hand in the generated style).
 */
public final class ListItemTextBookEpBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemTextBookEpBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextBookEpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextBookEpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated TextView instead of the parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.list_item_text_book_ep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextBookEpBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into an exception naming the parameter, since
    // nothing else touches rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListItemTextBookEpBinding((TextView) rootView);
  }
}
