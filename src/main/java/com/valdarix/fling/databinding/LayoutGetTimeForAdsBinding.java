/*
 * Binds layout_get_time_for_ads, whose root is the custom GetTimeForAdsView, together with a
 * LinearLayout and two text views inside it. inflate builds the tree and bind looks up
 * get_time_layout, get_time and ad_lable in that order, throwing a NullPointerException naming the
 * first absent id. getRoot returns the root as GetTimeForAdsView, so callers reach that type
 * without casting.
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
import com.valdarix.fling.R;
import com.valdarix.fling.widget.GetTimeForAdsView;

/**
 * Holds the views of layout_get_time_for_ads (hand-written in the style of a generated view binding).
 */
public final class LayoutGetTimeForAdsBinding implements ViewBinding {
  /**
   * Typed as GetTimeForAdsView rather than a platform layout; bind's cast fails with
   * ClassCastException if the view passed is not that class or a subclass.
   */
  @NonNull
  private final GetTimeForAdsView rootView;

  @NonNull
  public final LinearLayout getTimeLayout;

  @NonNull
  public final TextView getTime;

  @NonNull
  public final TextView adLable;

  private LayoutGetTimeForAdsBinding(@NonNull GetTimeForAdsView rootView, @NonNull LinearLayout getTimeLayout, @NonNull TextView getTime, @NonNull TextView adLable) {
    this.rootView = rootView;
    this.getTimeLayout = getTimeLayout;
    this.getTime = getTime;
    this.adLable = adLable;
  }

  @Override
  @NonNull
  public GetTimeForAdsView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGetTimeForAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGetTimeForAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_get_time_for_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGetTimeForAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.get_time_layout;
      LinearLayout getTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (getTimeLayout == null) {
        break missingId;
      }

      id = R.id.get_time;
      TextView getTime = ViewBindings.findChildViewById(rootView, id);
      if (getTime == null) {
        break missingId;
      }

      id = R.id.ad_lable;
      TextView adLable = ViewBindings.findChildViewById(rootView, id);
      if (adLable == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed.
      return new LayoutGetTimeForAdsBinding((GetTimeForAdsView) rootView, getTimeLayout, getTime, adLable);
    }
    // id here is whichever lookup broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
