/*
 * Wraps the block_next_book_series layout: a LinearLayout root holding two AppCompatTextViews and
 * an UnlockButton from the app's widget package. inflate creates the tree and hands its root to
 * bind. bind finds the three children in order and constructs the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first one missing.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.UnlockButton;

/**
 * View binding of R.layout.block_next_book_series (written by hand in the generated style).
 */
public final class BlockNextBookSeriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatTextView bookNumber;

  /**
   * Typed as the app's UnlockButton; the view under R.id.button_continue_reading must be that
   * class or bind fails with ClassCastException.
   */
  @NonNull
  public final UnlockButton buttonContinueReading;

  private BlockNextBookSeriesBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView bookName, @NonNull AppCompatTextView bookNumber, @NonNull UnlockButton buttonContinueReading) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.bookNumber = bookNumber;
    this.buttonContinueReading = buttonContinueReading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockNextBookSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockNextBookSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the root itself is returned; when attachToParent is true, parent must
    // be non-null for the manual addView.
    View root = inflater.inflate(R.layout.block_next_book_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockNextBookSeriesBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the exception after the labelled block can name the
    // missing view.
    int id;
    missingId: {
      // book_name is checked first, so if it and book_number are both absent, only book_name is
      // reported.
      id = R.id.book_name;
      AppCompatTextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_number;
      AppCompatTextView bookNumber = ViewBindings.findChildViewById(rootView, id);
      if (bookNumber == null) {
        break missingId;
      }

      id = R.id.button_continue_reading;
      // Lookup is by ID and type only; bind does not configure the button.
      UnlockButton buttonContinueReading = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueReading == null) {
        break missingId;
      }

      // All three children are found before the root is cast; a root of another type throws
      // ClassCastException here.
      return new BlockNextBookSeriesBinding((LinearLayout) rootView, bookName, bookNumber, buttonContinueReading);
    }
    // Turns the failed ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
