/*
 * Wraps a widget_furry_crystals_overlay tree and keeps only its root. inflate builds the tree and
 * passes the root to bind, which rejects null and casts the root to FurryCrystalsView.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.FurryCrystalsView;

/**
 * Holds the views of widget_furry_crystals_overlay (hand-written in the style of a generated view binding).
 */
public final class WidgetFurryCrystalsOverlayBinding implements ViewBinding {
  @NonNull
  private final FurryCrystalsView rootView;

  private WidgetFurryCrystalsOverlayBinding(@NonNull FurryCrystalsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FurryCrystalsView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFurryCrystalsOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have nothing to resolve against.
    // Callers that need them use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFurryCrystalsOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_furry_crystals_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFurryCrystalsOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No children are required. A root of any other type fails here with ClassCastException.
    return new WidgetFurryCrystalsOverlayBinding((FurryCrystalsView) rootView);
  }
}
