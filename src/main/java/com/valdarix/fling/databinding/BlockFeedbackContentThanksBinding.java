/*
 * Wraps the block_feedback_content_thanks layout: a LinearLayout root and one MaterialButton child
 * found by ID. inflate builds the tree and bind finds the button, throwing with its resource name
 * if it is absent.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of block_feedback_content_thanks (hand-written in the style of a generated view binding).
 */
public final class BlockFeedbackContentThanksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOk;

  private BlockFeedbackContentThanksBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFeedbackContentThanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedbackContentThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the root is added by hand when the flag is true, which
    // fails on a null parent.
    View root = inflater.inflate(R.layout.block_feedback_content_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedbackContentThanksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so when bind throws, the message always names btn_ok.
      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The button is found before the root is cast, so a missing button is reported before a
      // wrong root type would be.
      return new BlockFeedbackContentThanksBinding((LinearLayout) rootView, btnOk);
    }
    // Builds the message from the resource name of the ID that was still set when the break
    // happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
