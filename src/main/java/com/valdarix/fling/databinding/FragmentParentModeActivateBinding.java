/*
 * Wraps the parent-mode activation layout, a LinearLayout holding two Material buttons and a
 * title, so callers reach those views through final fields instead of repeated lookups. Either
 * inflate overload builds the view tree and hands its root to bind. bind can also be called
 * directly on a view inflated elsewhere. It looks up every required child by id and builds the
 * object only when all are present; a missing child ends in a NullPointerException naming the
 * absent id.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_parent_mode_activate (hand-written in the style of a generated view binding).
 */
public final class FragmentParentModeActivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnParentModeActivate;

  @NonNull
  public final MaterialButton btnParentModeLater;

  @NonNull
  public final TextView titleParentMode;

  private FragmentParentModeActivateBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnParentModeActivate, @NonNull MaterialButton btnParentModeLater, @NonNull TextView titleParentMode) {
    this.rootView = rootView;
    this.btnParentModeActivate = btnParentModeActivate;
    this.btnParentModeLater = btnParentModeLater;
    this.titleParentMode = titleParentMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParentModeActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParentModeActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // the view bind needs; parent still supplies LayoutParams for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_parent_mode_activate, parent, false);
    // Attaching is done here instead, so with attachToParent true the caller must pass a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParentModeActivateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so after a break it names the first absent view.
    missingId: {
      id = R.id.btn_parent_mode_activate;
      MaterialButton btnParentModeActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnParentModeActivate == null) {
        break missingId;
      }

      id = R.id.btn_parent_mode_later;
      MaterialButton btnParentModeLater = ViewBindings.findChildViewById(rootView, id);
      if (btnParentModeLater == null) {
        break missingId;
      }

      id = R.id.title_parent_mode;
      TextView titleParentMode = ViewBindings.findChildViewById(rootView, id);
      if (titleParentMode == null) {
        break missingId;
      }

      return new FragmentParentModeActivateBinding((LinearLayout) rootView, btnParentModeActivate, btnParentModeLater, titleParentMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
