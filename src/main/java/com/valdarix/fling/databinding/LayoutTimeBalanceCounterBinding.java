/*
 * Binds the time balance counter layout, whose root is the TimeBalanceView widget holding a single
 * TextView. LayoutMiniPlayerLockedBinding calls bind here to wrap the view it finds under
 * mini_player_unlock_button.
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
import com.valdarix.fling.widget.TimeBalanceView;

/**
 * Holds the views of layout_time_balance_counter (hand-written in the style of a generated view binding).
 */
public final class LayoutTimeBalanceCounterBinding implements ViewBinding {
  /**
   * Typed as TimeBalanceView from the widget package, so getRoot gives callers that class's own
   * methods without a cast.
   */
  @NonNull
  private final TimeBalanceView rootView;

  @NonNull
  public final TextView timeBalanceCounter;

  private LayoutTimeBalanceCounterBinding(@NonNull TimeBalanceView rootView, @NonNull TextView timeBalanceCounter) {
    this.rootView = rootView;
    this.timeBalanceCounter = timeBalanceCounter;
  }

  @Override
  @NonNull
  public TimeBalanceView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeBalanceCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeBalanceCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_time_balance_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeBalanceCounterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // time_balance_counter is searched for under the root. When this binding is nested, that
      // root is the view passed in by the outer binding.
      id = R.id.time_balance_counter;
      TextView timeBalanceCounter = ViewBindings.findChildViewById(rootView, id);
      if (timeBalanceCounter == null) {
        break missingId;
      }

      // Casts the root to TimeBalanceView. A root of another class throws ClassCastException,
      // which propagates out of any outer bind that called this one.
      return new LayoutTimeBalanceCounterBinding((TimeBalanceView) rootView, timeBalanceCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
