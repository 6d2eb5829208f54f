/*
 * Inflates or wraps the fragment_mini_audio_player_container layout, whose FrameLayout root holds
 * two children that are each wrapped in their own binding. bind finds mini_player_locked_root and
 * binds it, then does the same for mini_player_root. If either lookup fails, a
 * NullPointerException naming that id is thrown. The resulting holder exposes the two nested
 * bindings rather than raw views.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.fragment_mini_audio_player_container (written by hand in the generated style).
 */
public final class FragmentMiniAudioPlayerContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built by LayoutMiniPlayerLockedBinding.bind from the view with id mini_player_locked_root.
   */
  @NonNull
  public final LayoutMiniPlayerLockedBinding miniPlayerLockedRoot;

  @NonNull
  public final LayoutMiniPlayerBinding miniPlayerRoot;

  private FragmentMiniAudioPlayerContainerBinding(@NonNull FrameLayout rootView, @NonNull LayoutMiniPlayerLockedBinding miniPlayerLockedRoot, @NonNull LayoutMiniPlayerBinding miniPlayerRoot) {
    this.rootView = rootView;
    this.miniPlayerLockedRoot = miniPlayerLockedRoot;
    this.miniPlayerRoot = miniPlayerRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniAudioPlayerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniAudioPlayerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies only layout params at this step. Attachment via addView
    // requires that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_mini_audio_player_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniAudioPlayerContainerBinding bind(@NonNull View rootView) {
    int id;
    // The locked player is looked up and bound first. If mini_player_root is then missing, the
    // first nested bind has already run before the exception is thrown.
    missingId: {
      id = R.id.mini_player_locked_root;
      View miniPlayerLockedRoot = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerLockedRoot == null) {
        break missingId;
      }
      // Runs only after the null check. Exceptions from the nested bind propagate without the
      // missing-id message.
      LayoutMiniPlayerLockedBinding binding_miniPlayerLockedRoot = LayoutMiniPlayerLockedBinding.bind(miniPlayerLockedRoot);

      id = R.id.mini_player_root;
      View miniPlayerRoot = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerRoot == null) {
        break missingId;
      }
      // The second nested binding is built the same way, from the view with id mini_player_root.
      LayoutMiniPlayerBinding binding_miniPlayerRoot = LayoutMiniPlayerBinding.bind(miniPlayerRoot);

      // Requires the root to be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentMiniAudioPlayerContainerBinding((FrameLayout) rootView, binding_miniPlayerLockedRoot, binding_miniPlayerRoot);
    }
    // Only a break reaches this line. The message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
