/*
 * Inflates or wraps the fragment_library layout and holds a ViewPager2, a TabLayout and a nested
 * ToolbarMainBinding for the view with id toolbar. bind checks each child in order and fails with
 * a NullPointerException on the first one missing. The toolbar view is wrapped by
 * ToolbarMainBinding.bind before the holder is built, so callers reach it only through that nested
 * binding. getRoot returns the LinearLayout root.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.fragment_library (written by hand in the generated style).
 */
public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 containerLibrary;

  @NonNull
  public final TabLayout tabsLibrary;

  /**
   * Holds the binding built from the toolbar view rather than the view itself.
   */
  @NonNull
  public final ToolbarMainBinding toolbar;

  private FragmentLibraryBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 containerLibrary, @NonNull TabLayout tabsLibrary, @NonNull ToolbarMainBinding toolbar) {
    this.rootView = rootView;
    this.containerLibrary = containerLibrary;
    this.tabsLibrary = tabsLibrary;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true dereferences parent in addView, so it must then be non-null. The
    // inflater is always told not to attach.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is container_library, tabs_library, then toolbar. For example, if tabs_library
    // is absent, the break leaves id at R.id.tabs_library and toolbar is never searched.
    missingId: {
      id = R.id.container_library;
      ViewPager2 containerLibrary = ViewBindings.findChildViewById(rootView, id);
      if (containerLibrary == null) {
        break missingId;
      }

      id = R.id.tabs_library;
      TabLayout tabsLibrary = ViewBindings.findChildViewById(rootView, id);
      if (tabsLibrary == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is passed straight to the nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found. An exception from this call propagates as is,
      // not as the missing-id error.
      ToolbarMainBinding binding_toolbar = ToolbarMainBinding.bind(toolbar);

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentLibraryBinding((LinearLayout) rootView, containerLibrary, tabsLibrary, binding_toolbar);
    }
    // Converts the id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
