/*
 * Wraps the button_go_to_chapter layout: a FrameLayout root with an ImageView, a TextView and a
 * LinearLayout child. inflate builds the tree and bind finds the three children in order. bind
 * builds the binding only when all are present, and throws with the first missing view's resource
 * name otherwise.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.button_go_to_chapter (written by hand in the generated style).
 */
public final class ButtonGoToChapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonReadingIcon;

  @NonNull
  public final TextView buttonText;

  /**
   * Typed as LinearLayout although the same ID name is bound as a MaterialButton elsewhere; each
   * binding's type must match the view its own layout declares, or the lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout chapterUnlockButton;

  private ButtonGoToChapterBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonReadingIcon, @NonNull TextView buttonText, @NonNull LinearLayout chapterUnlockButton) {
    this.rootView = rootView;
    this.buttonReadingIcon = buttonReadingIcon;
    this.buttonText = buttonText;
    this.chapterUnlockButton = chapterUnlockButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGoToChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGoToChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root comes back; the manual addView needs a non-null parent when
    // the flag is true.
    View root = inflater.inflate(R.layout.button_go_to_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGoToChapterBinding bind(@NonNull View rootView) {
    // Records the ID being looked up so that, after a break, the exception can name it.
    int id;
    missingId: {
      id = R.id.button_reading_icon;
      ImageView buttonReadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadingIcon == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.chapter_unlock_button;
      // Same ID name as ButtonBuyChapterBinding's button; here the view found must be a
      // LinearLayout.
      LinearLayout chapterUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (chapterUnlockButton == null) {
        break missingId;
      }

      // All three children are found before the root cast; a root that is not a FrameLayout throws
      // ClassCastException.
      return new ButtonGoToChapterBinding((FrameLayout) rootView, buttonReadingIcon, buttonText, chapterUnlockButton);
    }
    // For example, if button_text is absent, the block is left with id set to R.id.button_text,
    // and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
