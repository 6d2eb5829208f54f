/*
 * Binds the sign-in block layout: a title plus Apple, Facebook and Google buttons, the Google one
 * being an included layout wrapped in its own binding. bind checks the four ids in a fixed order,
 * returns the filled holder when all are found, and otherwise throws naming the first missing id.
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
 * Holds the views of block_auth_methods (hand-written in the style of a generated view binding).
 */
public final class BlockAuthMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton authApple;

  @NonNull
  public final MaterialButton authFacebook;

  @NonNull
  public final WidgetButtonSignInGoogleBinding authGoogle;

  @NonNull
  public final TextView titleAuth;

  private BlockAuthMethodsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton authApple, @NonNull MaterialButton authFacebook, @NonNull WidgetButtonSignInGoogleBinding authGoogle, @NonNull TextView titleAuth) {
    this.rootView = rootView;
    this.authApple = authApple;
    this.authFacebook = authFacebook;
    this.authGoogle = authGoogle;
    this.titleAuth = titleAuth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockAuthMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockAuthMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root params fit for parent; addView then
    // attaches it only on request.
    View root = inflater.inflate(R.layout.block_auth_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockAuthMethodsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before searching, so the break out of this block leaves id
    // pointing at the view that was absent.
    missingId: {
      id = R.id.auth_apple;
      MaterialButton authApple = ViewBindings.findChildViewById(rootView, id);
      if (authApple == null) {
        break missingId;
      }

      id = R.id.auth_facebook;
      MaterialButton authFacebook = ViewBindings.findChildViewById(rootView, id);
      if (authFacebook == null) {
        break missingId;
      }

      id = R.id.auth_google;
      View authGoogle = ViewBindings.findChildViewById(rootView, id);
      if (authGoogle == null) {
        break missingId;
      }
      // The included view is bound only after it is found, so a missing auth_google reports that
      // id rather than a failure inside the nested binding.
      WidgetButtonSignInGoogleBinding binding_authGoogle = WidgetButtonSignInGoogleBinding.bind(authGoogle);

      id = R.id.title_auth;
      TextView titleAuth = ViewBindings.findChildViewById(rootView, id);
      if (titleAuth == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here.
      return new BlockAuthMethodsBinding((LinearLayout) rootView, authApple, authFacebook, binding_authGoogle, titleAuth);
    }
    // The message uses the resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
