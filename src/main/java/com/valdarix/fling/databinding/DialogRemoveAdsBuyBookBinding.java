/*
 * Binds dialog_remove_ads_buy_book, a ScrollView root that holds a toolbar container, a close
 * view, a player view and two included layouts, each wrapped in its own binding class. inflate
 * always ends in bind. bind resolves the direct views with findChildViewById, and the included
 * layouts with findViewById followed by the nested binding's own bind. The first ID that cannot be
 * found ends the lookup with a NullPointerException naming that resource.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.TimerForPaywallView;

/**
 * Holds the views of dialog_remove_ads_buy_book (hand-written in the style of a generated view binding).
 */
public final class DialogRemoveAdsBuyBookBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TimerForPaywallView btnClose;

  @NonNull
  public final PlayerView videoPlayer;

  /**
   * Binding over the included layout_buy_book view; that class's bind checks the included layout's
   * children and may throw for them.
   */
  @NonNull
  public final ItemStateBuyBookOrSubsBinding layoutBuyBook;

  /**
   * Same arrangement for the layout_buy_subs include, wrapped in a different binding class.
   */
  @NonNull
  public final LayoutRemoveAdsBuySubsBinding layoutBuySubs;

  private DialogRemoveAdsBuyBookBinding(@NonNull ScrollView rootView, @NonNull FrameLayout toolbar, @NonNull TimerForPaywallView btnClose, @NonNull PlayerView videoPlayer, @NonNull ItemStateBuyBookOrSubsBinding layoutBuyBook, @NonNull LayoutRemoveAdsBuySubsBinding layoutBuySubs) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.btnClose = btnClose;
    this.videoPlayer = videoPlayer;
    this.layoutBuyBook = layoutBuyBook;
    this.layoutBuySubs = layoutBuySubs;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveAdsBuyBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveAdsBuyBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; attaching is done separately
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_remove_ads_buy_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveAdsBuyBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the view that was not found.
      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TimerForPaywallView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.video_player;
      PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.layout_buy_book;
      // Included layouts are looked up with plain findViewById on the root and then handed to the
      // nested binding, whose bind validates the included children. A failure there throws from
      // inside that call, before this binding is built.
      View layoutBuyBookView = rootView.findViewById(id);
      if (layoutBuyBookView == null) {
        break missingId;
      }
      ItemStateBuyBookOrSubsBinding layoutBuyBook = ItemStateBuyBookOrSubsBinding.bind(layoutBuyBookView);

      id = R.id.layout_buy_subs;
      View layoutBuySubsView = rootView.findViewById(id);
      if (layoutBuySubsView == null) {
        break missingId;
      }
      LayoutRemoveAdsBuySubsBinding layoutBuySubs = LayoutRemoveAdsBuySubsBinding.bind(layoutBuySubsView);

      // The cast requires the root passed to bind to be a ScrollView, or a ClassCastException is
      // thrown.
      return new DialogRemoveAdsBuyBookBinding((ScrollView) rootView, toolbar, btnClose, videoPlayer, layoutBuyBook, layoutBuySubs);
    }
    // id holds the ID of the lookup that returned null; getResourceName renders it as the resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
