/*
 * Binds the gender onboarding screen, a LinearLayout root holding a start button and a
 * RecyclerView. inflate reads fragment_on_boarding_gender and passes the resulting tree to bind.
 * The list is looked up under the on_boarding_theme_recycler ID and stored in
 * onBoardingThemeRecycler, so it matches the theme screen's field and ID names. A missing child
 * stops binding with a NullPointerException that names its ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_on_boarding_gender (hand-written in the style of a generated view binding).
 */
public final class FragmentOnBoardingGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton onBoardingLetsStartButton;

  /**
   * Found through the on_boarding_theme_recycler ID; the lookup is scoped to this layout's root,
   * so the same ID in another layout does not interfere.
   */
  @NonNull
  public final RecyclerView onBoardingThemeRecycler;

  /**
   * Private; bind is the only path in, and it passes only references it has confirmed are
   * non-null.
   */
  private FragmentOnBoardingGenderBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton onBoardingLetsStartButton, @NonNull RecyclerView onBoardingThemeRecycler) {
    this.rootView = rootView;
    this.onBoardingLetsStartButton = onBoardingLetsStartButton;
    this.onBoardingThemeRecycler = onBoardingThemeRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true and a null parent fails at addView, so a parent is required
   * whenever attaching is requested.
   */
  @NonNull
  public static FragmentOnBoardingGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false on purpose: the root is attached by hand just below, only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_on_boarding_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingGenderBinding bind(@NonNull View rootView) {
    int id;
    // id carries the most recent lookup out of this block, so the error path below can report
    // which view was absent.
    missingId: {
      id = R.id.on_boarding_lets_start_button;
      MaterialButton onBoardingLetsStartButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingLetsStartButton == null) {
        break missingId;
      }

      id = R.id.on_boarding_theme_recycler;
      RecyclerView onBoardingThemeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingThemeRecycler == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to a layout whose root is that class.
      return new FragmentOnBoardingGenderBinding((LinearLayout) rootView, onBoardingLetsStartButton, onBoardingThemeRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
