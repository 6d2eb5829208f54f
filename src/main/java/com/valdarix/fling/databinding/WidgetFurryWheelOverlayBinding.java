/*
 * Wraps widget_furry_wheel_overlay and keeps only its root. inflate passes the inflated root to
 * bind, which rejects null and casts it to FurryWheelView.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.FurryWheelView;

/**
 * Holds the views of widget_furry_wheel_overlay (hand-written in the style of a generated view binding).
 */
public final class WidgetFurryWheelOverlayBinding implements ViewBinding {
  @NonNull
  private final FurryWheelView rootView;

  private WidgetFurryWheelOverlayBinding(@NonNull FurryWheelView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FurryWheelView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFurryWheelOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFurryWheelOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params. The root is attached below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_furry_wheel_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFurryWheelOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Nothing under the root is required. A root of any other type fails with ClassCastException.
    return new WidgetFurryWheelOverlayBinding((FurryWheelView) rootView);
  }
}
