/*
 * Binds layout_buy_book_choice_option, a LinearLayout with two MaterialButtons and a ProgressBar,
 * into final public fields. Both inflate overloads end in bind, the only route to the private
 * constructor, so every instance has all three views. bind checks btn_go_ad_free,
 * btn_get_more_mins and progress_load_book in that order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of layout_buy_book_choice_option (hand-written in the style of a generated view binding).
 */
public final class LayoutBuyBookChoiceOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnGoAdFree;

  @NonNull
  public final MaterialButton btnGetMoreMins;

  @NonNull
  public final ProgressBar progressLoadBook;

  private LayoutBuyBookChoiceOptionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnGoAdFree, @NonNull MaterialButton btnGetMoreMins, @NonNull ProgressBar progressLoadBook) {
    this.rootView = rootView;
    this.btnGoAdFree = btnGoAdFree;
    this.btnGetMoreMins = btnGetMoreMins;
    this.progressLoadBook = progressLoadBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyBookChoiceOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyBookChoiceOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_buy_book_choice_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyBookChoiceOptionBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor call and goes to the error path, with
    // id still holding the failed lookup.
    missingId: {
      id = R.id.btn_go_ad_free;
      MaterialButton btnGoAdFree = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAdFree == null) {
        break missingId;
      }

      id = R.id.btn_get_more_mins;
      MaterialButton btnGetMoreMins = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMoreMins == null) {
        break missingId;
      }

      id = R.id.progress_load_book;
      // A view with this id that is not a ProgressBar throws ClassCastException at this
      // assignment.
      ProgressBar progressLoadBook = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadBook == null) {
        break missingId;
      }

      return new LayoutBuyBookChoiceOptionBinding((LinearLayout) rootView, btnGoAdFree, btnGetMoreMins, progressLoadBook);
    }
    // Turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
