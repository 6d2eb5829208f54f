/*
 * Binds layout_bottom_controls_sheet, a FrameLayout root with two FragmentContainerView children,
 * one for a full player and one for a mini player. inflate creates the tree and bind fetches both
 * containers by id, throwing a NullPointerException with the resource name of whichever is missing
 * first; full_player_fragment is checked before mini_player_fragment.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.layout_bottom_controls_sheet (written by hand in the generated style).
 */
public final class LayoutBottomControlsSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the container views are held; this class does nothing with the fragments inside them.
   */
  @NonNull
  public final FragmentContainerView fullPlayerFragment;

  @NonNull
  public final FragmentContainerView miniPlayerFragment;

  private LayoutBottomControlsSheetBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView fullPlayerFragment, @NonNull FragmentContainerView miniPlayerFragment) {
    this.rootView = rootView;
    this.fullPlayerFragment = fullPlayerFragment;
    this.miniPlayerFragment = miniPlayerFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomControlsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomControlsSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bottom_controls_sheet, parent, false);
    // The inflater is told not to attach, so this addView is the only place the root joins parent;
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomControlsSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.full_player_fragment;
      FragmentContainerView fullPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayerFragment == null) {
        break missingId;
      }

      id = R.id.mini_player_fragment;
      FragmentContainerView miniPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerFragment == null) {
        break missingId;
      }

      // Reached only with both containers found; the cast requires rootView to be this layout's
      // FrameLayout root.
      return new LayoutBottomControlsSheetBinding((FrameLayout) rootView, fullPlayerFragment, miniPlayerFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
