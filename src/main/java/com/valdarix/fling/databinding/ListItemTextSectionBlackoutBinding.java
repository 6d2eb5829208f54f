/*
 * Binds a layout whose root is a GradientTextView from the app's widget package, exposing it both
 * through getRoot and as sectionText. Inflation hands the new view to bind, which null-checks and
 * casts it with no child lookups.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.GradientTextView;

/**
 * View binding of R.layout.list_item_text_section_blackout (written by hand in the generated style).
 */
public final class ListItemTextSectionBlackoutBinding implements ViewBinding {
  @NonNull
  private final GradientTextView rootView;

  /**
   * Refers to the very view stored in rootView, not a child, so text or styling set here appears
   * on the root.
   */
  @NonNull
  public final GradientTextView sectionText;

  private ListItemTextSectionBlackoutBinding(@NonNull GradientTextView rootView, @NonNull GradientTextView sectionText) {
    this.rootView = rootView;
    this.sectionText = sectionText;
  }

  @Override
  @NonNull
  public GradientTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextSectionBlackoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextSectionBlackoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching is done separately so root stays the
    // GradientTextView.
    View root = inflater.inflate(R.layout.list_item_text_section_blackout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextSectionBlackoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both casts target the same object, so the root must be a GradientTextView or this line
    // throws a ClassCastException.
    return new ListItemTextSectionBlackoutBinding((GradientTextView) rootView, (GradientTextView) rootView);
  }
}
