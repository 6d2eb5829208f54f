/*
 * Wraps widget_snackpub. bind finds the title, the subtitle and the close button under the root,
 * in that order, and keeps them with the root as a FlingSnackpubRootLayout. Both inflate overloads
 * build the tree and end in bind.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.FlingSnackpubRootLayout;

/**
 * Holds the views of widget_snackpub (hand-written in the style of a generated view binding).
 */
public final class WidgetSnackpubBinding implements ViewBinding {
  @NonNull
  private final FlingSnackpubRootLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView closeButton;

  private WidgetSnackpubBinding(@NonNull FlingSnackpubRootLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FlingSnackpubRootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSnackpubBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSnackpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step. attachToParent true adds the root below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_snackpub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSnackpubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress. If title and subtitle exist but close_button does not,
      // the message ends in the close_button entry name.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // A root that is not a FlingSnackpubRootLayout throws ClassCastException here, after every
      // child was found.
      return new WidgetSnackpubBinding((FlingSnackpubRootLayout) rootView, title, subtitle, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
