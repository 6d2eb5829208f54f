/*
 * Binds the views of the fragment_library_books_collection layout to typed fields, so callers need
 * no id lookups of their own. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind finds each required child by id, wraps the related_books child in
 * ListItemLibraryBooksBinding, and hands everything to the private constructor. A missing child
 * makes bind throw instead of returning a partial object, so a constructed instance never holds a
 * null field.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;

public final class FragmentLibraryBooksCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Holds a nested binding over the view with id related_books rather than the raw View, so that
   * view's children are reached through that binding.
   */
  @NonNull
  public final ListItemLibraryBooksBinding relatedBooks;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final TextView titleSection;

  @NonNull
  public final FrameLayout toolbar;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentLibraryBooksCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull ListItemLibraryBooksBinding relatedBooks,
      @NonNull RecyclerView rvBooks, @NonNull TextView titleSection,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.relatedBooks = relatedBooks;
    this.rvBooks = rvBooks;
    this.titleSection = titleSection;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBooksCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // For example, inflate(inflater) becomes inflate(inflater, null, false): the root gets no
    // parent and is bound as it is.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBooksCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means parent only supplies layout parameters; attaching happens on the
    // next line, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_library_books_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBooksCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups follow the alphabetical order of the id names, and id always holds the one being
    // searched. If back_button is found but related_books is not, the break leaves id as
    // R.id.related_books, and rv_books, title_section and toolbar are never looked up.
    missingId: {
      id = R.id.back_button;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.related_books;
      View relatedBooks = ViewBindings.findChildViewById(rootView, id);
      if (relatedBooks == null) {
        break missingId;
      }
      ListItemLibraryBooksBinding binding_relatedBooks = ListItemLibraryBooksBinding.bind(relatedBooks);

      id = R.id.rv_books;
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      id = R.id.title_section;
      TextView titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException, not with the missing-view message.
      return new FragmentLibraryBooksCollectionBinding((ConstraintLayout) rootView, backButton,
          binding_relatedBooks, rvBooks, titleSection, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
