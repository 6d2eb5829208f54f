/*
 * Wraps an inflated dialog_crystals_recieved tree and exposes its four required child views as
 * typed fields. inflate builds the tree from the layout and then calls bind. bind can also be
 * called on a tree inflated elsewhere; it looks each child up by id in a fixed order and fails on
 * the first one that is absent.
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
import com.valdarix.fling.R;
import com.valdarix.fling.ui.store.CrystalRainView;

/**
 * Holds the views of dialog_crystals_recieved (hand-written in the style of a generated view binding).
 */
public final class DialogCrystalsRecievedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CrystalRainView viewCrystalRain;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final TextView crystalCount;

  @NonNull
  public final TextView currency;

  /**
   * Private, so every instance comes from bind after each view has been found; the public fields
   * are therefore never null.
   */
  private DialogCrystalsRecievedBinding(@NonNull FrameLayout rootView, @NonNull CrystalRainView viewCrystalRain, @NonNull LinearLayout counter, @NonNull TextView crystalCount, @NonNull TextView currency) {
    this.rootView = rootView;
    this.viewCrystalRain = viewCrystalRain;
    this.counter = counter;
    this.crystalCount = crystalCount;
    this.currency = currency;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCrystalsRecievedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCrystalsRecievedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here and attaching happens below, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_crystals_recieved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCrystalsRecievedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id that was not
    // found, and the lines after the block report it.
    missingId: {
      id = R.id.view_crystal_rain;
      CrystalRainView viewCrystalRain = ViewBindings.findChildViewById(rootView, id);
      if (viewCrystalRain == null) {
        break missingId;
      }

      id = R.id.counter;
      LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.crystal_count;
      TextView crystalCount = ViewBindings.findChildViewById(rootView, id);
      if (crystalCount == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new DialogCrystalsRecievedBinding((FrameLayout) rootView, viewCrystalRain, counter, crystalCount, currency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
