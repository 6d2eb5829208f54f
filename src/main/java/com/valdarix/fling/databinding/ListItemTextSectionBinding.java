/*
 * Binds a layout whose top view is an AppCompatTextView and exposes that same view twice, as
 * getRoot and as sectionText. bind performs no child lookups; it only null-checks and casts the
 * view it is given.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.list_item_text_section (written by hand in the generated style).
 */
public final class ListItemTextSectionBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView, because bind passes the one view for both parameters, so a change
   * through either reference shows on the other.
   */
  @NonNull
  public final AppCompatTextView sectionText;

  private ListItemTextSectionBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView sectionText) {
    this.rootView = rootView;
    this.sectionText = sectionText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_text_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires the layout root to be an AppCompatTextView; any other root type fails here
    // with a ClassCastException.
    return new ListItemTextSectionBinding((AppCompatTextView) rootView, (AppCompatTextView) rootView);
  }
}
