/*
 * Wraps widget_unlock_image_journey_large. bind finds unlock_price_view under the root and keeps
 * it with the LinearLayout root. Both inflate overloads end in bind.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.widget_unlock_image_journey_large (written by hand in the generated style).
 */
public final class WidgetUnlockImageJourneyLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView unlockPriceView;

  private WidgetUnlockImageJourneyLargeBinding(@NonNull LinearLayout rootView, @NonNull TextView unlockPriceView) {
    this.rootView = rootView;
    this.unlockPriceView = unlockPriceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUnlockImageJourneyLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUnlockImageJourneyLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true adds the root afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_unlock_image_journey_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUnlockImageJourneyLargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.unlock_price_view;
      // The lookup searches only below the root. A null result breaks out of the labeled block to
      // the throw.
      TextView unlockPriceView = ViewBindings.findChildViewById(rootView, id);
      if (unlockPriceView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new WidgetUnlockImageJourneyLargeBinding((LinearLayout) rootView, unlockPriceView);
    }
    // Reached only after the break. The id's resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
