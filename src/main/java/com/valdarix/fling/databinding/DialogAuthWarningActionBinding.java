/*
 * Binds a card-rooted confirmation dialog made of a close image, a continue Button, a cancel text
 * view, and title and description text views. Both inflate overloads end in bind. bind resolves
 * these five views by ID and either returns a holder with final fields or throws, naming the first
 * missing ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_auth_warning_action (hand-written in the style of a generated view binding).
 */
public final class DialogAuthWarningActionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * A plain android.widget.Button rather than a MaterialButton. The view at this ID must be a
   * Button or subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Button btnContinueAction;

  @NonNull
  public final TextView cancelAction;

  @NonNull
  public final TextView descDialog;

  @NonNull
  public final TextView titleDialog;

  private DialogAuthWarningActionBinding(@NonNull CardView rootView, @NonNull ImageView btnClose, @NonNull Button btnContinueAction, @NonNull TextView cancelAction, @NonNull TextView descDialog, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinueAction = btnContinueAction;
    this.cancelAction = cancelAction;
    this.descDialog = descDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthWarningActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthWarningActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the card root. When attachToParent is true, the card
    // is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_auth_warning_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthWarningActionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id naming the missing view. Only when all five succeed does
    // control reach the return.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_continue_action;
      Button btnContinueAction = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueAction == null) {
        break missingId;
      }

      id = R.id.cancel_action;
      TextView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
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

      // The cast assumes the layout root is a CardView.
      return new DialogAuthWarningActionBinding((CardView) rootView, btnClose, btnContinueAction, cancelAction, descDialog, titleDialog);
    }
    // Runs only after a break, so id always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
