/*
 * Binds a small two-button prompt laid out in a LinearLayout: a title and two MaterialButtons.
 * inflate produces the view tree, and bind resolves the three views by ID. bind returns a holder
 * with final fields, or throws with the name of the first missing ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_bad_ads (hand-written in the style of a generated view binding).
 */
public final class DialogBadAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badAdsTitle;

  /**
   * This class attaches no click listeners to either button. It only exposes them.
   */
  @NonNull
  public final MaterialButton btnBadAdsNo;

  @NonNull
  public final MaterialButton btnBadAdsYes;

  private DialogBadAdsBinding(@NonNull LinearLayout rootView, @NonNull TextView badAdsTitle, @NonNull MaterialButton btnBadAdsNo, @NonNull MaterialButton btnBadAdsYes) {
    this.rootView = rootView;
    this.badAdsTitle = badAdsTitle;
    this.btnBadAdsNo = btnBadAdsNo;
    this.btnBadAdsYes = btnBadAdsYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBadAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBadAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the LinearLayout root that bind casts. When
    // attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_bad_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBadAdsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go title, then no, then yes. The first null breaks out with id naming that view.
    missingId: {
      id = R.id.bad_ads_title;
      TextView badAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (badAdsTitle == null) {
        break missingId;
      }

      id = R.id.btn_bad_ads_no;
      MaterialButton btnBadAdsNo = ViewBindings.findChildViewById(rootView, id);
      if (btnBadAdsNo == null) {
        break missingId;
      }

      id = R.id.btn_bad_ads_yes;
      MaterialButton btnBadAdsYes = ViewBindings.findChildViewById(rootView, id);
      if (btnBadAdsYes == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new DialogBadAdsBinding((LinearLayout) rootView, badAdsTitle, btnBadAdsNo, btnBadAdsYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
