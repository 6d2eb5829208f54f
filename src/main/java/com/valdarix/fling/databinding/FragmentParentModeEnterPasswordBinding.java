/*
 * Binds the parent-mode password screen: a close icon, a PIN EditText, a confirm button, an error
 * TextView and a title, all held by a LinearLayout root. inflate builds the view tree from
 * fragment_parent_mode_enter_password and passes its root to bind; bind alone can wrap a tree that
 * already exists. bind checks the five children in a fixed order and either returns a fully
 * populated binding or throws, so no field is null once construction succeeds. The binding only
 * keeps references and adds no listeners or state of its own.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_parent_mode_enter_password (hand-written in the style of a generated view binding).
 */
public final class FragmentParentModeEnterPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView parentModeCloseButton;

  @NonNull
  public final EditText parentModePin;

  @NonNull
  public final MaterialButton parentModePinConfirm;

  @NonNull
  public final TextView parentModePinError;

  @NonNull
  public final TextView titleActionPassword;

  /**
   * Private so that instances come only from bind, after every child has been null-checked.
   */
  private FragmentParentModeEnterPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView parentModeCloseButton, @NonNull EditText parentModePin, @NonNull MaterialButton parentModePinConfirm, @NonNull TextView parentModePinError, @NonNull TextView titleActionPassword) {
    this.rootView = rootView;
    this.parentModeCloseButton = parentModeCloseButton;
    this.parentModePin = parentModePin;
    this.parentModePinConfirm = parentModePinConfirm;
    this.parentModePinError = parentModePinError;
    this.titleActionPassword = titleActionPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentModeEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent LayoutParams and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentModeEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parent_mode_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentModeEnterPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labelled block on null; control reaches the return only when
    // all five views are found.
    missingId: {
      id = R.id.parent_mode_close_button;
      ImageView parentModeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (parentModeCloseButton == null) {
        break missingId;
      }

      id = R.id.parent_mode_pin;
      EditText parentModePin = ViewBindings.findChildViewById(rootView, id);
      if (parentModePin == null) {
        break missingId;
      }

      id = R.id.parent_mode_pin_confirm;
      MaterialButton parentModePinConfirm = ViewBindings.findChildViewById(rootView, id);
      if (parentModePinConfirm == null) {
        break missingId;
      }

      id = R.id.parent_mode_pin_error;
      TextView parentModePinError = ViewBindings.findChildViewById(rootView, id);
      if (parentModePinError == null) {
        break missingId;
      }

      id = R.id.title_action_password;
      TextView titleActionPassword = ViewBindings.findChildViewById(rootView, id);
      if (titleActionPassword == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentParentModeEnterPasswordBinding((LinearLayout) rootView, parentModeCloseButton, parentModePin, parentModePinConfirm, parentModePinError, titleActionPassword);
    }
    // Reached only via break; getResourceName turns the numeric id held in id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
