/*
 * Inflates or wraps the dialog_welcome_back layout, whose root is a CardView, and keeps typed
 * references to its OK button and welcome text. Every path into the class ends in bind, which
 * requires both children and throws if either is absent. The holder is built once with final
 * fields and exposes the CardView through getRoot.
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
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_welcome_back (hand-written in the style of a generated view binding).
 */
public final class DialogWelcomeBackBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnWelcomeBackOk;

  @NonNull
  public final TextView welcomeText;

  private DialogWelcomeBackBinding(@NonNull CardView rootView, @NonNull MaterialButton btnWelcomeBackOk, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.btnWelcomeBackOk = btnWelcomeBackOk;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below rather than by the inflater. Callers asking
    // for attachment must therefore pass a non-null parent.
    View root = inflater.inflate(R.layout.dialog_welcome_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeBackBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is btn_welcome_back_ok, then welcome_text. If the button is missing, the
    // block exits with id still set to the button's id, welcome_text is never searched, and the
    // exception reports the button.
    missingId: {
      id = R.id.btn_welcome_back_ok;
      MaterialButton btnWelcomeBackOk = ViewBindings.findChildViewById(rootView, id);
      if (btnWelcomeBackOk == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // rootView must be a CardView, otherwise the cast throws ClassCastException before any
      // holder exists.
      return new DialogWelcomeBackBinding((CardView) rootView, btnWelcomeBackOk, welcomeText);
    }
    // Only a break leads here. The id left over from the failed step is converted to its resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
