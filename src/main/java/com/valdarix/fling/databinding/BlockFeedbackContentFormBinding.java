/*
 * Binds the block_feedback_content_form layout, whose root is a ScrollView, to eight typed fields:
 * a button, an edit text, two ComposeViews, an image, a progress bar, a text view and the scroll
 * view. inflate creates the tree and passes it to bind, which finds seven descendants in a fixed
 * order. bind throws with the resource name of the first one that is missing. The scroll view
 * field is the root itself rather than a descendant.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of block_feedback_content_form (hand-written in the style of a generated view binding).
 */
public final class BlockFeedbackContentFormBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind; getRoot returns this same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSendReview;

  @NonNull
  public final EditText etReview;

  @NonNull
  public final ComposeView flowFeedbackContent;

  @NonNull
  public final ComposeView flowFeedbackVoiceActing;

  @NonNull
  public final ImageView ivBook;

  /**
   * Refers to the same object as rootView, since bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final ScrollView nestedSrollLayout;

  @NonNull
  public final ProgressBar pbSending;

  @NonNull
  public final TextView title;

  private BlockFeedbackContentFormBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnSendReview, @NonNull EditText etReview, @NonNull ComposeView flowFeedbackContent, @NonNull ComposeView flowFeedbackVoiceActing, @NonNull ImageView ivBook, @NonNull ScrollView nestedSrollLayout, @NonNull ProgressBar pbSending, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSendReview = btnSendReview;
    this.etReview = etReview;
    this.flowFeedbackContent = flowFeedbackContent;
    this.flowFeedbackVoiceActing = flowFeedbackVoiceActing;
    this.ivBook = ivBook;
    this.nestedSrollLayout = nestedSrollLayout;
    this.pbSending = pbSending;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFeedbackContentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedbackContentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done by hand below, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.block_feedback_content_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedbackContentFormBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so that, after a break, it names the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.btn_send_review;
      MaterialButton btnSendReview = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReview == null) {
        break missingId;
      }

      id = R.id.et_review;
      EditText etReview = ViewBindings.findChildViewById(rootView, id);
      if (etReview == null) {
        break missingId;
      }

      // Both ComposeView fields are found by ID like any other view; bind does not set their
      // content.
      id = R.id.flow_feedback_content;
      ComposeView flowFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (flowFeedbackContent == null) {
        break missingId;
      }

      id = R.id.flow_feedback_voice_acting;
      ComposeView flowFeedbackVoiceActing = ViewBindings.findChildViewById(rootView, id);
      if (flowFeedbackVoiceActing == null) {
        break missingId;
      }

      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.pb_sending;
      ProgressBar pbSending = ViewBindings.findChildViewById(rootView, id);
      if (pbSending == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once for nestedSrollLayout, so both fields
      // hold the same ScrollView; a root of another type throws ClassCastException.
      return new BlockFeedbackContentFormBinding((ScrollView) rootView, btnSendReview, etReview, flowFeedbackContent, flowFeedbackVoiceActing, ivBook, (ScrollView) rootView, pbSending, title);
    }
    // For example, if pb_sending is absent, the break leaves id at R.id.pb_sending and the message
    // carries that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
