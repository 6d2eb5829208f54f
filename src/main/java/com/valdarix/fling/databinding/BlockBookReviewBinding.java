/*
 * Wraps the view tree inflated from the block_book_review layout, whose root is a LinearLayout,
 * and exposes twenty-six of its descendants as typed final fields. The only way in is a static
 * factory: either inflate builds the tree and passes its root to bind, or a caller hands bind a
 * root it already has. bind looks the child views up one by one and constructs the binding only
 * when every lookup succeeds. If any lookup fails it throws instead, so a binding never holds a
 * null view. Instances are not changed after construction.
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
 * View binding of R.layout.block_book_review (written by hand in the generated style).
 */
public final class BlockBookReviewBinding implements ViewBinding {
  /**
   * The root of the inflated tree, cast to LinearLayout in bind; getRoot returns it and the other
   * fields are all found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by the constructor from the bind lookup for R.id.done_star_1; like every public view
   * field here, it is never null because bind throws before construction when a lookup fails.
   */
  @NonNull
  public final ImageView doneStar1;

  @NonNull
  public final ImageView doneStar2;

  @NonNull
  public final ImageView doneStar3;

  @NonNull
  public final ImageView doneStar4;

  @NonNull
  public final ImageView doneStar5;

  @NonNull
  public final LinearLayout doneReviewLayout;

  @NonNull
  public final EditText editName;

  @NonNull
  public final FrameLayout editNameBg;

  @NonNull
  public final EditText editReview;

  @NonNull
  public final FrameLayout editReviewBg;

  @NonNull
  public final MaterialButton editReviewButton;

  @NonNull
  public final TextView reviewSent;

  @NonNull
  public final MaterialButton sendReviewButton;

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
  public final MaterialButton writeReviewButton;

  @NonNull
  public final LinearLayout writeReviewLayout;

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

  @NonNull
  public final LinearLayout writingReviewLayout;

  /**
   * Private, so bind is the only caller; the arguments come in the same order in which bind looked
   * the views up.
   */
  private BlockBookReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView doneStar1, @NonNull ImageView doneStar2, @NonNull ImageView doneStar3, @NonNull ImageView doneStar4, @NonNull ImageView doneStar5, @NonNull LinearLayout doneReviewLayout, @NonNull EditText editName, @NonNull FrameLayout editNameBg, @NonNull EditText editReview, @NonNull FrameLayout editReviewBg, @NonNull MaterialButton editReviewButton, @NonNull TextView reviewSent, @NonNull MaterialButton sendReviewButton, @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5, @NonNull MaterialButton writeReviewButton, @NonNull LinearLayout writeReviewLayout, @NonNull ImageView writingStar1, @NonNull ImageView writingStar2, @NonNull ImageView writingStar3, @NonNull ImageView writingStar4, @NonNull ImageView writingStar5, @NonNull LinearLayout writingReviewLayout) {
    this.rootView = rootView;
    this.doneStar1 = doneStar1;
    this.doneStar2 = doneStar2;
    this.doneStar3 = doneStar3;
    this.doneStar4 = doneStar4;
    this.doneStar5 = doneStar5;
    this.doneReviewLayout = doneReviewLayout;
    this.editName = editName;
    this.editNameBg = editNameBg;
    this.editReview = editReview;
    this.editReviewBg = editReviewBg;
    this.editReviewButton = editReviewButton;
    this.reviewSent = reviewSent;
    this.sendReviewButton = sendReviewButton;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.writeReviewButton = writeReviewButton;
    this.writeReviewLayout = writeReviewLayout;
    this.writingStar1 = writingStar1;
    this.writingStar2 = writingStar2;
    this.writingStar3 = writingStar3;
    this.writingStar4 = writingStar4;
    this.writingStar5 = writingStar5;
    this.writingReviewLayout = writingReviewLayout;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached to
   * anything.
   */
  @NonNull
  public static BlockBookReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockBookReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent;
    // the parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.block_book_review, parent, false);
    // Attachment is done here by hand; a true flag with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockBookReviewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a failed lookup it still names the view
    // that was not found.
    int id;
    // Labelled block: any failed lookup breaks out of it, skipping the constructor call and
    // falling through to the exception below.
    missingId: {
      // The lookups run in this fixed order, so when several views are absent only the first one
      // in this order is reported.
      id = R.id.done_star_1;
      // findChildViewById returns null when no view with this ID exists below the root; a view of
      // another class would fail with ClassCastException at this assignment.
      ImageView doneStar1 = ViewBindings.findChildViewById(rootView, id);
      if (doneStar1 == null) {
        break missingId;
      }

      id = R.id.done_star_2;
      ImageView doneStar2 = ViewBindings.findChildViewById(rootView, id);
      if (doneStar2 == null) {
        break missingId;
      }

      id = R.id.done_star_3;
      ImageView doneStar3 = ViewBindings.findChildViewById(rootView, id);
      if (doneStar3 == null) {
        break missingId;
      }

      id = R.id.done_star_4;
      ImageView doneStar4 = ViewBindings.findChildViewById(rootView, id);
      if (doneStar4 == null) {
        break missingId;
      }

      id = R.id.done_star_5;
      ImageView doneStar5 = ViewBindings.findChildViewById(rootView, id);
      if (doneStar5 == null) {
        break missingId;
      }

      id = R.id.done_review_layout;
      LinearLayout doneReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneReviewLayout == null) {
        break missingId;
      }

      id = R.id.edit_name;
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

      id = R.id.edit_review_button;
      MaterialButton editReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (editReviewButton == null) {
        break missingId;
      }

      id = R.id.review_sent;
      TextView reviewSent = ViewBindings.findChildViewById(rootView, id);
      if (reviewSent == null) {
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

      id = R.id.write_review_button;
      MaterialButton writeReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (writeReviewButton == null) {
        break missingId;
      }

      id = R.id.write_review_layout;
      LinearLayout writeReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeReviewLayout == null) {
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

      id = R.id.writing_review_layout;
      LinearLayout writingReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (writingReviewLayout == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException even
      // when every child was found.
      return new BlockBookReviewBinding((LinearLayout) rootView, doneStar1, doneStar2, doneStar3, doneStar4, doneStar5, doneReviewLayout, editName, editNameBg, editReview, editReviewBg, editReviewButton, reviewSent, sendReviewButton, star1, star2, star3, star4, star5, writeReviewButton, writeReviewLayout, writingStar1, writingStar2, writingStar3, writingStar4, writingStar5, writingReviewLayout);
    }
    // Reached only through a break; for example, if edit_review is absent, id is still
    // R.id.edit_review and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
