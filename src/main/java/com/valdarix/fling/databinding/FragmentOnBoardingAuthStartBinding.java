/*
 * Inflates or wraps the fragment_on_boarding_auth_start layout and keeps its single required
 * MaterialButton. bind looks up btn_auth_got_it and builds the holder with the LinearLayout root,
 * or throws a NullPointerException naming that id when it is absent.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_on_boarding_auth_start (hand-written in the style of a generated view binding).
 */
public final class FragmentOnBoardingAuthStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAuthGotIt;

  private FragmentOnBoardingAuthStartBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAuthGotIt) {
    this.rootView = rootView;
    this.btnAuthGotIt = btnAuthGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingAuthStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoardingAuthStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_on_boarding_auth_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingAuthStartBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a failure here always reports btn_auth_got_it.
    missingId: {
      id = R.id.btn_auth_got_it;
      MaterialButton btnAuthGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthGotIt == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new FragmentOnBoardingAuthStartBinding((LinearLayout) rootView, btnAuthGotIt);
    }
    // Reached only when the button lookup returned null. getResourceName supplies its readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
