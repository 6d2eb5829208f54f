/*
 * Holds the views of the dialog_result_support layout in one object, so callers reach the two
 * buttons and the title without their own lookups. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each required child by id, then either builds the object or
 * throws, naming the first id it could not find.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_result_support (hand-written in the style of a generated view binding).
 */
public final class DialogResultSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonTryAgain;

  /**
   * Filled from the same rootView argument as rootView, so this field and getRoot() return one and
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout containerResultSupport;

  @NonNull
  public final TextView titleDialog;

  private DialogResultSupportBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCancel, @NonNull Button buttonTryAgain, @NonNull ConstraintLayout containerResultSupport, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonTryAgain = buttonTryAgain;
    this.containerResultSupport = containerResultSupport;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResultSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResultSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false still lets the parent supply layout params, and the view
    // is added only afterwards; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_result_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResultSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labeled block with id still holding the id just tried, so the
    // message below names that view; e.g. if only button_try_again is missing, id is
    // R.id.button_try_again when the break runs.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_try_again;
      Button buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The casts throw ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogResultSupportBinding((ConstraintLayout) rootView, buttonCancel, buttonTryAgain, (ConstraintLayout) rootView, titleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
