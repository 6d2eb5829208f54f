/*
 * Wraps widget_gift_progress_view. inflate builds the tree and passes the root to bind. bind looks
 * up three heart images and a linear progress indicator under the root, and keeps them with the
 * root as a GiftProgressView. The fields are final and set once, so a binding exists only if all
 * four views were found.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.GiftProgressView;

/**
 * Binding of R.layout.widget_gift_progress_view (hand-written in the style of the generated view bindings).
 */
public final class WidgetGiftProgressViewBinding implements ViewBinding {
  @NonNull
  private final GiftProgressView rootView;

  @NonNull
  public final AppCompatImageView heart0;

  @NonNull
  public final AppCompatImageView heart1;

  @NonNull
  public final AppCompatImageView heart2;

  @NonNull
  public final LinearProgressIndicator progress;

  private WidgetGiftProgressViewBinding(@NonNull GiftProgressView rootView, @NonNull AppCompatImageView heart0, @NonNull AppCompatImageView heart1, @NonNull AppCompatImageView heart2, @NonNull LinearProgressIndicator progress) {
    this.rootView = rootView;
    this.heart0 = heart0;
    this.heart1 = heart1;
    this.heart2 = heart2;
    this.progress = progress;
  }

  @Override
  @NonNull
  public GiftProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGiftProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGiftProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root the parent's layout params.
    // attachToParent then adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_gift_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGiftProgressViewBinding bind(@NonNull View rootView) {
    // The first view that is missing is named in the exception.
    int id;
    // Each lookup sets id first, so a break leaves id at the view that failed. For a layout that
    // has all hearts but no progress view, the message ends in the progress entry name.
    missingId: {
      id = R.id.heart_0;
      AppCompatImageView heart0 = ViewBindings.findChildViewById(rootView, id);
      if (heart0 == null) {
        break missingId;
      }

      id = R.id.heart_1;
      AppCompatImageView heart1 = ViewBindings.findChildViewById(rootView, id);
      if (heart1 == null) {
        break missingId;
      }

      id = R.id.heart_2;
      AppCompatImageView heart2 = ViewBindings.findChildViewById(rootView, id);
      if (heart2 == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a GiftProgressView throws
      // ClassCastException even after all four children were found.
      return new WidgetGiftProgressViewBinding((GiftProgressView) rootView, heart0, heart1, heart2, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
