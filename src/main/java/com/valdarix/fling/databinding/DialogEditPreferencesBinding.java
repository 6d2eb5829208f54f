/*
 * Wraps an inflated dialog_edit_preferences tree made up of an ImageButton, a TabLayout and a
 * ViewPager2 under a ConstraintLayout root. inflate builds the tree and calls bind, which looks up
 * the three children in order and fails with the id of the first one missing.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.dialog_edit_preferences (written by hand in the generated style).
 */
public final class DialogEditPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Not looked up by id: bind stores the root view here as well, so this field and getRoot return
   * the same ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutEditPreferences;

  @NonNull
  public final TabLayout tabsEditPreferences;

  @NonNull
  public final ViewPager2 viewPagerEditPreferences;

  private DialogEditPreferencesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton, @NonNull ConstraintLayout constraintLayoutEditPreferences, @NonNull TabLayout tabsEditPreferences, @NonNull ViewPager2 viewPagerEditPreferences) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.constraintLayoutEditPreferences = constraintLayoutEditPreferences;
    this.tabsEditPreferences = tabsEditPreferences;
    this.viewPagerEditPreferences = viewPagerEditPreferences;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the result is the layout root itself; with
    // attachToParent true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_edit_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order close_button, tabs_edit_preferences,
    // view_pager_edit_preferences; the first that returns null stops the others and is the one
    // reported.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tabs_edit_preferences;
      TabLayout tabsEditPreferences = ViewBindings.findChildViewById(rootView, id);
      if (tabsEditPreferences == null) {
        break missingId;
      }

      id = R.id.view_pager_edit_preferences;
      ViewPager2 viewPagerEditPreferences = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerEditPreferences == null) {
        break missingId;
      }

      // rootView is cast twice, once for the private root and once for
      // constraintLayoutEditPreferences; both casts throw ClassCastException if the root is not a
      // ConstraintLayout.
      return new DialogEditPreferencesBinding((ConstraintLayout) rootView, closeButton, (ConstraintLayout) rootView, tabsEditPreferences, viewPagerEditPreferences);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
