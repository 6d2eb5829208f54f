/*
 * Binds the list_item_library_books layout to its three child views, a RecyclerView and two
 * TextViews, under a ConstraintLayout root. Both inflate forms end in bind. bind builds an
 * instance only when every view is found; otherwise it throws, naming the missing ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;

public final class ListItemLibraryBooksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBooksSection;

  @NonNull
  public final TextView titleSectionLibraryBooksSection;

  @NonNull
  public final TextView viewAll;

  private ListItemLibraryBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBooksSection, @NonNull TextView titleSectionLibraryBooksSection,
      @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.rvBooksSection = rvBooksSection;
    this.titleSectionLibraryBooksSection = titleSectionLibraryBooksSection;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLibraryBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLibraryBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root, not the parent. Passing
    // true for attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_item_library_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLibraryBooksBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Checks run in the order RecyclerView, title, then view-all. With rvBooksSection and viewAll
    // both absent, the message names rv_books_section.
    missingId: {
      id = R.id.rv_books_section;
      RecyclerView rvBooksSection = ViewBindings.findChildViewById(rootView, id);
      if (rvBooksSection == null) {
        break missingId;
      }

      id = R.id.title_section_library_books_section;
      TextView titleSectionLibraryBooksSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSectionLibraryBooksSection == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups pass.
      return new ListItemLibraryBooksBinding((ConstraintLayout) rootView, rvBooksSection,
          titleSectionLibraryBooksSection, viewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id is always assigned before any break, so it names the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
