/*
 * Binds a sign-in button layout whose LinearLayout root holds one required TextView. bind searches
 * for text_button and, if it is found, returns a binding of the root and that label; otherwise it
 * throws with the ID's resource name.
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
import com.valdarix.fling.R;

/**
 * Holds the views of widget_button_sign_in_google (hand-written in the style of a generated view binding).
 */
public final class WidgetButtonSignInGoogleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textButton;

  private WidgetButtonSignInGoogleBinding(@NonNull LinearLayout rootView, @NonNull TextView textButton) {
    this.rootView = rootView;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetButtonSignInGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetButtonSignInGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never attaches there; a true attachToParent
    // adds the view afterwards, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_button_sign_in_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetButtonSignInGoogleBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, leaving this block early means text_button is missing, and id already
    // holds that ID for the message.
    missingId: {
      id = R.id.text_button;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top view must be of that type.
      return new WidgetButtonSignInGoogleBinding((LinearLayout) rootView, textButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
