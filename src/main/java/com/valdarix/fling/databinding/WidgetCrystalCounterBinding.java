/*
 * Binds a crystal counter widget whose root is the app's CrystalCounterView and whose only
 * required child is the text view widget_crystal_counter_text. bind finds that child, throws with
 * its resource name if it is absent, and otherwise pairs it with the cast root.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;
import com.valdarix.fling.feature.text_books.widgets.CrystalCounterView;

/**
 * View binding of R.layout.widget_crystal_counter (written by hand in the generated style).
 */
public final class WidgetCrystalCounterBinding implements ViewBinding {
  /**
   * Typed as CrystalCounterView, so getRoot returns the custom view without a further cast by the
   * caller.
   */
  @NonNull
  private final CrystalCounterView rootView;

  @NonNull
  public final TextView widgetCrystalCounterText;

  private WidgetCrystalCounterBinding(@NonNull CrystalCounterView rootView, @NonNull TextView widgetCrystalCounterText) {
    this.rootView = rootView;
    this.widgetCrystalCounterText = widgetCrystalCounterText;
  }

  @Override
  @NonNull
  public CrystalCounterView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrystalCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrystalCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated CrystalCounterView; the parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.widget_crystal_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrystalCounterBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup skips the return and falls through to the throw, with id holding
    // R.id.widget_crystal_counter_text.
    missingId: {
      id = R.id.widget_crystal_counter_text;
      TextView widgetCrystalCounterText = ViewBindings.findChildViewById(rootView, id);
      if (widgetCrystalCounterText == null) {
        break missingId;
      }

      return new WidgetCrystalCounterBinding((CrystalCounterView) rootView, widgetCrystalCounterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
