/*
 * Wraps widget_search_home and keeps three views with the LinearLayout root. bind finds the
 * search_categories include and wraps it in its own ListItemHomeCategoriesBinding. It then finds
 * the search EditText and the search_widget frame. Both inflate overloads end in bind.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.widget_search_home (written by hand in the generated style).
 */
public final class WidgetSearchHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListItemHomeCategoriesBinding searchCategories;

  @NonNull
  public final EditText searchView;

  @NonNull
  public final FrameLayout searchWidget;

  private WidgetSearchHomeBinding(@NonNull LinearLayout rootView, @NonNull ListItemHomeCategoriesBinding searchCategories, @NonNull EditText searchView, @NonNull FrameLayout searchWidget) {
    this.rootView = rootView;
    this.searchCategories = searchCategories;
    this.searchView = searchView;
    this.searchWidget = searchWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSearchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. attachToParent true adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_search_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSearchHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_categories;
      // The include is fetched as a plain View because it is handed to another binding's bind
      // next, not kept as a view here.
      View searchCategories = ViewBindings.findChildViewById(rootView, id);
      if (searchCategories == null) {
        break missingId;
      }
      // This runs before search_view is looked up. Any exception thrown by the nested bind
      // therefore propagates from here, instead of the missing-id message below.
      ListItemHomeCategoriesBinding binding_searchCategories = ListItemHomeCategoriesBinding.bind(searchCategories);

      id = R.id.search_view;
      EditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.search_widget;
      FrameLayout searchWidget = ViewBindings.findChildViewById(rootView, id);
      if (searchWidget == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new WidgetSearchHomeBinding((LinearLayout) rootView, binding_searchCategories, searchView, searchWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
