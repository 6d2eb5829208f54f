/*
 * Binds the premium-received dialog layout to six typed views, including a CrystalRainView and a
 * content LinearLayout that holds the texts and buttons. inflate builds the tree and defers to
 * bind. bind resolves each id in declaration order and throws NullPointerException naming the
 * first one missing. Every field is therefore non-null on a returned instance.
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
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;
import com.valdarix.fling.ui.store.CrystalRainView;

/**
 * Holds the views of dialog_premium_received (hand-written in the style of a generated view binding).
 */
public final class DialogPremiumReceivedBinding implements ViewBinding {
  /**
   * Available through getRoot. Here the root is a FrameLayout, enforced by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CrystalRainView viewCrystalRain;

  /**
   * A child found by id, and always distinct from rootView, because the lookup searches only
   * beneath the root.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView crystalCount;

  @NonNull
  public final TextView subtitleBuyBook;

  @NonNull
  public final MaterialButton buyButton;

  @NonNull
  public final ImageView btnClose;

  private DialogPremiumReceivedBinding(@NonNull FrameLayout rootView, @NonNull CrystalRainView viewCrystalRain, @NonNull LinearLayout content, @NonNull TextView crystalCount, @NonNull TextView subtitleBuyBook, @NonNull MaterialButton buyButton, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.viewCrystalRain = viewCrystalRain;
    this.content = content;
    this.crystalCount = crystalCount;
    this.subtitleBuyBook = subtitleBuyBook;
    this.buyButton = buyButton;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent's layout params and leaves the root detached. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_premium_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumReceivedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order view_crystal_rain, content, crystal_count, subtitle_buy_book,
    // buy_button, btn_close. A layout lacking only btn_close gets through five lookups and then
    // reports btn_close.
    missingId: {
      id = R.id.view_crystal_rain;
      // A view under this id that is not a CrystalRainView makes the assignment throw
      // ClassCastException.
      CrystalRainView viewCrystalRain = ViewBindings.findChildViewById(rootView, id);
      if (viewCrystalRain == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.crystal_count;
      TextView crystalCount = ViewBindings.findChildViewById(rootView, id);
      if (crystalCount == null) {
        break missingId;
      }

      id = R.id.subtitle_buy_book;
      TextView subtitleBuyBook = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBuyBook == null) {
        break missingId;
      }

      id = R.id.buy_button;
      MaterialButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.btn_close;
      // btn_close must be an ImageView in this layout.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Reached only when all six views are found. A root that is not a FrameLayout throws
      // ClassCastException.
      return new DialogPremiumReceivedBinding((FrameLayout) rootView, viewCrystalRain, content, crystalCount, subtitleBuyBook, buyButton, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
