/*
 * Inflates fragment_support and returns its LinearLayout root plus the controls found below it: a
 * CheckBox, an ImageView, three EditTexts, a ProgressBar and a MaterialButton. The inflate
 * overloads inflate the layout and delegate to bind, which looks up all seven children in a fixed
 * order and only then calls the private constructor. Callers therefore get either a binding whose
 * seven view fields are all non-null or a NullPointerException naming the first absent id.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_support (hand-written in the style of a generated view binding).
 */
public final class FragmentSupportBinding implements ViewBinding {
  /**
   * Cast target in bind; a root that is not a LinearLayout makes bind throw ClassCastException,
   * and only after all seven lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox supportAttachLogs;

  @NonNull
  public final ImageView supportCloseButton;

  @NonNull
  public final EditText supportEmail;

  @NonNull
  public final EditText supportName;

  @NonNull
  public final ProgressBar supportProgress;

  @NonNull
  public final EditText supportQuestion;

  @NonNull
  public final MaterialButton supportSendButton;

  private FragmentSupportBinding(@NonNull LinearLayout rootView, @NonNull CheckBox supportAttachLogs, @NonNull ImageView supportCloseButton, @NonNull EditText supportEmail, @NonNull EditText supportName, @NonNull ProgressBar supportProgress, @NonNull EditText supportQuestion, @NonNull MaterialButton supportSendButton) {
    this.rootView = rootView;
    this.supportAttachLogs = supportAttachLogs;
    this.supportCloseButton = supportCloseButton;
    this.supportEmail = supportEmail;
    this.supportName = supportName;
    this.supportProgress = supportProgress;
    this.supportQuestion = supportQuestion;
    this.supportSendButton = supportSendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the view gets no parent-derived layout parameters and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because the inflater would otherwise return parent instead
    // of the inflated view, and bind needs the inflated view itself.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a break leaves this block, id identifies
    // exactly the view that was not found, and the lookups after it are skipped.
    missingId: {
      id = R.id.support_attach_logs;
      CheckBox supportAttachLogs = ViewBindings.findChildViewById(rootView, id);
      if (supportAttachLogs == null) {
        break missingId;
      }

      id = R.id.support_close_button;
      ImageView supportCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (supportCloseButton == null) {
        break missingId;
      }

      id = R.id.support_email;
      EditText supportEmail = ViewBindings.findChildViewById(rootView, id);
      if (supportEmail == null) {
        break missingId;
      }

      id = R.id.support_name;
      EditText supportName = ViewBindings.findChildViewById(rootView, id);
      if (supportName == null) {
        break missingId;
      }

      id = R.id.support_progress;
      ProgressBar supportProgress = ViewBindings.findChildViewById(rootView, id);
      if (supportProgress == null) {
        break missingId;
      }

      id = R.id.support_question;
      EditText supportQuestion = ViewBindings.findChildViewById(rootView, id);
      if (supportQuestion == null) {
        break missingId;
      }

      id = R.id.support_send_button;
      MaterialButton supportSendButton = ViewBindings.findChildViewById(rootView, id);
      if (supportSendButton == null) {
        break missingId;
      }

      return new FragmentSupportBinding((LinearLayout) rootView, supportAttachLogs, supportCloseButton, supportEmail, supportName, supportProgress, supportQuestion, supportSendButton);
    }
    // getResourceName turns the numeric id into its full package:id/entry form, so a missing close
    // button is reported under its support_close_button resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
