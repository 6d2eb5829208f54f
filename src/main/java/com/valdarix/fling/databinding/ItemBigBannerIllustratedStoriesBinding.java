/*
 * Binds item_big_banner_illustrated_stories, whose only view exposed here is its FrameLayout root;
 * bind performs no child lookups.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.item_big_banner_illustrated_stories (written by hand in the generated style).
 */
public final class ItemBigBannerIllustratedStoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemBigBannerIllustratedStoriesBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigBannerIllustratedStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigBannerIllustratedStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated FrameLayout; adding it to parent
    // happens below only when requested.
    View root = inflater.inflate(R.layout.item_big_banner_illustrated_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigBannerIllustratedStoriesBinding bind(@NonNull View rootView) {
    // With no id checks, bind accepts any FrameLayout, including one inflated from another layout;
    // a root of any other class throws ClassCastException here instead of the NullPointerException
    // used by bindings with required children.
    return new ItemBigBannerIllustratedStoriesBinding((FrameLayout) rootView);
  }
}
