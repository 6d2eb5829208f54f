/*
 * Inflates or wraps the fragment_library_books layout and holds a progress bar, a recycler view
 * and a nested LayoutLibraryBooksPlaceholderBinding. bind wraps the placeholder first, then looks
 * up the loader and the recycler, and stops with a NullPointerException naming the first id not
 * found. When all three succeed, the holder stores the FrameLayout root along with the views and
 * the nested binding.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.fragment_library_books (written by hand in the generated style).
 */
public final class FragmentLibraryBooksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for the view with id library_books_placeholder, not the raw view.
   */
  @NonNull
  public final LayoutLibraryBooksPlaceholderBinding libraryBooksPlaceholder;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rvLibrarySections;

  private FragmentLibraryBooksBinding(@NonNull FrameLayout rootView, @NonNull LayoutLibraryBooksPlaceholderBinding libraryBooksPlaceholder, @NonNull ProgressBar loader, @NonNull RecyclerView rvLibrarySections) {
    this.rootView = rootView;
    this.libraryBooksPlaceholder = libraryBooksPlaceholder;
    this.loader = loader;
    this.rvLibrarySections = rvLibrarySections;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through the addView call below. Requesting that with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_library_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBooksBinding bind(@NonNull View rootView) {
    int id;
    // The placeholder is found and its nested binding built before loader and rv_library_sections
    // are checked. If loader is missing, LayoutLibraryBooksPlaceholderBinding.bind has already run
    // when the missing-id exception is thrown.
    missingId: {
      id = R.id.library_books_placeholder;
      View libraryBooksPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (libraryBooksPlaceholder == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly, without the missing-id
      // message.
      LayoutLibraryBooksPlaceholderBinding binding_libraryBooksPlaceholder = LayoutLibraryBooksPlaceholderBinding.bind(libraryBooksPlaceholder);

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rv_library_sections;
      RecyclerView rvLibrarySections = ViewBindings.findChildViewById(rootView, id);
      if (rvLibrarySections == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast requires the root to be a FrameLayout.
      return new FragmentLibraryBooksBinding((FrameLayout) rootView, binding_libraryBooksPlaceholder, loader, rvLibrarySections);
    }
    // id names the lookup that returned null, turned into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
