/*
 * Collects the 28 child views of the dialog_review layout, plus its FrameLayout root, into final
 * fields so callers can use them directly. inflate creates the tree from R.layout.dialog_review
 * and delegates to bind. bind looks up every id in a fixed order, stops at the first one not found
 * and throws with its resource name. Because the constructor is private and runs only after all 28
 * lookups succeed, no instance ever has a null view. Two groups of five ImageViews (star1 to star5
 * and writingStar1 to writingStar5) are held as separate fields rather than in an array.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.dialog_review (written by hand in the generated style).
 */
public final class DialogReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final ImageView closeButton;

  /**
   * A separate ImageView from closeButton with its own id, close_button_second; bind fails if
   * either one is absent.
   */
  @NonNull
  public final ImageView closeButtonSecond;

  @NonNull
  public final TextView crystalRewardCollect;

  /**
   * Typed as FrameLayout, so the view with id crystal_reward_rain_root must be a FrameLayout or
   * its subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout crystalRewardRainRoot;

  @NonNull
  public final EditText editName;

  /**
   * A FrameLayout looked up by its own id, edit_name_bg, apart from the EditText editName; the
   * layout must contain both.
   */
  @NonNull
  public final FrameLayout editNameBg;

  @NonNull
  public final EditText editReview;

  @NonNull
  public final FrameLayout editReviewBg;

  @NonNull
  public final ImageView playlistBookImage;

  @NonNull
  public final TextView rateText;

  /**
   * The field name matches the id received exactly, with no camel-case change; it must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout received;

  @NonNull
  public final TextView reviewSent;

  @NonNull
  public final TextView reward;

  @NonNull
  public final MaterialButton sendReviewButton;

  /**
   * star1 to star5 are five distinct ImageViews bound from star_1 to star_5 in that order, so a
   * missing star_4 is reported only after star_1 to star_3 were found.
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

  @NonNull
  public final TextView text;

  /**
   * writingStar1 to writingStar5 come from writing_star_1 to writing_star_5 and are separate views
   * from star1 to star5; all ten ids are required.
   */
  @NonNull
  public final ImageView writingStar1;

  @NonNull
  public final ImageView writingStar2;

  @NonNull
  public final ImageView writingStar3;

  @NonNull
  public final ImageView writingStar4;

  @NonNull
  public final ImageView writingStar5;

  /**
   * Both writeReviewLayout and writingReviewLayout are required LinearLayouts, but they are looked
   * up last, after every star, so an error about either one means all earlier ids were present.
   */
  @NonNull
  public final LinearLayout writeReviewLayout;

  @NonNull
  public final LinearLayout writingReviewLayout;

  /**
   * Only bind calls this constructor, and it passes the arguments in field order; adding a view
   * means adding a parameter, a field, an assignment and a lookup in bind together.
   */
  private DialogReviewBinding(@NonNull FrameLayout rootView, @NonNull TextView bookTitle, @NonNull ImageView closeButton, @NonNull ImageView closeButtonSecond, @NonNull TextView crystalRewardCollect, @NonNull FrameLayout crystalRewardRainRoot, @NonNull EditText editName, @NonNull FrameLayout editNameBg, @NonNull EditText editReview, @NonNull FrameLayout editReviewBg, @NonNull ImageView playlistBookImage, @NonNull TextView rateText, @NonNull LinearLayout received, @NonNull TextView reviewSent, @NonNull TextView reward, @NonNull MaterialButton sendReviewButton, @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5, @NonNull TextView text, @NonNull ImageView writingStar1, @NonNull ImageView writingStar2, @NonNull ImageView writingStar3, @NonNull ImageView writingStar4, @NonNull ImageView writingStar5, @NonNull LinearLayout writeReviewLayout, @NonNull LinearLayout writingReviewLayout) {
    this.rootView = rootView;
    this.bookTitle = bookTitle;
    this.closeButton = closeButton;
    this.closeButtonSecond = closeButtonSecond;
    this.crystalRewardCollect = crystalRewardCollect;
    this.crystalRewardRainRoot = crystalRewardRainRoot;
    this.editName = editName;
    this.editNameBg = editNameBg;
    this.editReview = editReview;
    this.editReviewBg = editReviewBg;
    this.playlistBookImage = playlistBookImage;
    this.rateText = rateText;
    this.received = received;
    this.reviewSent = reviewSent;
    this.reward = reward;
    this.sendReviewButton = sendReviewButton;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.text = text;
    this.writingStar1 = writingStar1;
    this.writingStar2 = writingStar2;
    this.writingStar3 = writingStar3;
    this.writingStar4 = writingStar4;
    this.writingStar5 = writingStar5;
    this.writeReviewLayout = writeReviewLayout;
    this.writingReviewLayout = writingReviewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without being attached and added afterwards only if asked; a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recently tried id, so when a lookup returns null and the block is
    // left, the code after it knows which view is missing without any extra bookkeeping.
    missingId: {
      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_button_second;
      ImageView closeButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonSecond == null) {
        break missingId;
      }

      id = R.id.crystal_reward_collect;
      TextView crystalRewardCollect = ViewBindings.findChildViewById(rootView, id);
      if (crystalRewardCollect == null) {
        break missingId;
      }

      id = R.id.crystal_reward_rain_root;
      FrameLayout crystalRewardRainRoot = ViewBindings.findChildViewById(rootView, id);
      if (crystalRewardRainRoot == null) {
        break missingId;
      }

      id = R.id.edit_name;
      // The found view is cast to EditText on assignment; a different widget type under edit_name
      // throws ClassCastException here rather than later at use.
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_name_bg;
      FrameLayout editNameBg = ViewBindings.findChildViewById(rootView, id);
      if (editNameBg == null) {
        break missingId;
      }

      id = R.id.edit_review;
      EditText editReview = ViewBindings.findChildViewById(rootView, id);
      if (editReview == null) {
        break missingId;
      }

      id = R.id.edit_review_bg;
      FrameLayout editReviewBg = ViewBindings.findChildViewById(rootView, id);
      if (editReviewBg == null) {
        break missingId;
      }

      id = R.id.playlist_book_image;
      ImageView playlistBookImage = ViewBindings.findChildViewById(rootView, id);
      if (playlistBookImage == null) {
        break missingId;
      }

      id = R.id.rate_text;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.received;
      LinearLayout received = ViewBindings.findChildViewById(rootView, id);
      if (received == null) {
        break missingId;
      }

      id = R.id.review_sent;
      TextView reviewSent = ViewBindings.findChildViewById(rootView, id);
      if (reviewSent == null) {
        break missingId;
      }

      id = R.id.reward;
      TextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.send_review_button;
      MaterialButton sendReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (sendReviewButton == null) {
        break missingId;
      }

      id = R.id.star_1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star_2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star_3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star_4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star_5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.writing_star_1;
      ImageView writingStar1 = ViewBindings.findChildViewById(rootView, id);
      if (writingStar1 == null) {
        break missingId;
      }

      id = R.id.writing_star_2;
      ImageView writingStar2 = ViewBindings.findChildViewById(rootView, id);
      if (writingStar2 == null) {
        break missingId;
      }

      id = R.id.writing_star_3;
      ImageView writingStar3 = ViewBindings.findChildViewById(rootView, id);
      if (writingStar3 == null) {
        break missingId;
      }

      id = R.id.writing_star_4;
      ImageView writingStar4 = ViewBindings.findChildViewById(rootView, id);
      if (writingStar4 == null) {
        break missingId;
      }

      id = R.id.writing_star_5;
      ImageView writingStar5 = ViewBindings.findChildViewById(rootView, id);
      if (writingStar5 == null) {
        break missingId;
      }

      id = R.id.write_review_layout;
      LinearLayout writeReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeReviewLayout == null) {
        break missingId;
      }

      id = R.id.writing_review_layout;
      LinearLayout writingReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (writingReviewLayout == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null; the cast requires the layout root to
      // be a FrameLayout.
      return new DialogReviewBinding((FrameLayout) rootView, bookTitle, closeButton, closeButtonSecond, crystalRewardCollect, crystalRewardRainRoot, editName, editNameBg, editReview, editReviewBg, playlistBookImage, rateText, received, reviewSent, reward, sendReviewButton, star1, star2, star3, star4, star5, text, writingStar1, writingStar2, writingStar3, writingStar4, writingStar5, writeReviewLayout, writingReviewLayout);
    }
    // E.g. a layout lacking writing_star_2 yields a message ending in
    // com.valdarix.fling:id/writing_star_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
