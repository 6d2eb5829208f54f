/*
 * Wraps the button_buy_episode_freefm layout: a FrameLayout root and one MaterialButton found by
 * ID. inflate creates the tree and bind finds the button, throwing a NullPointerException with its
 * resource name when it is absent.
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
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.button_buy_episode_freefm (written by hand in the generated style).
 */
public final class ButtonBuyEpisodeFreefmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton chapterUnlockButton;

  private ButtonBuyEpisodeFreefmBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton chapterUnlockButton) {
    this.rootView = rootView;
    this.chapterUnlockButton = chapterUnlockButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBuyEpisodeFreefmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBuyEpisodeFreefmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the FrameLayout root itself; when the flag is true it is added to the parent, which
    // must be non-null.
    View root = inflater.inflate(R.layout.button_buy_episode_freefm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBuyEpisodeFreefmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Same ID name as in ButtonBuyChapterBinding and also typed as MaterialButton here, but
      // resolved within this layout's tree only.
      id = R.id.chapter_unlock_button;
      MaterialButton chapterUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (chapterUnlockButton == null) {
        break missingId;
      }

      // The button is checked before the root is cast, so a missing button is reported ahead of a
      // wrong root type.
      return new ButtonBuyEpisodeFreefmBinding((FrameLayout) rootView, chapterUnlockButton);
    }
    // Only one lookup exists, so the message always names chapter_unlock_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
