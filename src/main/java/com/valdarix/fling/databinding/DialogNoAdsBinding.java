/*
 * Provides typed access to the title and OK button of the no-ads dialog layout. inflate builds the
 * tree and defers to bind. bind checks both ids and throws NullPointerException with the resource
 * name of the first id that is missing. Only a fully resolved binding is ever constructed.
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
 * Holds the views of dialog_no_ads (hand-written in the style of a generated view binding).
 */
public final class DialogNoAdsBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind has already cast it, so it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noAdsTitle;

  @NonNull
  public final MaterialButton okButton;

  private DialogNoAdsBinding(@NonNull LinearLayout rootView, @NonNull TextView noAdsTitle, @NonNull MaterialButton okButton) {
    this.rootView = rootView;
    this.noAdsTitle = noAdsTitle;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attachment happens during inflation. The parent only lends layout params, and when
    // attachToParent is true it must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_no_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoAdsBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup currently being tried. If no_ads_title is missing, the break happens
    // at once, ok_button is never searched for, and the message names no_ads_title.
    missingId: {
      id = R.id.no_ads_title;
      TextView noAdsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noAdsTitle == null) {
        break missingId;
      }

      id = R.id.ok_button;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Constructed only when both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogNoAdsBinding((LinearLayout) rootView, noAdsTitle, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
