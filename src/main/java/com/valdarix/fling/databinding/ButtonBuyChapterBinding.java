/*
 * Wraps the button_buy_chapter layout: a FrameLayout root with a LinearLayout, a MaterialButton
 * and a price TextView below it. inflate builds the tree and bind looks up the three children in
 * order. The binding is built only when all three are present; otherwise bind throws a
 * NullPointerException carrying the first missing view's resource name.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.button_buy_chapter (written by hand in the generated style).
 */
public final class ButtonBuyChapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by ID below the root, so it is a descendant of the FrameLayout, not the root itself.
   */
  @NonNull
  public final LinearLayout bookTileRoot;

  @NonNull
  public final MaterialButton chapterUnlockButton;

  @NonNull
  public final TextView price;

  private ButtonBuyChapterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bookTileRoot, @NonNull MaterialButton chapterUnlockButton, @NonNull TextView price) {
    this.rootView = rootView;
    this.bookTileRoot = bookTileRoot;
    this.chapterUnlockButton = chapterUnlockButton;
    this.price = price;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBuyChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBuyChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached by hand, so a true flag with a
    // null parent throws.
    View root = inflater.inflate(R.layout.button_buy_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBuyChapterBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID, which the exception below reads after a break.
    int id;
    missingId: {
      // Order matters for error reporting: book_tile_root, then chapter_unlock_button, then price.
      id = R.id.book_tile_root;
      LinearLayout bookTileRoot = ViewBindings.findChildViewById(rootView, id);
      if (bookTileRoot == null) {
        break missingId;
      }

      id = R.id.chapter_unlock_button;
      MaterialButton chapterUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (chapterUnlockButton == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root cast runs last; a root that is not a FrameLayout throws ClassCastException.
      return new ButtonBuyChapterBinding((FrameLayout) rootView, bookTileRoot, chapterUnlockButton, price);
    }
    // For example, if only price is absent, id still holds R.id.price when the block is left, and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
