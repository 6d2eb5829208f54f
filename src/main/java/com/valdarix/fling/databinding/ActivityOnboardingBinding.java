/*
 * Holds the onboarding activity's layout root, whose only referenced view is the page container
 * that the root itself is. inflate expands the layout and passes it to bind, which wraps it
 * without any child lookup.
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
 * Holds the views of activity_onboarding (hand-written in the style of a generated view binding).
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout onBoardingPageContainer;

  private ActivityOnboardingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout onBoardingPageContainer) {
    this.rootView = rootView;
    this.onBoardingPageContainer = onBoardingPageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; the view is attached afterwards and
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is passed twice because the container and the root are the same FrameLayout; a root
    // of another type fails the cast.
    return new ActivityOnboardingBinding((FrameLayout) rootView, (FrameLayout) rootView);
  }
}
