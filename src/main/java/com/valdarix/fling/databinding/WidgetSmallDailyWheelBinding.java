/*
 * Wraps widget_small_daily_wheel. bind finds the claim button, the spin button, the prize image,
 * the offer timer and the title under the root card, in that order. It keeps them with the root;
 * both inflate overloads end in bind.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.valdarix.fling.R;

/**
 * Binding of R.layout.widget_small_daily_wheel. The card is the root itself, so it is found even
 * where an include gives the root another id.
 */
public final class WidgetSmallDailyWheelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnClaimPrize;

  @NonNull
  public final MaterialButton btnSpin;

  @NonNull
  public final MaterialCardView cardDailyWheelBanner;

  @NonNull
  public final ImageView imagePrize;

  @NonNull
  public final TextView offerTimer;

  @NonNull
  public final TextView title;

  private WidgetSmallDailyWheelBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnClaimPrize, @NonNull MaterialButton btnSpin, @NonNull MaterialCardView cardDailyWheelBanner, @NonNull ImageView imagePrize, @NonNull TextView offerTimer, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClaimPrize = btnClaimPrize;
    this.btnSpin = btnSpin;
    this.cardDailyWheelBanner = cardDailyWheelBanner;
    this.imagePrize = imagePrize;
    this.offerTimer = offerTimer;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSmallDailyWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSmallDailyWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation. The root is added afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_small_daily_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSmallDailyWheelBinding bind(@NonNull View rootView) {
    // The first view that is missing is named in the exception.
    int id;
    // Lookups run in a fixed order and the first failure ends them. With both buttons missing,
    // only btn_claim_prize is named in the exception.
    missingId: {
      id = R.id.btn_claim_prize;
      // The generic lookup's result is cast to the declared type on assignment. A view with this
      // id but of another type throws ClassCastException here.
      MaterialButton btnClaimPrize = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimPrize == null) {
        break missingId;
      }

      id = R.id.btn_spin;
      MaterialButton btnSpin = ViewBindings.findChildViewById(rootView, id);
      if (btnSpin == null) {
        break missingId;
      }

      id = R.id.image_prize;
      ImageView imagePrize = ViewBindings.findChildViewById(rootView, id);
      if (imagePrize == null) {
        break missingId;
      }

      id = R.id.offer_timer;
      TextView offerTimer = ViewBindings.findChildViewById(rootView, id);
      if (offerTimer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast twice, once for getRoot and once for cardDailyWheelBanner, so both always
      // refer to the same object. A root that is not a MaterialCardView throws ClassCastException.
      return new WidgetSmallDailyWheelBinding((MaterialCardView) rootView, btnClaimPrize, btnSpin, (MaterialCardView) rootView, imagePrize, offerTimer, title);
    }
    // The resource name is looked up only on failure, from the id last assigned in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
