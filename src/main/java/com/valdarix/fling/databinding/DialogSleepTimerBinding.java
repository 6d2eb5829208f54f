/*
 * Binds the dialog_sleep_timer layout: a LinearLayout root holding a reset button and a
 * RecyclerView. inflate produces the view tree and passes it to bind, which requires both ids to
 * be present and throws naming the first one missing.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.dialog_sleep_timer (written by hand in the generated style).
 */
public final class DialogSleepTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton resetTimerButton;

  /**
   * Only the RecyclerView itself is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView sleepTimerRecycler;

  private DialogSleepTimerBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton resetTimerButton, @NonNull RecyclerView sleepTimerRecycler) {
    this.rootView = rootView;
    this.resetTimerButton = resetTimerButton;
    this.sleepTimerRecycler = sleepTimerRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added to the parent only when attachToParent is
    // true; in that case parent must not be null.
    View root = inflater.inflate(R.layout.dialog_sleep_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepTimerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run reset_timer_button first, then sleep_timer_recycler; if both are missing, only
    // reset_timer_button is reported.
    missingId: {
      id = R.id.reset_timer_button;
      MaterialButton resetTimerButton = ViewBindings.findChildViewById(rootView, id);
      if (resetTimerButton == null) {
        break missingId;
      }

      id = R.id.sleep_timer_recycler;
      RecyclerView sleepTimerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerRecycler == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the given tree is not a LinearLayout.
      return new DialogSleepTimerBinding((LinearLayout) rootView, resetTimerButton, sleepTimerRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
