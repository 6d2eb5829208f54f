/*
 * Wraps the views of the dialog_auth_required layout in one object so callers reach them as typed
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind finds each required child, nests the sign-in widget's own binding and
 * builds the instance. A missing child ends in an exception, never a partly filled binding.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.google.android.material.button.MaterialButton;

public final class DialogAuthRequiredBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the nested binding made from the included widget's view, not the raw view itself, so the
   * widget's inner views are reached through this object.
   */
  @NonNull
  public final WidgetButtonSignInGoogleBinding authGoogle;

  @NonNull
  public final MaterialButton authResetProgress;

  @NonNull
  public final TextView descDialog;

  @NonNull
  public final TextView titleDialog;

  private DialogAuthRequiredBinding(@NonNull CardView rootView,
      @NonNull WidgetButtonSignInGoogleBinding authGoogle,
      @NonNull MaterialButton authResetProgress, @NonNull TextView descDialog,
      @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.authGoogle = authGoogle;
    this.authResetProgress = authResetProgress;
    this.descDialog = descDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent from which to build the root's layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can make layout params of its type; attaching is
    // always done by hand below, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_auth_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthRequiredBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so when a break leaves this block, id names the view that was not
    // found; for example a missing desc_dialog reaches the throw with id equal to
    // R.id.desc_dialog.
    missingId: {
      id = R.id.auth_google;
      View authGoogle = ViewBindings.findChildViewById(rootView, id);
      if (authGoogle == null) {
        break missingId;
      }
      WidgetButtonSignInGoogleBinding binding_authGoogle = WidgetButtonSignInGoogleBinding.bind(authGoogle);

      id = R.id.auth_reset_progress;
      MaterialButton authResetProgress = ViewBindings.findChildViewById(rootView, id);
      if (authResetProgress == null) {
        break missingId;
      }

      id = R.id.desc_dialog;
      TextView descDialog = ViewBindings.findChildViewById(rootView, id);
      if (descDialog == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The root is cast to CardView, so bind requires the layout's root to be a CardView.
      return new DialogAuthRequiredBinding((CardView) rootView, binding_authGoogle,
          authResetProgress, descDialog, titleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
