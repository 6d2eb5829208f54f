/*
 * Holds typed references to the views of the fragment_audio_player layout, so callers need no id
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by id in a fixed order, wraps the two included sub-layouts in
 * their own binding objects, and passes everything to the private constructor. A binding is
 * produced only when every reference was found; the first id that cannot be found aborts with an
 * exception naming that id. All fields are final, so an instance describes one bound tree for its
 * whole life.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.valdarix.fling.widget.AnimatedStarsView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private; getRoot meets the ViewBinding contract by returning the CoordinatorLayout the tree was
 * bound from.
 */
public final class FragmentAudioPlayerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object as playerRoot, because bind casts the one
   * rootView for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout activeJourneyUnlockLayout;

  @NonNull
  public final CircularProgressIndicator audioLoadingProgress;

  @NonNull
  public final ImageButton audioPauseButton;

  @NonNull
  public final ImageButton audioPlayButton;

  @NonNull
  public final ImageButton audioPlayerBackwardButton;

  @NonNull
  public final Barrier audioPlayerBottomButtonsBarrier;

  /**
   * Typed as a plain View, so bind accepts any view class under this id; only its presence is
   * required.
   */
  @NonNull
  public final View audioPlayerBottomSpacer;

  @NonNull
  public final Button audioPlayerChaptersButton;

  @NonNull
  public final ImageButton audioPlayerCollapseButton;

  @NonNull
  public final ConstraintLayout audioPlayerContent;

  @NonNull
  public final TextView audioPlayerFeedbackContentButton;

  @NonNull
  public final ImageButton audioPlayerForwardButton;

  @NonNull
  public final FrameLayout audioPlayerPlayButtonLayout;

  @NonNull
  public final TextView audioPlayerSleepTimerButton;

  @NonNull
  public final TextView audioPlayerSpeedButton;

  @NonNull
  public final TextView audioPlayerSwitchTextButton;

  @NonNull
  public final TextView audioPlayerSwitchVoicesButton;

  @NonNull
  public final TextView audioPlayerUnlockButton;

  @NonNull
  public final SeekBar audioSeekbar;

  @NonNull
  public final TextView audioSeekbarEnd;

  @NonNull
  public final TextView audioSeekbarStart;

  @NonNull
  public final FragmentContainerView crystalCounterFragmentContainerView;

  @NonNull
  public final FragmentContainerView freeBalanceFragmentContainerView;

  @NonNull
  public final ShapeableImageView highlightAnimation;

  @NonNull
  public final ImageView menuRewards;

  @NonNull
  public final ImageView placeholderNotBought;

  @NonNull
  public final AnimatedStarsView playerAudioImage;

  @NonNull
  public final CardView playerAudioImageContainer;

  @NonNull
  public final TextView playerAudioInfo;

  @NonNull
  public final TextView playerAudioTitle;

  /**
   * Not a raw view: bind finds the view with id player_recommendation_book and wraps it in its own
   * ItemPlayerNextBookBinding, so the children of that included layout are reached through this
   * object.
   */
  @NonNull
  public final ItemPlayerNextBookBinding playerRecommendationBook;

  /**
   * Refers to the root view itself rather than a descendant; bind fills it by casting rootView,
   * not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout playerRoot;

  @NonNull
  public final TextView titleJourney;

  /**
   * A nested binding built, like playerRecommendationBook, from the view found under the id
   * widget_unlock.
   */
  @NonNull
  public final WidgetUnlockImageJourneyLargeBinding widgetUnlock;

  /**
   * Only assigns; every presence check has already happened in bind, so no argument reaching here
   * is null.
   */
  private FragmentAudioPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout activeJourneyUnlockLayout,
      @NonNull CircularProgressIndicator audioLoadingProgress,
      @NonNull ImageButton audioPauseButton, @NonNull ImageButton audioPlayButton,
      @NonNull ImageButton audioPlayerBackwardButton,
      @NonNull Barrier audioPlayerBottomButtonsBarrier, @NonNull View audioPlayerBottomSpacer,
      @NonNull Button audioPlayerChaptersButton, @NonNull ImageButton audioPlayerCollapseButton,
      @NonNull ConstraintLayout audioPlayerContent,
      @NonNull TextView audioPlayerFeedbackContentButton,
      @NonNull ImageButton audioPlayerForwardButton,
      @NonNull FrameLayout audioPlayerPlayButtonLayout,
      @NonNull TextView audioPlayerSleepTimerButton, @NonNull TextView audioPlayerSpeedButton,
      @NonNull TextView audioPlayerSwitchTextButton,
      @NonNull TextView audioPlayerSwitchVoicesButton, @NonNull TextView audioPlayerUnlockButton,
      @NonNull SeekBar audioSeekbar, @NonNull TextView audioSeekbarEnd,
      @NonNull TextView audioSeekbarStart,
      @NonNull FragmentContainerView crystalCounterFragmentContainerView,
      @NonNull FragmentContainerView freeBalanceFragmentContainerView,
      @NonNull ShapeableImageView highlightAnimation, @NonNull ImageView menuRewards,
      @NonNull ImageView placeholderNotBought, @NonNull AnimatedStarsView playerAudioImage,
      @NonNull CardView playerAudioImageContainer, @NonNull TextView playerAudioInfo,
      @NonNull TextView playerAudioTitle,
      @NonNull ItemPlayerNextBookBinding playerRecommendationBook,
      @NonNull CoordinatorLayout playerRoot, @NonNull TextView titleJourney,
      @NonNull WidgetUnlockImageJourneyLargeBinding widgetUnlock) {
    this.rootView = rootView;
    this.activeJourneyUnlockLayout = activeJourneyUnlockLayout;
    this.audioLoadingProgress = audioLoadingProgress;
    this.audioPauseButton = audioPauseButton;
    this.audioPlayButton = audioPlayButton;
    this.audioPlayerBackwardButton = audioPlayerBackwardButton;
    this.audioPlayerBottomButtonsBarrier = audioPlayerBottomButtonsBarrier;
    this.audioPlayerBottomSpacer = audioPlayerBottomSpacer;
    this.audioPlayerChaptersButton = audioPlayerChaptersButton;
    this.audioPlayerCollapseButton = audioPlayerCollapseButton;
    this.audioPlayerContent = audioPlayerContent;
    this.audioPlayerFeedbackContentButton = audioPlayerFeedbackContentButton;
    this.audioPlayerForwardButton = audioPlayerForwardButton;
    this.audioPlayerPlayButtonLayout = audioPlayerPlayButtonLayout;
    this.audioPlayerSleepTimerButton = audioPlayerSleepTimerButton;
    this.audioPlayerSpeedButton = audioPlayerSpeedButton;
    this.audioPlayerSwitchTextButton = audioPlayerSwitchTextButton;
    this.audioPlayerSwitchVoicesButton = audioPlayerSwitchVoicesButton;
    this.audioPlayerUnlockButton = audioPlayerUnlockButton;
    this.audioSeekbar = audioSeekbar;
    this.audioSeekbarEnd = audioSeekbarEnd;
    this.audioSeekbarStart = audioSeekbarStart;
    this.crystalCounterFragmentContainerView = crystalCounterFragmentContainerView;
    this.freeBalanceFragmentContainerView = freeBalanceFragmentContainerView;
    this.highlightAnimation = highlightAnimation;
    this.menuRewards = menuRewards;
    this.placeholderNotBought = placeholderNotBought;
    this.playerAudioImage = playerAudioImage;
    this.playerAudioImageContainer = playerAudioImageContainer;
    this.playerAudioInfo = playerAudioInfo;
    this.playerAudioTitle = playerAudioTitle;
    this.playerRecommendationBook = playerRecommendationBook;
    this.playerRoot = playerRoot;
    this.titleJourney = titleJourney;
    this.widgetUnlock = widgetUnlock;
  }

  /**
   * Returns the outer CoordinatorLayout of the bound tree, the same object held in playerRoot.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root's layout params come only from its own XML, and nothing is
   * attached.
   */
  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root that suit the
    // parent's type. false stops it from attaching, because an attaching inflate returns the
    // parent rather than the layout's root. Attaching, when requested, is done by hand below, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first absent child. rootView must be a CoordinatorLayout, or the casts near
   * the end throw ClassCastException.
   */
  @NonNull
  public static FragmentAudioPlayerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup assigns id before searching. A missing view breaks out of this block with that
    // id kept, skips the constructor call and falls through to the exception. The lookups run in a
    // fixed order, so when several views are missing only the first in this order is reported.
    missingId: {
      id = R.id.active_journey_unlock_layout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when the id is absent. The result's type comes from this assignment, so a view of an
      // unrelated class under the id fails with ClassCastException rather than with the missing-id
      // error.
      ConstraintLayout activeJourneyUnlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeJourneyUnlockLayout == null) {
        break missingId;
      }

      id = R.id.audio_loading_progress;
      CircularProgressIndicator audioLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioLoadingProgress == null) {
        break missingId;
      }

      id = R.id.audio_pause_button;
      ImageButton audioPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPauseButton == null) {
        break missingId;
      }

      id = R.id.audio_play_button;
      ImageButton audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.audio_player_backward_button;
      ImageButton audioPlayerBackwardButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerBackwardButton == null) {
        break missingId;
      }

      id = R.id.audio_player_bottom_buttons_barrier;
      Barrier audioPlayerBottomButtonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerBottomButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.audio_player_bottom_spacer;
      View audioPlayerBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerBottomSpacer == null) {
        break missingId;
      }

      id = R.id.audio_player_chapters_button;
      // Typed as Button, unlike the other text-bearing controls, which are held as TextView; a
      // view under this id must therefore be a Button.
      Button audioPlayerChaptersButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerChaptersButton == null) {
        break missingId;
      }

      id = R.id.audio_player_collapse_button;
      ImageButton audioPlayerCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerCollapseButton == null) {
        break missingId;
      }

      id = R.id.audio_player_content;
      ConstraintLayout audioPlayerContent = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerContent == null) {
        break missingId;
      }

      id = R.id.audio_player_feedback_content_button;
      TextView audioPlayerFeedbackContentButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerFeedbackContentButton == null) {
        break missingId;
      }

      id = R.id.audio_player_forward_button;
      ImageButton audioPlayerForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerForwardButton == null) {
        break missingId;
      }

      id = R.id.audio_player_play_button_layout;
      FrameLayout audioPlayerPlayButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerPlayButtonLayout == null) {
        break missingId;
      }

      id = R.id.audio_player_sleep_timer_button;
      TextView audioPlayerSleepTimerButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSleepTimerButton == null) {
        break missingId;
      }

      id = R.id.audio_player_speed_button;
      TextView audioPlayerSpeedButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSpeedButton == null) {
        break missingId;
      }

      id = R.id.audio_player_switch_text_button;
      TextView audioPlayerSwitchTextButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSwitchTextButton == null) {
        break missingId;
      }

      id = R.id.audio_player_switch_voices_button;
      TextView audioPlayerSwitchVoicesButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerSwitchVoicesButton == null) {
        break missingId;
      }

      id = R.id.audio_player_unlock_button;
      TextView audioPlayerUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerUnlockButton == null) {
        break missingId;
      }

      id = R.id.audio_seekbar;
      SeekBar audioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbar == null) {
        break missingId;
      }

      id = R.id.audio_seekbar_end;
      TextView audioSeekbarEnd = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbarEnd == null) {
        break missingId;
      }

      id = R.id.audio_seekbar_start;
      TextView audioSeekbarStart = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekbarStart == null) {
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

      id = R.id.highlight_animation;
      ShapeableImageView highlightAnimation = ViewBindings.findChildViewById(rootView, id);
      if (highlightAnimation == null) {
        break missingId;
      }

      id = R.id.menu_rewards;
      ImageView menuRewards = ViewBindings.findChildViewById(rootView, id);
      if (menuRewards == null) {
        break missingId;
      }

      id = R.id.placeholder_not_bought;
      ImageView placeholderNotBought = ViewBindings.findChildViewById(rootView, id);
      if (placeholderNotBought == null) {
        break missingId;
      }

      id = R.id.player_audio_image;
      AnimatedStarsView playerAudioImage = ViewBindings.findChildViewById(rootView, id);
      if (playerAudioImage == null) {
        break missingId;
      }

      id = R.id.player_audio_image_container;
      CardView playerAudioImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerAudioImageContainer == null) {
        break missingId;
      }

      id = R.id.player_audio_info;
      TextView playerAudioInfo = ViewBindings.findChildViewById(rootView, id);
      if (playerAudioInfo == null) {
        break missingId;
      }

      id = R.id.player_audio_title;
      TextView playerAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerAudioTitle == null) {
        break missingId;
      }

      id = R.id.player_recommendation_book;
      // Held as a plain View at first, since only its presence is checked here; the nested binding
      // supplies the typed access below.
      View playerRecommendationBook = ViewBindings.findChildViewById(rootView, id);
      if (playerRecommendationBook == null) {
        break missingId;
      }
      // Uses this view as the root of an ItemPlayerNextBookBinding, which does its own lookup of
      // the included layout's children.
      ItemPlayerNextBookBinding binding_playerRecommendationBook = ItemPlayerNextBookBinding.bind(playerRecommendationBook);

      // No lookup is possible here, since findChildViewById never matches rootView itself; the
      // cast throws if the root is not a CoordinatorLayout.
      CoordinatorLayout playerRoot = (CoordinatorLayout) rootView;

      id = R.id.title_journey;
      TextView titleJourney = ViewBindings.findChildViewById(rootView, id);
      if (titleJourney == null) {
        break missingId;
      }

      id = R.id.widget_unlock;
      View widgetUnlock = ViewBindings.findChildViewById(rootView, id);
      if (widgetUnlock == null) {
        break missingId;
      }
      // Same delegation as for the recommendation view, with the widget_unlock view as the nested
      // binding's root.
      WidgetUnlockImageJourneyLargeBinding binding_widgetUnlock = WidgetUnlockImageJourneyLargeBinding.bind(widgetUnlock);

      // Reached only after every lookup succeeded; rootView is passed both as the private root and
      // as playerRoot.
      return new FragmentAudioPlayerBinding((CoordinatorLayout) rootView,
          activeJourneyUnlockLayout, audioLoadingProgress, audioPauseButton, audioPlayButton,
          audioPlayerBackwardButton, audioPlayerBottomButtonsBarrier, audioPlayerBottomSpacer,
          audioPlayerChaptersButton, audioPlayerCollapseButton, audioPlayerContent,
          audioPlayerFeedbackContentButton, audioPlayerForwardButton, audioPlayerPlayButtonLayout,
          audioPlayerSleepTimerButton, audioPlayerSpeedButton, audioPlayerSwitchTextButton,
          audioPlayerSwitchVoicesButton, audioPlayerUnlockButton, audioSeekbar, audioSeekbarEnd,
          audioSeekbarStart, crystalCounterFragmentContainerView,
          freeBalanceFragmentContainerView, highlightAnimation, menuRewards, placeholderNotBought,
          playerAudioImage, playerAudioImageContainer, playerAudioInfo, playerAudioTitle,
          binding_playerRecommendationBook, playerRoot, titleJourney, binding_widgetUnlock);
    }
    // getResourceName turns the numeric id into its full name. For example, if audio_pause_button
    // is absent, id is left at R.id.audio_pause_button, and the message ends in a name of the form
    // package:id/audio_pause_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means no caller ever receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
