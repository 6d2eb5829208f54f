/*
 * Inflates or binds the activity_internal_ad layout and keeps its root FrameLayout and its
 * PlayerView as fields. Both inflate overloads end in bind, which finds adVideoPlayer under the
 * root or throws, so a built binding always holds a non-null player view.
 */
package com.valdarix.fling.feature.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.feature.ads.R;

/**
 * Holds the views of activity_internal_ad (hand-written in the style of a generated view binding).
 */
public final class ActivityInternalAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView adVideoPlayer;

  private ActivityInternalAdBinding(@NonNull FrameLayout rootView, @NonNull PlayerView adVideoPlayer) {
    this.rootView = rootView;
    this.adVideoPlayer = adVideoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInternalAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternalAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards when asked, so the root handed to
    // bind is always the inflated layout and never the parent.
    View root = inflater.inflate(R.layout.activity_internal_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInternalAdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view break out to the code below with id still set, so the
    // exception names the missing resource.
    missingId: {
      id = R.id.adVideoPlayer;
      PlayerView adVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (adVideoPlayer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind needs a view whose root is a FrameLayout.
      return new ActivityInternalAdBinding((FrameLayout) rootView, adVideoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
