/*
 * Wraps the root FrameLayout of the parent-mode dialog layout. No child lookup is done: bind
 * stores the root twice, once as the root and once as the container. It throws
 * NullPointerException only when given a null view.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_parent_mode (hand-written in the style of a generated view binding).
 */
public final class DialogParentModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull
  public final FrameLayout parentModeContainer;

  private DialogParentModeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout parentModeContainer) {
    this.rootView = rootView;
    this.parentModeContainer = parentModeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParentModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParentModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_parent_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParentModeBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException at the first cast.
    return new DialogParentModeBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
