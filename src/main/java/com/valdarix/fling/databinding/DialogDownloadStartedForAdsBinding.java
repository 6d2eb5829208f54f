/*
 * Wraps an inflated dialog_download_started_for_ads tree whose LinearLayout root holds a required
 * TextView and a required MaterialButton. inflate creates the tree and passes it to bind. bind
 * looks up download_title and then ok_button, and throws a NullPointerException naming the first
 * one that is missing.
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
 * Holds the views of dialog_download_started_for_ads (hand-written in the style of a generated view binding).
 */
public final class DialogDownloadStartedForAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadTitle;

  @NonNull
  public final MaterialButton okButton;

  private DialogDownloadStartedForAdsBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadTitle, @NonNull MaterialButton okButton) {
    this.rootView = rootView;
    this.downloadTitle = downloadTitle;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadStartedForAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadStartedForAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the layout root rather than the
    // parent, which the LinearLayout cast in bind depends on; attaching is then done by hand with
    // addView.
    View root = inflater.inflate(R.layout.dialog_download_started_for_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadStartedForAdsBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block leaves id at the lookup that failed, so download_title is
    // the id reported when both views are absent.
    missingId: {
      id = R.id.download_title;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      id = R.id.ok_button;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Reached only when both lookups have succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogDownloadStartedForAdsBinding((LinearLayout) rootView, downloadTitle, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
