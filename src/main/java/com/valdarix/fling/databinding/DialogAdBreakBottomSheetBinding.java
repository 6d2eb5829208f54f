/*
 * Binds a bottom-sheet layout whose root is a LinearLayout to typed fields, so callers reach its
 * seven child views without repeated lookups. Both inflate overloads end in bind. bind looks up
 * each required child by ID in a fixed order. It then either builds the holder or throws, naming
 * the first ID it could not find. Instances hold no other state and their fields never change
 * after construction.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_ad_break_bottom_sheet (hand-written in the style of a generated view binding).
 */
public final class DialogAdBreakBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. Set only by bind, after every child lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnBuySubs;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView subTerms;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView timerNextAdAvailable;

  private DialogAdBreakBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull MaterialButton btnBuySubs, @NonNull ImageView btnClose, @NonNull TextView subTerms, @NonNull TextView subtitle, @NonNull TextView textPrice, @NonNull TextView timerNextAdAvailable) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBuySubs = btnBuySubs;
    this.btnClose = btnClose;
    this.subTerms = subTerms;
    this.subtitle = subtitle;
    this.textPrice = textPrice;
    this.timerNextAdAvailable = timerNextAdAvailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdBreakBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdBreakBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always false, so the parent only supplies layout params and the
    // inflater returns the layout's own root. Attaching is done explicitly below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ad_break_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdBreakBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps out of this labeled block to the error path, with id still holding the
    // missing view's ID. Lookups run in the order written, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_buy_subs;
      MaterialButton btnBuySubs = ViewBindings.findChildViewById(rootView, id);
      if (btnBuySubs == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.timer_next_ad_available;
      TextView timerNextAdAvailable = ViewBindings.findChildViewById(rootView, id);
      if (timerNextAdAvailable == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new DialogAdBreakBottomSheetBinding((LinearLayout) rootView, btnBack, btnBuySubs, btnClose, subTerms, subtitle, textPrice, timerNextAdAvailable);
    }
    // Turns the numeric ID into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
