/*
 * Binds the library placeholder layout, whose only required child is the get-started button. Both
 * inflate and bind end in the single lookup in bind, which either returns a binding holding that
 * button or throws naming the missing ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.layout_library_books_placeholder (written by hand in the generated style).
 */
public final class LayoutLibraryBooksPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button libraryGetStartedButton;

  /**
   * Called only from bind after the button lookup has succeeded, so neither field can be null.
   */
  private LayoutLibraryBooksPlaceholderBinding(@NonNull LinearLayout rootView, @NonNull Button libraryGetStartedButton) {
    this.rootView = rootView;
    this.libraryGetStartedButton = libraryGetStartedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLibraryBooksPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLibraryBooksPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_library_books_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLibraryBooksPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit. id is set first so the exception below
    // can name library_get_started_button if it is absent.
    missingId: {
      id = R.id.library_get_started_button;
      Button libraryGetStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (libraryGetStartedButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new LayoutLibraryBooksPlaceholderBinding((LinearLayout) rootView, libraryGetStartedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
