/*
 * Binds a layout rooted in a FrameLayout that holds a background image and gradient, a content
 * column with title and subtitle text, two choice items, a MaterialButton, terms text, and a
 * loading overlay with a progress bar. The close control is a TimerForPaywallView. The two choices
 * are nested bindings, built by ItemEventOfferChoiceBinding.bind on included views, so callers
 * reach their inner views through choiceItem1 and choiceItem2. bind resolves everything in a fixed
 * order and throws on the first missing ID. The loading overlay and content are separate fields,
 * so callers toggle them independently.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.TimerForPaywallView;

/**
 * Holds the views of dialog_back_friday_splash (hand-written in the style of a generated view binding).
 */
public final class DialogBackFridaySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dialogEventSplashBackground;

  /**
   * Typed as plain View, so any widget type at this ID is accepted. Only its presence matters to
   * bind.
   */
  @NonNull
  public final View dialogEventSplashGradient;

  @NonNull
  public final LinearLayout content;

  /**
   * The view at btn_close must be a TimerForPaywallView, not an image as in other bindings here.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TimerForPaywallView btnClose;

  @NonNull
  public final TextView titleChoiceOption;

  @NonNull
  public final TextView subtitleChoiceOption;

  /**
   * A nested holder for the first included choice. Its inner views are reached through this field,
   * not as fields of this class.
   */
  @NonNull
  public final ItemEventOfferChoiceBinding choiceItem1;

  @NonNull
  public final ItemEventOfferChoiceBinding choiceItem2;

  @NonNull
  public final MaterialButton btnGoAdFree;

  @NonNull
  public final TextView subTerms;

  /**
   * The overlay and its progress bar are both required, so bind fails if either ID is absent from
   * the layout.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  private DialogBackFridaySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView dialogEventSplashBackground, @NonNull View dialogEventSplashGradient, @NonNull LinearLayout content, @NonNull TimerForPaywallView btnClose, @NonNull TextView titleChoiceOption, @NonNull TextView subtitleChoiceOption, @NonNull ItemEventOfferChoiceBinding choiceItem1, @NonNull ItemEventOfferChoiceBinding choiceItem2, @NonNull MaterialButton btnGoAdFree, @NonNull TextView subTerms, @NonNull FrameLayout loadingLayout, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.dialogEventSplashBackground = dialogEventSplashBackground;
    this.dialogEventSplashGradient = dialogEventSplashGradient;
    this.content = content;
    this.btnClose = btnClose;
    this.titleChoiceOption = titleChoiceOption;
    this.subtitleChoiceOption = subtitleChoiceOption;
    this.choiceItem1 = choiceItem1;
    this.choiceItem2 = choiceItem2;
    this.btnGoAdFree = btnGoAdFree;
    this.subTerms = subTerms;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackFridaySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackFridaySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. bind must receive the FrameLayout root, which is why
    // the inflater is never told to attach.
    View root = inflater.inflate(R.layout.dialog_back_friday_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackFridaySplashBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom. Any null breaks out of this labeled block with id naming the
    // first missing view.
    missingId: {
      id = R.id.dialog_event_splash_background;
      ImageView dialogEventSplashBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogEventSplashBackground == null) {
        break missingId;
      }

      id = R.id.dialog_event_splash_gradient;
      View dialogEventSplashGradient = ViewBindings.findChildViewById(rootView, id);
      if (dialogEventSplashGradient == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TimerForPaywallView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.title_choice_option;
      TextView titleChoiceOption = ViewBindings.findChildViewById(rootView, id);
      if (titleChoiceOption == null) {
        break missingId;
      }

      id = R.id.subtitle_choice_option;
      TextView subtitleChoiceOption = ViewBindings.findChildViewById(rootView, id);
      if (subtitleChoiceOption == null) {
        break missingId;
      }

      id = R.id.choice_item1;
      // Included layouts are found with rootView.findViewById, which also matches the root itself,
      // instead of findChildViewById. A null result still breaks out with id set to choice_item1.
      View choiceItem1View = rootView.findViewById(id);
      if (choiceItem1View == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null from here.
      ItemEventOfferChoiceBinding choiceItem1 = ItemEventOfferChoiceBinding.bind(choiceItem1View);

      id = R.id.choice_item2;
      // The second choice has its own ID. Both nested bindings share a type but are separate
      // instances bound to different views.
      View choiceItem2View = rootView.findViewById(id);
      if (choiceItem2View == null) {
        break missingId;
      }
      ItemEventOfferChoiceBinding choiceItem2 = ItemEventOfferChoiceBinding.bind(choiceItem2View);

      id = R.id.btn_go_ad_free;
      MaterialButton btnGoAdFree = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAdFree == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout and throws ClassCastException otherwise.
      return new DialogBackFridaySplashBinding((FrameLayout) rootView, dialogEventSplashBackground, dialogEventSplashGradient, content, btnClose, titleChoiceOption, subtitleChoiceOption, choiceItem1, choiceItem2, btnGoAdFree, subTerms, loadingLayout, loadingProgress);
    }
    // Reports the resource name of whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
