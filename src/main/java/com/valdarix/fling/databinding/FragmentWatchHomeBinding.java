/*
 * Inflates fragment_watch_home, whose FrameLayout root holds one ComposeView that bind finds by id
 * and stores in watchHome. Both inflate overloads end in bind, which either returns a binding with
 * that non-null ComposeView or throws a NullPointerException naming watch_home.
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
 * Holds the views of fragment_watch_home (hand-written in the style of a generated view binding).
 */
public final class FragmentWatchHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView watchHome;

  private FragmentWatchHomeBinding(@NonNull FrameLayout rootView, @NonNull ComposeView watchHome) {
    this.rootView = rootView;
    this.watchHome = watchHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so that bind receives the inflated root and not parent;
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_watch_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.watch_home;
      // findChildViewById searches beneath rootView, so a root that itself carries the watch_home
      // id does not satisfy this lookup.
      ComposeView watchHome = ViewBindings.findChildViewById(rootView, id);
      if (watchHome == null) {
        break missingId;
      }

      return new FragmentWatchHomeBinding((FrameLayout) rootView, watchHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
