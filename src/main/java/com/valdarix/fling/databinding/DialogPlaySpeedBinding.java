/*
 * Gives typed access to the single list view of the play-speed dialog layout. inflate builds the
 * views and calls bind, which finds play_speed_recycler and returns the binding. When that view is
 * not found, bind throws NullPointerException with its resource name.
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
import com.valdarix.fling.R;

/**
 * View binding of R.layout.dialog_play_speed (written by hand in the generated style).
 */
public final class DialogPlaySpeedBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only locates this RecyclerView; it does not attach an adapter or a layout manager.
   */
  @NonNull
  public final RecyclerView playSpeedRecycler;

  private DialogPlaySpeedBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView playSpeedRecycler) {
    this.rootView = rootView;
    this.playSpeedRecycler = playSpeedRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaySpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaySpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is explicit below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.dialog_play_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaySpeedBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any failure reports play_speed_recycler.
    missingId: {
      id = R.id.play_speed_recycler;
      RecyclerView playSpeedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (playSpeedRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new DialogPlaySpeedBinding((LinearLayout) rootView, playSpeedRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
