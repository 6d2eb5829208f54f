/*
 * Inflates fragment_unlock_power and returns its FrameLayout root, its plain child views (images,
 * a button, a scroll container and three TextViews), and two nested WidgetFervorSubsBinding
 * objects. bind checks each child id in order; for subs_week and subs_year it finds that block's
 * root view and passes it to WidgetFervorSubsBinding.bind, so the inner views of each block are
 * bound by that class. The private constructor runs only when every step returns, giving a binding
 * whose nine fields are all non-null.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_unlock_power (hand-written in the style of a generated view binding).
 */
public final class FragmentUnlockPowerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialButton continueUnlockPower;

  @NonNull
  public final ImageView imageGotPremium;

  @NonNull
  public final NestedScrollView nestedScrollUnlockPower;

  /**
   * Holds a binding object rather than a view, so the inner views of this block are reached
   * through it instead of through fields of this class.
   */
  @NonNull
  public final WidgetFervorSubsBinding subsWeek;

  @NonNull
  public final WidgetFervorSubsBinding subsYear;

  @NonNull
  public final TextView titlePaywall;

  @NonNull
  public final TextView unlockPowerPolicyLabel;

  @NonNull
  public final TextView unlockPowerTermsLabel;

  private FragmentUnlockPowerBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton, @NonNull MaterialButton continueUnlockPower, @NonNull ImageView imageGotPremium, @NonNull NestedScrollView nestedScrollUnlockPower, @NonNull WidgetFervorSubsBinding subsWeek, @NonNull WidgetFervorSubsBinding subsYear, @NonNull TextView titlePaywall, @NonNull TextView unlockPowerPolicyLabel, @NonNull TextView unlockPowerTermsLabel) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueUnlockPower = continueUnlockPower;
    this.imageGotPremium = imageGotPremium;
    this.nestedScrollUnlockPower = nestedScrollUnlockPower;
    this.subsWeek = subsWeek;
    this.subsYear = subsYear;
    this.titlePaywall = titlePaywall;
    this.unlockPowerPolicyLabel = unlockPowerPolicyLabel;
    this.unlockPowerTermsLabel = unlockPowerTermsLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated view rather than parent; the
    // add below happens only on request, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_unlock_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockPowerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continue_unlock_power;
      MaterialButton continueUnlockPower = ViewBindings.findChildViewById(rootView, id);
      if (continueUnlockPower == null) {
        break missingId;
      }

      id = R.id.image_got_premium;
      ImageView imageGotPremium = ViewBindings.findChildViewById(rootView, id);
      if (imageGotPremium == null) {
        break missingId;
      }

      id = R.id.nested_scroll_unlock_power;
      NestedScrollView nestedScrollUnlockPower = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollUnlockPower == null) {
        break missingId;
      }

      id = R.id.subs_week;
      // Looked up as a plain View because only the block's root is needed here; resolving its
      // inner views is left to WidgetFervorSubsBinding.bind.
      View subsWeek = ViewBindings.findChildViewById(rootView, id);
      if (subsWeek == null) {
        break missingId;
      }
      // Runs before the next lookup, so any exception thrown inside WidgetFervorSubsBinding.bind
      // propagates from this call rather than through the missing-id path below, which covers only
      // the ids checked in this method.
      WidgetFervorSubsBinding binding_subsWeek = WidgetFervorSubsBinding.bind(subsWeek);

      id = R.id.subs_year;
      View subsYear = ViewBindings.findChildViewById(rootView, id);
      if (subsYear == null) {
        break missingId;
      }
      WidgetFervorSubsBinding binding_subsYear = WidgetFervorSubsBinding.bind(subsYear);

      id = R.id.title_paywall;
      TextView titlePaywall = ViewBindings.findChildViewById(rootView, id);
      if (titlePaywall == null) {
        break missingId;
      }

      id = R.id.unlock_power_policy_label;
      TextView unlockPowerPolicyLabel = ViewBindings.findChildViewById(rootView, id);
      if (unlockPowerPolicyLabel == null) {
        break missingId;
      }

      id = R.id.unlock_power_terms_label;
      TextView unlockPowerTermsLabel = ViewBindings.findChildViewById(rootView, id);
      if (unlockPowerTermsLabel == null) {
        break missingId;
      }

      // Both nested bindings are passed to the constructor in week-then-year order, matching the
      // parameter order; since they share a type, swapping them would still compile.
      return new FragmentUnlockPowerBinding((FrameLayout) rootView, closeButton, continueUnlockPower, imageGotPremium, nestedScrollUnlockPower, binding_subsWeek, binding_subsYear, titlePaywall, unlockPowerPolicyLabel, unlockPowerTermsLabel);
    }
    // When subs_year is absent, id still equals R.id.subs_year, so the message names the block's
    // root id rather than any view inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
