/*
 * Wraps the editors'-choice row layout, whose only bound view is its LinearLayout root. inflate
 * builds the view tree and bind wraps it without any child lookups, so no ID check can fail here.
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
 * View binding of R.layout.list_item_book_editors_choice (written by hand in the generated style).
 */
public final class ListItemBookEditorsChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemBookEditorsChoiceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBookEditorsChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBookEditorsChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root; attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.list_item_book_editors_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBookEditorsChoiceBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the passed view is not a LinearLayout, so bind only
    // accepts roots of this layout's type.
    return new ListItemBookEditorsChoiceBinding((LinearLayout) rootView);
  }
}
