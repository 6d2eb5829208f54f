/*
 * Binds the no-time dialog layout to a title, a fragment container and a close button. inflate
 * always finishes in bind, which finds the three children in declaration order. bind throws
 * NullPointerException naming the first id it cannot resolve, so a returned binding never holds
 * null fields.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_no_time (hand-written in the style of a generated view binding).
 */
public final class DialogNoTimeBinding implements ViewBinding {
  /**
   * Exposed by getRoot; the cast in bind guarantees that it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noTimeTitle;

  /**
   * Only the container view is looked up; the binding itself places no fragment into it.
   */
  @NonNull
  public final FragmentContainerView freeBalanceContainer;

  @NonNull
  public final MaterialButton closeButton;

  private DialogNoTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView noTimeTitle, @NonNull FragmentContainerView freeBalanceContainer, @NonNull MaterialButton closeButton) {
    this.rootView = rootView;
    this.noTimeTitle = noTimeTitle;
    this.freeBalanceContainer = freeBalanceContainer;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params without attaching. Attaching is done
    // explicitly afterwards and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.dialog_no_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoTimeBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id is the one whose lookup failed. With free_balance_container absent, for
    // example, close_button is never checked and the message names free_balance_container.
    missingId: {
      id = R.id.no_time_title;
      TextView noTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noTimeTitle == null) {
        break missingId;
      }

      id = R.id.free_balance_container;
      FragmentContainerView freeBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (freeBalanceContainer == null) {
        break missingId;
      }

      // Here close_button must be a MaterialButton. A view of another type under this id makes the
      // assignment throw ClassCastException.
      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // All three views are present. The cast fails with ClassCastException for a non-LinearLayout
      // root.
      return new DialogNoTimeBinding((LinearLayout) rootView, noTimeTitle, freeBalanceContainer, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
