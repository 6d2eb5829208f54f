/*
 * Binds the views of the dialog_remove_ads layout to typed final fields, so callers can reach them
 * without doing their own lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. Callers can also hand bind a root that was inflated elsewhere. bind looks up six child
 * views by ID in a fixed order and builds the object only when every one is found. The first
 * missing view aborts the lookup with an exception that names its resource, and the root must be a
 * ScrollView because bind casts it.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.TimerForPaywallView;

/**
 * Holds the views of dialog_remove_ads (hand-written in the style of a generated view binding).
 */
public final class DialogRemoveAdsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires; it is the
   * same view that bind was given.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TimerForPaywallView closeButton;

  @NonNull
  public final PlayerView videoPlayer;

  @NonNull
  public final TextView title;

  @NonNull
  public final ComposeView subscriptionPrice;

  @NonNull
  public final MaterialButton buyPremiumButton;

  @NonNull
  public final TextView subTerms;

  private DialogRemoveAdsBinding(@NonNull ScrollView rootView, @NonNull TimerForPaywallView closeButton, @NonNull PlayerView videoPlayer, @NonNull TextView title, @NonNull ComposeView subscriptionPrice, @NonNull MaterialButton buyPremiumButton, @NonNull TextView subTerms) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.videoPlayer = videoPlayer;
    this.title = title;
    this.subscriptionPrice = subscriptionPrice;
    this.buyPremiumButton = buyPremiumButton;
    this.subTerms = subTerms;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so this call returns the layout's own root and not the
    // parent; the parent is still passed so the root's layout parameters are built for it.
    // Attaching happens by hand on the next line, and a null parent with attachToParent true
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_remove_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is assigned before its lookup, so when a lookup returns null and breaks out of the
      // block, id still holds the missing view's ID for the error message.
      id = R.id.close_button;
      TimerForPaywallView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.video_player;
      PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subscription_price;
      ComposeView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      id = R.id.buy_premium_button;
      MaterialButton buyPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ScrollView.
      return new DialogRemoveAdsBinding((ScrollView) rootView, closeButton, videoPlayer, title, subscriptionPrice, buyPremiumButton, subTerms);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // first of close_button through sub_terms that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
