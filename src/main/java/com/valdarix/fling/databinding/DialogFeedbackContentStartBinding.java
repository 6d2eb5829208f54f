/*
 * Wraps an inflated dialog_feedback_content_start tree with a CardView root and four required
 * children: two ImageViews and two MaterialButtons. inflate creates the tree and calls bind, which
 * looks the children up in the order btn_close, btn_dislike, btn_like, iv_book and stops at the
 * first one missing.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_feedback_content_start (hand-written in the style of a generated view binding).
 */
public final class DialogFeedbackContentStartBinding implements ViewBinding {
  /**
   * The CardView root is reachable only through getRoot, which returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnDislike;

  @NonNull
  public final MaterialButton btnLike;

  @NonNull
  public final ImageView ivBook;

  private DialogFeedbackContentStartBinding(@NonNull CardView rootView, @NonNull ImageView btnClose, @NonNull MaterialButton btnDislike, @NonNull MaterialButton btnLike, @NonNull ImageView ivBook) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.ivBook = ivBook;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackContentStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackContentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the result as the CardView itself rather than the parent, so the
    // cast in bind holds; addView then attaches it when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_feedback_content_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackContentStartBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here with id left on that view's id, for example iv_book when
    // only the last view is missing.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_dislike;
      MaterialButton btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btn_like;
      MaterialButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      return new DialogFeedbackContentStartBinding((CardView) rootView, btnClose, btnDislike, btnLike, ivBook);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
