/*
 * Wraps a card-rooted review dialog, collecting sixteen child views. These are five star images,
 * an EditText, a title, several text views and a MaterialButton, and three LinearLayout sections:
 * start page, text block and thank-you page. inflate produces the tree and passes it to bind. bind
 * looks up every view by ID in declaration order and throws on the first one missing. The holder
 * keeps no state beyond these references, and nothing here reacts to taps or text.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of dialog_app_review (hand-written in the style of a generated view binding).
 */
public final class DialogAppReviewBinding implements ViewBinding {
  /**
   * Held as CardView so getRoot can return the concrete type without a cast at call sites.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton appReviewGoToPlaystore;

  @NonNull
  public final TextView appReviewGoodbyePage;

  /**
   * Two separate maybe-later text views exist, one per ID, and bind requires both. Removing either
   * from the layout makes bind throw.
   */
  @NonNull
  public final TextView appReviewMaybeLater1;

  @NonNull
  public final TextView appReviewMaybeLater2;

  @NonNull
  public final TextView appReviewSendButton;

  @NonNull
  public final LinearLayout appReviewStartPage;

  /**
   * EditText for the written text. This class never reads or validates its contents.
   */
  @NonNull
  public final EditText appReviewText;

  @NonNull
  public final LinearLayout appReviewTextBlock;

  @NonNull
  public final LinearLayout appReviewThankYouPage;

  @NonNull
  public final TextView appReviewTitle;

  @NonNull
  public final ImageView closeBtn;

  /**
   * The stars are five separate fields, each resolved by its own ID. No array or list groups them,
   * so index-based rating logic must map 1 to star1 through 5 to star5 itself.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  private DialogAppReviewBinding(@NonNull CardView rootView, @NonNull MaterialButton appReviewGoToPlaystore, @NonNull TextView appReviewGoodbyePage, @NonNull TextView appReviewMaybeLater1, @NonNull TextView appReviewMaybeLater2, @NonNull TextView appReviewSendButton, @NonNull LinearLayout appReviewStartPage, @NonNull EditText appReviewText, @NonNull LinearLayout appReviewTextBlock, @NonNull LinearLayout appReviewThankYouPage, @NonNull TextView appReviewTitle, @NonNull ImageView closeBtn, @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5) {
    this.rootView = rootView;
    this.appReviewGoToPlaystore = appReviewGoToPlaystore;
    this.appReviewGoodbyePage = appReviewGoodbyePage;
    this.appReviewMaybeLater1 = appReviewMaybeLater1;
    this.appReviewMaybeLater2 = appReviewMaybeLater2;
    this.appReviewSendButton = appReviewSendButton;
    this.appReviewStartPage = appReviewStartPage;
    this.appReviewText = appReviewText;
    this.appReviewTextBlock = appReviewTextBlock;
    this.appReviewThankYouPage = appReviewThankYouPage;
    this.appReviewTitle = appReviewTitle;
    this.closeBtn = closeBtn;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the attach branch below never
    // touches the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false means the inflater returns the card itself rather than the parent, which is what
    // bind casts to CardView. Passing true here would hand bind the parent instead.
    View root = inflater.inflate(R.layout.dialog_app_review, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppReviewBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in declaration order inside this labeled block. The first null breaks
    // out with id set to that view's ID. For example, a layout missing both star2 and star5
    // reports only star2.
    missingId: {
      id = R.id.app_review_go_to_playstore;
      MaterialButton appReviewGoToPlaystore = ViewBindings.findChildViewById(rootView, id);
      if (appReviewGoToPlaystore == null) {
        break missingId;
      }

      id = R.id.app_review_goodbye_page;
      TextView appReviewGoodbyePage = ViewBindings.findChildViewById(rootView, id);
      if (appReviewGoodbyePage == null) {
        break missingId;
      }

      id = R.id.app_review_maybe_later1;
      TextView appReviewMaybeLater1 = ViewBindings.findChildViewById(rootView, id);
      if (appReviewMaybeLater1 == null) {
        break missingId;
      }

      id = R.id.app_review_maybe_later2;
      TextView appReviewMaybeLater2 = ViewBindings.findChildViewById(rootView, id);
      if (appReviewMaybeLater2 == null) {
        break missingId;
      }

      id = R.id.app_review_send_button;
      TextView appReviewSendButton = ViewBindings.findChildViewById(rootView, id);
      if (appReviewSendButton == null) {
        break missingId;
      }

      id = R.id.app_review_start_page;
      // Sections are typed as LinearLayout. If the view at this ID is another ViewGroup, the
      // assignment throws ClassCastException rather than breaking out.
      LinearLayout appReviewStartPage = ViewBindings.findChildViewById(rootView, id);
      if (appReviewStartPage == null) {
        break missingId;
      }

      id = R.id.app_review_text;
      EditText appReviewText = ViewBindings.findChildViewById(rootView, id);
      if (appReviewText == null) {
        break missingId;
      }

      id = R.id.app_review_text_block;
      LinearLayout appReviewTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (appReviewTextBlock == null) {
        break missingId;
      }

      id = R.id.app_review_thank_you_page;
      LinearLayout appReviewThankYouPage = ViewBindings.findChildViewById(rootView, id);
      if (appReviewThankYouPage == null) {
        break missingId;
      }

      id = R.id.app_review_title;
      TextView appReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (appReviewTitle == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      // Only reached once every lookup returned a view. The CardView cast throws
      // ClassCastException if the layout root has another type.
      return new DialogAppReviewBinding((CardView) rootView, appReviewGoToPlaystore, appReviewGoodbyePage, appReviewMaybeLater1, appReviewMaybeLater2, appReviewSendButton, appReviewStartPage, appReviewText, appReviewTextBlock, appReviewThankYouPage, appReviewTitle, closeBtn, star1, star2, star3, star4, star5);
    }
    // getResourceName gives the qualified name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
