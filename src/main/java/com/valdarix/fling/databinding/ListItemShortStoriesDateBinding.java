/*
 * Wraps the short stories date row, whose layout is a single TextView. That view is both the root
 * and shortStoriesDateText, so bind makes no ID lookup and only casts the given view.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.list_item_short_stories_date (written by hand in the generated style).
 */
public final class ListItemShortStoriesDateBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same instance as rootView, so setting its text changes the root itself.
   */
  @NonNull
  public final TextView shortStoriesDateText;

  private ListItemShortStoriesDateBinding(@NonNull TextView rootView, @NonNull TextView shortStoriesDateText) {
    this.rootView = rootView;
    this.shortStoriesDateText = shortStoriesDateText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemShortStoriesDateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemShortStoriesDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params; attaching happens through addView when requested.
    View root = inflater.inflate(R.layout.list_item_short_stories_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemShortStoriesDateBinding bind(@NonNull View rootView) {
    // Passing rootView twice makes the root serve as the date text; a root that is not a TextView
    // throws ClassCastException.
    return new ListItemShortStoriesDateBinding((TextView) rootView, (TextView) rootView);
  }
}
