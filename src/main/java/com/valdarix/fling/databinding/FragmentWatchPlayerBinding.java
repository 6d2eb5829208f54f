/*
 * Inflates fragment_watch_player, whose FrameLayout root holds one ComposeView that bind finds by
 * id and stores in watchPlayer. Both inflate overloads end in bind, which either returns a binding
 * with that non-null ComposeView or throws a NullPointerException naming watch_player.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_watch_player (hand-written in the style of a generated view binding).
 */
public final class FragmentWatchPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView watchPlayer;

  private FragmentWatchPlayerBinding(@NonNull FrameLayout rootView, @NonNull ComposeView watchPlayer) {
    this.rootView = rootView;
    this.watchPlayer = watchPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so that bind receives the inflated root and not parent;
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_watch_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.watch_player;
      ComposeView watchPlayer = ViewBindings.findChildViewById(rootView, id);
      if (watchPlayer == null) {
        break missingId;
      }

      // The lookup does not check the root's type: a root that contains watch_player but is not a
      // FrameLayout passes the check above and then fails here with a ClassCastException.
      return new FragmentWatchPlayerBinding((FrameLayout) rootView, watchPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
