/*
 * Binds the main toolbar layout, whose root is a MaterialToolbar holding a FragmentContainerView.
 * bind looks up that container and throws with its resource name if absent; otherwise it returns a
 * binding holding both views.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.toolbar_main (written by hand in the generated style).
 */
public final class ToolbarMainBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Host view for a fragment inside the toolbar; the binding only finds it and places no fragment
   * in it.
   */
  @NonNull
  public final FragmentContainerView freeBalanceFragmentContainerView;

  private ToolbarMainBinding(@NonNull MaterialToolbar rootView, @NonNull FragmentContainerView freeBalanceFragmentContainerView) {
    this.rootView = rootView;
    this.freeBalanceFragmentContainerView = freeBalanceFragmentContainerView;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits to the throw when the lookup fails; with only one required child,
    // the message can only name free_balance_fragment_container_view.
    missingId: {
      id = R.id.free_balance_fragment_container_view;
      FragmentContainerView freeBalanceFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (freeBalanceFragmentContainerView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a MaterialToolbar.
      return new ToolbarMainBinding((MaterialToolbar) rootView, freeBalanceFragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
