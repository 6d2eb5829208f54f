/*
 * Inflates fragment_wheel and returns its ConstraintLayout root plus nineteen child views:
 * fourteen TextViews (seven of them per-weekday labels), two FrameLayouts, an ImageButton, an
 * ImageView and a LinearLayout. bind is the only route to the private constructor; it looks up
 * every child by id in a fixed order and builds the binding only when all are present. Both
 * inflate overloads inflate the layout without attaching it through the inflater and pass the
 * result to bind, so every returned instance holds non-null references in all twenty fields.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;

/**
 * Binding of R.layout.fragment_wheel (hand-written in the style of the generated view bindings).
 */
public final class FragmentWheelBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind's cast rejects any root of another class with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView wheelBackTomorrow;

  @NonNull
  public final FrameLayout wheelCenterView;

  @NonNull
  public final ImageButton wheelCloseButton;

  /**
   * The seven weekday fields are declared alphabetically, Fri through Wed, so their declaration
   * and constructor order is not weekday order.
   */
  @NonNull
  public final TextView wheelDayFri;

  @NonNull
  public final TextView wheelDayMon;

  @NonNull
  public final TextView wheelDaySat;

  @NonNull
  public final TextView wheelDaySun;

  @NonNull
  public final TextView wheelDayThu;

  @NonNull
  public final TextView wheelDayTue;

  @NonNull
  public final TextView wheelDayWed;

  @NonNull
  public final TextView wheelMessage;

  /**
   * The assignment in bind narrows the looked-up view to LinearLayout, so a view with this id of
   * another class throws ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final LinearLayout wheelPaidSpinButton;

  @NonNull
  public final TextView wheelPaidSpinPrice;

  @NonNull
  public final ImageView wheelPrizesView;

  @NonNull
  public final TextView wheelSpinButton;

  @NonNull
  public final TextView wheelSubtitle;

  @NonNull
  public final TextView wheelTitle;

  @NonNull
  public final TextView wheelTopSubtitle;

  @NonNull
  public final FrameLayout wheelView;

  private FragmentWheelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView wheelBackTomorrow, @NonNull FrameLayout wheelCenterView, @NonNull ImageButton wheelCloseButton, @NonNull TextView wheelDayFri, @NonNull TextView wheelDayMon, @NonNull TextView wheelDaySat, @NonNull TextView wheelDaySun, @NonNull TextView wheelDayThu, @NonNull TextView wheelDayTue, @NonNull TextView wheelDayWed, @NonNull TextView wheelMessage, @NonNull LinearLayout wheelPaidSpinButton, @NonNull TextView wheelPaidSpinPrice, @NonNull ImageView wheelPrizesView, @NonNull TextView wheelSpinButton, @NonNull TextView wheelSubtitle, @NonNull TextView wheelTitle, @NonNull TextView wheelTopSubtitle, @NonNull FrameLayout wheelView) {
    this.rootView = rootView;
    this.wheelBackTomorrow = wheelBackTomorrow;
    this.wheelCenterView = wheelCenterView;
    this.wheelCloseButton = wheelCloseButton;
    this.wheelDayFri = wheelDayFri;
    this.wheelDayMon = wheelDayMon;
    this.wheelDaySat = wheelDaySat;
    this.wheelDaySun = wheelDaySun;
    this.wheelDayThu = wheelDayThu;
    this.wheelDayTue = wheelDayTue;
    this.wheelDayWed = wheelDayWed;
    this.wheelMessage = wheelMessage;
    this.wheelPaidSpinButton = wheelPaidSpinButton;
    this.wheelPaidSpinPrice = wheelPaidSpinPrice;
    this.wheelPrizesView = wheelPrizesView;
    this.wheelSpinButton = wheelSpinButton;
    this.wheelSubtitle = wheelSubtitle;
    this.wheelTitle = wheelTitle;
    this.wheelTopSubtitle = wheelTopSubtitle;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no layout parameters from a parent and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated ConstraintLayout itself rather
    // than parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWheelBinding bind(@NonNull View rootView) {
    // The first view that is missing is named in the exception.
    int id;
    // Lookups run in field declaration order, and the block exits at the first absent id, so a
    // layout missing both wheel_day_mon and wheel_title reports wheel_day_mon.
    missingId: {
      id = R.id.wheel_back_tomorrow;
      TextView wheelBackTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (wheelBackTomorrow == null) {
        break missingId;
      }

      id = R.id.wheel_center_view;
      // findChildViewById returns an unchecked generic type that this assignment narrows, so a
      // view with this id of an incompatible class fails here with ClassCastException rather than
      // yielding null.
      FrameLayout wheelCenterView = ViewBindings.findChildViewById(rootView, id);
      if (wheelCenterView == null) {
        break missingId;
      }

      id = R.id.wheel_close_button;
      ImageButton wheelCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (wheelCloseButton == null) {
        break missingId;
      }

      id = R.id.wheel_day_fri;
      TextView wheelDayFri = ViewBindings.findChildViewById(rootView, id);
      if (wheelDayFri == null) {
        break missingId;
      }

      id = R.id.wheel_day_mon;
      TextView wheelDayMon = ViewBindings.findChildViewById(rootView, id);
      if (wheelDayMon == null) {
        break missingId;
      }

      id = R.id.wheel_day_sat;
      TextView wheelDaySat = ViewBindings.findChildViewById(rootView, id);
      if (wheelDaySat == null) {
        break missingId;
      }

      id = R.id.wheel_day_sun;
      TextView wheelDaySun = ViewBindings.findChildViewById(rootView, id);
      if (wheelDaySun == null) {
        break missingId;
      }

      id = R.id.wheel_day_thu;
      TextView wheelDayThu = ViewBindings.findChildViewById(rootView, id);
      if (wheelDayThu == null) {
        break missingId;
      }

      id = R.id.wheel_day_tue;
      TextView wheelDayTue = ViewBindings.findChildViewById(rootView, id);
      if (wheelDayTue == null) {
        break missingId;
      }

      id = R.id.wheel_day_wed;
      TextView wheelDayWed = ViewBindings.findChildViewById(rootView, id);
      if (wheelDayWed == null) {
        break missingId;
      }

      id = R.id.wheel_message;
      TextView wheelMessage = ViewBindings.findChildViewById(rootView, id);
      if (wheelMessage == null) {
        break missingId;
      }

      // The paid-spin container and its price label are checked as separate ids; the price
      // TextView is found anywhere below the root, not necessarily inside this LinearLayout.
      id = R.id.wheel_paid_spin_button;
      LinearLayout wheelPaidSpinButton = ViewBindings.findChildViewById(rootView, id);
      if (wheelPaidSpinButton == null) {
        break missingId;
      }

      id = R.id.wheel_paid_spin_price;
      TextView wheelPaidSpinPrice = ViewBindings.findChildViewById(rootView, id);
      if (wheelPaidSpinPrice == null) {
        break missingId;
      }

      id = R.id.wheel_prizes_view;
      ImageView wheelPrizesView = ViewBindings.findChildViewById(rootView, id);
      if (wheelPrizesView == null) {
        break missingId;
      }

      id = R.id.wheel_spin_button;
      TextView wheelSpinButton = ViewBindings.findChildViewById(rootView, id);
      if (wheelSpinButton == null) {
        break missingId;
      }

      id = R.id.wheel_subtitle;
      TextView wheelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wheelSubtitle == null) {
        break missingId;
      }

      id = R.id.wheel_title;
      TextView wheelTitle = ViewBindings.findChildViewById(rootView, id);
      if (wheelTitle == null) {
        break missingId;
      }

      id = R.id.wheel_top_subtitle;
      TextView wheelTopSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wheelTopSubtitle == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      FrameLayout wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; since fourteen parameters
      // share the TextView type, swapping two would compile and bind views to the wrong fields.
      return new FragmentWheelBinding((ConstraintLayout) rootView, wheelBackTomorrow, wheelCenterView, wheelCloseButton, wheelDayFri, wheelDayMon, wheelDaySat, wheelDaySun, wheelDayThu, wheelDayTue, wheelDayWed, wheelMessage, wheelPaidSpinButton, wheelPaidSpinPrice, wheelPrizesView, wheelSpinButton, wheelSubtitle, wheelTitle, wheelTopSubtitle, wheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
