/*
 * Wraps the inflated book-collection row, a LinearLayout holding a RecyclerView of books and a
 * title TextView, so callers reach those children through fields instead of repeated lookups. Both
 * inflate overloads end in bind, which is the only place an instance is built. The private
 * constructor therefore ties every binding to a view tree that passed bind's checks.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.list_item_book_collection (written by hand in the generated style).
 */
public final class ListItemBookCollectionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot so callers can add it to a parent or hand it to
   * a RecyclerView holder.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bookGroupBookRecycler;

  @NonNull
  public final TextView bookGroupTitle;

  private ListItemBookCollectionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView bookGroupBookRecycler, @NonNull TextView bookGroupTitle) {
    this.rootView = rootView;
    this.bookGroupBookRecycler = bookGroupBookRecycler;
    this.bookGroupTitle = bookGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBookCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params for the root, so size attributes set on
    // the layout root are not applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBookCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its layout params are generated for the root, but never attaches here.
    // Attaching, when asked, is done by addView, so bind runs on the row's own root either way.
    View root = inflater.inflate(R.layout.list_item_book_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBookCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in declaration order, and the first null breaks out with id still
    // holding that view's ID. For example, a layout lacking book_group_title fails on the second
    // lookup, and that resource name goes into the message.
    missingId: {
      id = R.id.book_group_book_recycler;
      RecyclerView bookGroupBookRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bookGroupBookRecycler == null) {
        break missingId;
      }

      id = R.id.book_group_title;
      TextView bookGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookGroupTitle == null) {
        break missingId;
      }

      return new ListItemBookCollectionBinding((LinearLayout) rootView, bookGroupBookRecycler, bookGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
