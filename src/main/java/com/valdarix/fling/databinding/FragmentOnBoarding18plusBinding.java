/*
 * Binds the views of the fragment_on_boarding_18plus layout to typed fields. The inflate overloads
 * inflate that layout and call bind on its root. bind looks up content_block, over_18_button,
 * over_18_image and under_18_button in that order, and stops at the first missing one with an
 * exception naming it. Only when all four are found does the private constructor store them,
 * together with the FrameLayout root returned by getRoot.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentOnBoarding18plusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentBlock;

  @NonNull
  public final MaterialButton over18Button;

  @NonNull
  public final ImageView over18Image;

  @NonNull
  public final MaterialButton under18Button;

  private FragmentOnBoarding18plusBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentBlock, @NonNull MaterialButton over18Button,
      @NonNull ImageView over18Image, @NonNull MaterialButton under18Button) {
    this.rootView = rootView;
    this.contentBlock = contentBlock;
    this.over18Button = over18Button;
    this.over18Image = over18Image;
    this.under18Button = under18Button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoarding18plusBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for building a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnBoarding18plusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the root is added to parent at most once, by the
    // check below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_on_boarding_18plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoarding18plusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If content_block and over_18_button exist but over_18_image does not, id is
    // R.id.over_18_image when the break runs, and under_18_button is never searched.
    missingId: {
      id = R.id.content_block;
      LinearLayout contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }

      id = R.id.over_18_button;
      // The found view is cast to the declared local type, so a view with this id of another class
      // throws ClassCastException here.
      MaterialButton over18Button = ViewBindings.findChildViewById(rootView, id);
      if (over18Button == null) {
        break missingId;
      }

      id = R.id.over_18_image;
      ImageView over18Image = ViewBindings.findChildViewById(rootView, id);
      if (over18Image == null) {
        break missingId;
      }

      id = R.id.under_18_button;
      MaterialButton under18Button = ViewBindings.findChildViewById(rootView, id);
      if (under18Button == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws before any instance exists.
      return new FragmentOnBoarding18plusBinding((FrameLayout) rootView, contentBlock, over18Button,
          over18Image, under18Button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
