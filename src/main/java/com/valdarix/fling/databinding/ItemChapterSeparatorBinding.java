/*
 * Inflates item_chapter_separator and returns its LinearLayout root, an ImageView and two further
 * views. bind looks up icon, left_line and right_line in that order and throws a
 * NullPointerException naming the first absent id; otherwise the private constructor stores all
 * four references.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.item_chapter_separator (written by hand in the generated style).
 */
public final class ItemChapterSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Declared as plain View, so the left_line and right_line lookups accept a view of any class;
   * only the icon is held to a narrower type.
   */
  @NonNull
  public final View leftLine;

  @NonNull
  public final View rightLine;

  private ItemChapterSeparatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull View leftLine, @NonNull View rightLine) {
    this.rootView = rootView;
    this.icon = icon;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated view rather than parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chapter_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.left_line;
      View leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.right_line;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      // The root cast is checked only here, after all three lookups, so a non-LinearLayout root
      // fails with ClassCastException.
      return new ItemChapterSeparatorBinding((LinearLayout) rootView, icon, leftLine, rightLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
