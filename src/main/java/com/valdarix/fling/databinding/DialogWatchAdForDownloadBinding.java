/*
 * Inflates or wraps the dialog_watch_ad_for_download layout and keeps typed references to its text
 * view and two buttons. Both inflate overloads end in bind, which looks up each required child by
 * id in a fixed order and builds the holder only when all three are found. Otherwise bind throws a
 * NullPointerException naming the first id it could not find. The fields are final, so a built
 * instance always points at the same views.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_watch_ad_for_download (hand-written in the style of a generated view binding).
 */
public final class DialogWatchAdForDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView watchedText;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton closeButton;

  private DialogWatchAdForDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView watchedText, @NonNull MaterialButton nextButton, @NonNull MaterialButton closeButton) {
    this.rootView = rootView;
    this.watchedText = watchedText;
    this.nextButton = nextButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWatchAdForDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWatchAdForDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params to the inflated root, and attaching is
    // done separately below. Passing attachToParent as true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_watch_ad_for_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWatchAdForDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id just tried.
    // For example, if watched_text is found but next_button is not, the break happens with id
    // equal to R.id.next_button. close_button is then never searched, and the message names
    // next_button.
    missingId: {
      id = R.id.watched_text;
      TextView watchedText = ViewBindings.findChildViewById(rootView, id);
      if (watchedText == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Binding a view of any other type throws
      // ClassCastException.
      return new DialogWatchAdForDownloadBinding((LinearLayout) rootView, watchedText, nextButton, closeButton);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
