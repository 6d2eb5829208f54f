/*
 * Wraps the parent-mode password activity's layout, whose root FrameLayout doubles as the field
 * parentModePasswordContainer. bind does no id lookups, so it cannot fail for an absent child
 * view, only for a null root or one that is not a FrameLayout.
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
 * Holds the views of activity_parent_mode_enter_password (hand-written in the style of a generated view binding).
 */
public final class ActivityParentModeEnterPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout parentModePasswordContainer;

  private ActivityParentModeEnterPasswordBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout parentModePasswordContainer) {
    this.rootView = rootView;
    this.parentModePasswordContainer = parentModePasswordContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentModeEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentModeEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parent_mode_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParentModeEnterPasswordBinding bind(@NonNull View rootView) {
    // Null is turned into a NullPointerException with the message rootView before any cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityParentModeEnterPasswordBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
