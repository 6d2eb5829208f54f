/*
 * Binds the toolbar_home layout to five child views under a ConstraintLayout root: a constraint
 * Barrier, two FragmentContainerViews and two ImageViews. The binding adds no fragments to the
 * containers; it only holds references to them. Both inflate forms route into bind, which requires
 * every view and throws, naming the first ID it cannot find.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;

public final class ToolbarHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier draws nothing, but its lookup is still required, so a layout without barrier_balance
   * fails bind like any missing visible view.
   */
  @NonNull
  public final Barrier barrierBalance;

  @NonNull
  public final FragmentContainerView crystalCounterFragmentContainerView;

  @NonNull
  public final FragmentContainerView freeBalanceFragmentContainerView;

  @NonNull
  public final ImageView menuProfile;

  @NonNull
  public final ImageView menuRewards;

  private ToolbarHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierBalance,
      @NonNull FragmentContainerView crystalCounterFragmentContainerView,
      @NonNull FragmentContainerView freeBalanceFragmentContainerView,
      @NonNull ImageView menuProfile, @NonNull ImageView menuRewards) {
    this.rootView = rootView;
    this.barrierBalance = barrierBalance;
    this.crystalCounterFragmentContainerView = crystalCounterFragmentContainerView;
    this.freeBalanceFragmentContainerView = freeBalanceFragmentContainerView;
    this.menuProfile = menuProfile;
    this.menuRewards = menuRewards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ToolbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the toolbar's own ConstraintLayout rather
    // than the parent that LayoutInflater returns when attaching.
    View root = inflater.inflate(R.layout.toolbar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomeBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Order matters only for the error. The barrier is checked first, so a layout missing both the
    // barrier and menu_rewards reports barrier_balance.
    missingId: {
      id = R.id.barrier_balance;
      Barrier barrierBalance = ViewBindings.findChildViewById(rootView, id);
      if (barrierBalance == null) {
        break missingId;
      }

      id = R.id.crystal_counter_fragment_container_view;
      FragmentContainerView crystalCounterFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (crystalCounterFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.free_balance_fragment_container_view;
      FragmentContainerView freeBalanceFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (freeBalanceFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.menu_profile;
      ImageView menuProfile = ViewBindings.findChildViewById(rootView, id);
      if (menuProfile == null) {
        break missingId;
      }

      id = R.id.menu_rewards;
      ImageView menuRewards = ViewBindings.findChildViewById(rootView, id);
      if (menuRewards == null) {
        break missingId;
      }

      // The cast happens after all five lookups; a root of another type throws ClassCastException
      // here.
      return new ToolbarHomeBinding((ConstraintLayout) rootView, barrierBalance,
          crystalCounterFragmentContainerView, freeBalanceFragmentContainerView, menuProfile,
          menuRewards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so no instance ever has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
