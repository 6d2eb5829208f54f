/*
 * Wraps an inflated dialog_feedback_content tree as three nested bindings, built from the
 * block_content, block_loading and block_thanks views, plus an ImageView under btn_close. bind
 * finds each block by id and hands the found view to that block's own binding class. It creates
 * this binding only when all four lookups succeed. inflate builds the tree first and then calls
 * bind.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_feedback_content (hand-written in the style of a generated view binding).
 */
public final class DialogFeedbackContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Three of the four public fields are bindings built from found views rather than the views
   * themselves.
   */
  @NonNull
  public final BlockFeedbackContentFormBinding blockContent;

  @NonNull
  public final BlockFeedbackContentLoadingBinding blockLoading;

  @NonNull
  public final BlockFeedbackContentThanksBinding blockThanks;

  @NonNull
  public final ImageView btnClose;

  private DialogFeedbackContentBinding(@NonNull FrameLayout rootView, @NonNull BlockFeedbackContentFormBinding blockContent, @NonNull BlockFeedbackContentLoadingBinding blockLoading, @NonNull BlockFeedbackContentThanksBinding blockThanks, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.blockContent = blockContent;
    this.blockLoading = blockLoading;
    this.blockThanks = blockThanks;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the FrameLayout root that bind casts;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_feedback_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.block_content;
      // Fetched as a plain View because only the nested binding uses it; if the id is absent, the
      // break happens before that binding is built.
      View blockContent = ViewBindings.findChildViewById(rootView, id);
      if (blockContent == null) {
        break missingId;
      }
      // Built as soon as its view is found, so each block's bind runs before the later ids are
      // even checked.
      BlockFeedbackContentFormBinding binding_blockContent = BlockFeedbackContentFormBinding.bind(blockContent);

      id = R.id.block_loading;
      View blockLoading = ViewBindings.findChildViewById(rootView, id);
      if (blockLoading == null) {
        break missingId;
      }
      BlockFeedbackContentLoadingBinding binding_blockLoading = BlockFeedbackContentLoadingBinding.bind(blockLoading);

      id = R.id.block_thanks;
      View blockThanks = ViewBindings.findChildViewById(rootView, id);
      if (blockThanks == null) {
        break missingId;
      }
      BlockFeedbackContentThanksBinding binding_blockThanks = BlockFeedbackContentThanksBinding.bind(blockThanks);

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root, and the nested bindings, not the raw block views, are
      // what gets stored.
      return new DialogFeedbackContentBinding((FrameLayout) rootView, binding_blockContent, binding_blockLoading, binding_blockThanks, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
