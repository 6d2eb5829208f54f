/*
 * Wraps a reward row: a FrameLayout root holding a card, a bonus FrameLayout with its text, an
 * icon and its card, a tick ImageView and a title TextView. inflate builds the tree, and bind
 * resolves seven children by ID in a fixed order. If any is absent bind throws instead of
 * returning, so callers always receive a binding with every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.valdarix.fling.R;

/**
 * Binding of R.layout.list_item_reward (hand-written in the style of the generated view bindings).
 */
public final class ListItemRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by R.id.card, so it is a child of the root rather than the root itself, unlike
   * bindings that reuse their root.
   */
  @NonNull
  public final MaterialCardView card;

  /**
   * A FrameLayout field, not a method, despite the get prefix.
   */
  @NonNull
  public final FrameLayout getBonus;

  @NonNull
  public final TextView getBonusText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final ImageView tick;

  @NonNull
  public final TextView title;

  /**
   * Arguments arrive in the same order bind looks them up.
   */
  private ListItemRewardBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card, @NonNull FrameLayout getBonus, @NonNull TextView getBonusText, @NonNull ImageView icon, @NonNull MaterialCardView iconCard, @NonNull ImageView tick, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.getBonus = getBonus;
    this.getBonusText = getBonusText;
    this.icon = icon;
    this.iconCard = iconCard;
    this.tick = tick;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so no layout params are supplied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent for layout params only; the addView below performs any attaching.
    View root = inflater.inflate(R.layout.list_item_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRewardBinding bind(@NonNull View rootView) {
    // The first view that is missing is named in the exception.
    int id;
    // The seven lookups run card, get_bonus, get_bonus_text, icon, icon_card, tick, title. A
    // missing icon_card, for instance, breaks out at the fifth step with id still naming it.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.get_bonus;
      FrameLayout getBonus = ViewBindings.findChildViewById(rootView, id);
      if (getBonus == null) {
        break missingId;
      }

      id = R.id.get_bonus_text;
      TextView getBonusText = ViewBindings.findChildViewById(rootView, id);
      if (getBonusText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tick = ViewBindings.findChildViewById(rootView, id);
      if (tick == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout requires the layout root to be one; otherwise a
      // ClassCastException is thrown.
      return new ListItemRewardBinding((FrameLayout) rootView, card, getBonus, getBonusText, icon, iconCard, tick, title);
    }
    // The resource name, not the numeric ID, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
