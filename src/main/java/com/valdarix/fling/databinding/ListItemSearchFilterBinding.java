/*
 * Wraps a search filter row: a LinearLayout root holding one title TextView. inflate creates the
 * tree and hands it to bind, which needs that TextView and otherwise throws a NullPointerException
 * naming its ID. As a result, listItemSearchFilterTitle is never null in a built binding.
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
 * Holds the views of list_item_search_filter (hand-written in the style of a generated view binding).
 */
public final class ListItemSearchFilterBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemSearchFilterTitle;

  private ListItemSearchFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView listItemSearchFilterTitle) {
    this.rootView = rootView;
    this.listItemSearchFilterTitle = listItemSearchFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView below attaches when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchFilterBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup; breaking out leaves id as R.id.list_item_search_filter_title for the
    // message.
    missingId: {
      id = R.id.list_item_search_filter_title;
      TextView listItemSearchFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemSearchFilterTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ListItemSearchFilterBinding((LinearLayout) rootView, listItemSearchFilterTitle);
    }
    // The resource name makes the exception readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
