/*
 * Binds the views of the fragment_rewards layout, whose root is a FrameLayout, to typed fields.
 * Callers either use one of the inflate overloads, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up each required child by id in a fixed order and
 * wraps the three included sub-layouts in their own binding objects. It fails with the resource
 * name of the first id it cannot find. Every field is final and set once, so an instance refers to
 * exactly the view tree it was built from.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentRewardsBinding implements ViewBinding {
  /**
   * The inflated root itself. It is kept private and exposed through getRoot with its FrameLayout
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barrierBalance;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialButton collectReward;

  @NonNull
  public final AppCompatTextView completedText;

  @NonNull
  public final ConstraintLayout containerToolbar;

  @NonNull
  public final FragmentContainerView crystalCounterFragmentContainerView;

  /**
   * Holds a nested binding rather than a view, because bind builds it from the view found under
   * daily_wheel_banner. That included layout's children are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final WidgetSmallDailyWheelBinding dailyWheelBanner;

  @NonNull
  public final AppCompatTextView earnMoreTitle;

  @NonNull
  public final FragmentContainerView freeBalanceFragmentContainerView;

  @NonNull
  public final ConstraintLayout getRewardLayout;

  /**
   * Also a nested binding, built by bind from the view found under gift_progress.
   */
  @NonNull
  public final WidgetGiftProgressViewBinding giftProgress;

  @NonNull
  public final AppCompatTextView giftsTitle;

  @NonNull
  public final CircularProgressIndicator rewardsLoadingProgress;

  @NonNull
  public final RecyclerView rewardsRecycler;

  @NonNull
  public final AppCompatTextView rewardsTitle;

  @NonNull
  public final CardView timeLeft;

  @NonNull
  public final AppCompatTextView timeLeftText;

  /**
   * Also a nested binding, built by bind from the view found under widget_empty_rewards.
   */
  @NonNull
  public final WidgetEmptyRewardsGiftBinding widgetEmptyRewards;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * non-null. Each argument is stored unchanged in the field of the same name.
   */
  private FragmentRewardsBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrierBalance,
      @NonNull ImageButton closeButton, @NonNull MaterialButton collectReward,
      @NonNull AppCompatTextView completedText, @NonNull ConstraintLayout containerToolbar,
      @NonNull FragmentContainerView crystalCounterFragmentContainerView,
      @NonNull WidgetSmallDailyWheelBinding dailyWheelBanner,
      @NonNull AppCompatTextView earnMoreTitle,
      @NonNull FragmentContainerView freeBalanceFragmentContainerView,
      @NonNull ConstraintLayout getRewardLayout, @NonNull WidgetGiftProgressViewBinding giftProgress,
      @NonNull AppCompatTextView giftsTitle,
      @NonNull CircularProgressIndicator rewardsLoadingProgress,
      @NonNull RecyclerView rewardsRecycler, @NonNull AppCompatTextView rewardsTitle,
      @NonNull CardView timeLeft, @NonNull AppCompatTextView timeLeftText,
      @NonNull WidgetEmptyRewardsGiftBinding widgetEmptyRewards) {
    this.rootView = rootView;
    this.barrierBalance = barrierBalance;
    this.closeButton = closeButton;
    this.collectReward = collectReward;
    this.completedText = completedText;
    this.containerToolbar = containerToolbar;
    this.crystalCounterFragmentContainerView = crystalCounterFragmentContainerView;
    this.dailyWheelBanner = dailyWheelBanner;
    this.earnMoreTitle = earnMoreTitle;
    this.freeBalanceFragmentContainerView = freeBalanceFragmentContainerView;
    this.getRewardLayout = getRewardLayout;
    this.giftProgress = giftProgress;
    this.giftsTitle = giftsTitle;
    this.rewardsLoadingProgress = rewardsLoadingProgress;
    this.rewardsRecycler = rewardsRecycler;
    this.rewardsTitle = rewardsTitle;
    this.timeLeft = timeLeft;
    this.timeLeftText = timeLeftText;
    this.widgetEmptyRewards = widgetEmptyRewards;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that bind received, already cast to FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching. The inflater then has no container to build
    // layout params from for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false because with true, inflate returns the parent rather than the layout's own root,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    // Attaching requires a non-null parent. The root is added only after inflation, carrying the
    // params built from that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block is left by break at the first missing view. That skips the constructor
    // call and falls through to the error path, with id still holding the id of the lookup that
    // failed.
    missingId: {
      id = R.id.barrier_balance;
      // findChildViewById searches beneath rootView. Only null is handled here: a view with this
      // id but of another class fails at the assignment with a ClassCastException instead of
      // reaching the error path.
      Barrier barrierBalance = ViewBindings.findChildViewById(rootView, id);
      if (barrierBalance == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.collect_reward;
      MaterialButton collectReward = ViewBindings.findChildViewById(rootView, id);
      if (collectReward == null) {
        break missingId;
      }

      id = R.id.completed_text;
      AppCompatTextView completedText = ViewBindings.findChildViewById(rootView, id);
      if (completedText == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      ConstraintLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.crystal_counter_fragment_container_view;
      FragmentContainerView crystalCounterFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (crystalCounterFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.daily_wheel_banner;
      // Looked up as a plain View because it is the root of an included layout. Only after the
      // null check is it handed to the nested binding's bind.
      View dailyWheelBanner = ViewBindings.findChildViewById(rootView, id);
      if (dailyWheelBanner == null) {
        break missingId;
      }
      WidgetSmallDailyWheelBinding binding_dailyWheelBanner = WidgetSmallDailyWheelBinding.bind(dailyWheelBanner);

      id = R.id.earn_more_title;
      AppCompatTextView earnMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (earnMoreTitle == null) {
        break missingId;
      }

      id = R.id.free_balance_fragment_container_view;
      FragmentContainerView freeBalanceFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (freeBalanceFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.get_reward_layout;
      ConstraintLayout getRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (getRewardLayout == null) {
        break missingId;
      }

      id = R.id.gift_progress;
      View giftProgress = ViewBindings.findChildViewById(rootView, id);
      if (giftProgress == null) {
        break missingId;
      }
      WidgetGiftProgressViewBinding binding_giftProgress = WidgetGiftProgressViewBinding.bind(giftProgress);

      id = R.id.gifts_title;
      AppCompatTextView giftsTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftsTitle == null) {
        break missingId;
      }

      id = R.id.rewards_loading_progress;
      CircularProgressIndicator rewardsLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (rewardsLoadingProgress == null) {
        break missingId;
      }

      id = R.id.rewards_recycler;
      RecyclerView rewardsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rewardsRecycler == null) {
        break missingId;
      }

      id = R.id.rewards_title;
      AppCompatTextView rewardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTitle == null) {
        break missingId;
      }

      id = R.id.time_left;
      CardView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.time_left_text;
      AppCompatTextView timeLeftText = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftText == null) {
        break missingId;
      }

      id = R.id.widget_empty_rewards;
      View widgetEmptyRewards = ViewBindings.findChildViewById(rootView, id);
      if (widgetEmptyRewards == null) {
        break missingId;
      }
      WidgetEmptyRewardsGiftBinding binding_widgetEmptyRewards = WidgetEmptyRewardsGiftBinding.bind(widgetEmptyRewards);

      // The cast requires the layout root to be a FrameLayout. Arguments must follow the
      // constructor's parameter order. Several share a type, such as the AppCompatTextView titles,
      // so a swap would still compile.
      return new FragmentRewardsBinding((FrameLayout) rootView, barrierBalance, closeButton,
          collectReward, completedText, containerToolbar, crystalCounterFragmentContainerView,
          binding_dailyWheelBanner, earnMoreTitle, freeBalanceFragmentContainerView,
          getRewardLayout, binding_giftProgress, giftsTitle, rewardsLoadingProgress,
          rewardsRecycler, rewardsTitle, timeLeft, timeLeftText, binding_widgetEmptyRewards);
    }
    // Reached only through a break. For example, if collect_reward is absent, barrier_balance and
    // close_button have already been found and id still equals R.id.collect_reward. The message
    // therefore carries collect_reward's full resource name, and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
