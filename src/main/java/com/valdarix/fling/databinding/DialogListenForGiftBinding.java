/*
 * Binds the listen-for-gift dialog layout to typed fields: two texts, a close image button and a
 * continue button. inflate creates the views and always routes through bind. bind resolves the
 * four ids in order and constructs the binding only when all of them are found, otherwise it
 * throws NullPointerException. Every field is therefore non-null on a returned instance.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Binding of R.layout.dialog_listen_for_gift (hand-written in the style of the generated view bindings).
 */
public final class DialogListenForGiftBinding implements ViewBinding {
  /**
   * Returned by getRoot; its ConstraintLayout type is enforced by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusText;

  /**
   * In this layout close_button must be an ImageButton. A view of an unrelated type under that id
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView completeEp;

  @NonNull
  public final MaterialButton continueEpisode;

  private DialogListenForGiftBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bonusText, @NonNull ImageButton closeButton, @NonNull TextView completeEp, @NonNull MaterialButton continueEpisode) {
    this.rootView = rootView;
    this.bonusText = bonusText;
    this.closeButton = closeButton;
    this.completeEp = completeEp;
    this.continueEpisode = continueEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListenForGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListenForGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params. Attaching happens in the next step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_listen_for_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListenForGiftBinding bind(@NonNull View rootView) {
    // The first view that is missing is named in the exception.
    int id;
    // The lookups run in the order bonus_text, close_button, complete_ep, continue_episode, and
    // each break skips the rest. If both complete_ep and continue_episode are absent, only
    // complete_ep is reported.
    missingId: {
      // findChildViewById searches the children of rootView, so an id carried by the root itself
      // is not matched here.
      id = R.id.bonus_text;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.complete_ep;
      TextView completeEp = ViewBindings.findChildViewById(rootView, id);
      if (completeEp == null) {
        break missingId;
      }

      id = R.id.continue_episode;
      MaterialButton continueEpisode = ViewBindings.findChildViewById(rootView, id);
      if (continueEpisode == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast throws ClassCastException when the root is not a
      // ConstraintLayout.
      return new DialogListenForGiftBinding((ConstraintLayout) rootView, bonusText, closeButton, completeEp, continueEpisode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
