/*
 * Wraps the error row layout: a FrameLayout root holding one TextView for the message. inflate
 * creates the tree and passes it to bind, which requires that TextView and throws a
 * NullPointerException naming its ID if the layout lacks it.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.list_item_error (written by hand in the generated style).
 */
public final class ListItemErrorBinding implements ViewBinding {
  /**
   * Root of the row; bind casts the passed view to FrameLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Never null once built, because bind throws before construction if root_text is absent.
   */
  @NonNull
  public final TextView rootText;

  private ListItemErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView rootText) {
    this.rootView = rootView;
    this.rootText = rootText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is done below with addView.
    View root = inflater.inflate(R.layout.list_item_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemErrorBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the labelled block exits at most once, at the root_text lookup.
    missingId: {
      id = R.id.root_text;
      TextView rootText = ViewBindings.findChildViewById(rootView, id);
      if (rootText == null) {
        break missingId;
      }

      return new ListItemErrorBinding((FrameLayout) rootView, rootText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
