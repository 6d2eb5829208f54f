/*
 * Wraps the block_feedback_content_loading layout, a FrameLayout root with no child fields;
 * inflate creates it and bind casts it.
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
 * Holds the views of block_feedback_content_loading (hand-written in the style of a generated view binding).
 */
public final class BlockFeedbackContentLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BlockFeedbackContentLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFeedbackContentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedbackContentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the FrameLayout root is returned; a true flag then adds it to the parent,
    // which must not be null.
    View root = inflater.inflate(R.layout.block_feedback_content_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedbackContentLoadingBinding bind(@NonNull View rootView) {
    // Unlike the sibling bindings, bind checks the argument itself and throws a
    // NullPointerException with the message "rootView" before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A non-null root that is not a FrameLayout throws ClassCastException here.
    return new BlockFeedbackContentLoadingBinding((FrameLayout) rootView);
  }
}
