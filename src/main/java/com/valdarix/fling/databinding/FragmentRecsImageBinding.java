/*
 * Inflates the fragment_recs_image layout and returns its root FrameLayout together with a badge
 * TextView, an ImageView and a CardView found below it. Both inflate overloads end in bind, which
 * is the only caller of the private constructor, so an instance exists only after all three
 * lookups have succeeded.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_recs_image (hand-written in the style of a generated view binding).
 */
public final class FragmentRecsImageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts whatever view it is given to
   * FrameLayout, so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bookSeriesBadge;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  private FragmentRecsImageBinding(@NonNull FrameLayout rootView, @NonNull TextView bookSeriesBadge, @NonNull ImageView image, @NonNull CardView imageCard) {
    this.rootView = rootView;
    this.bookSeriesBadge = bookSeriesBadge;
    this.image = image;
    this.imageCard = imageCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecsImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // without adding the view, so the returned view is the inflated root and not parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_recs_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecsImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_series_badge;
      TextView bookSeriesBadge = ViewBindings.findChildViewById(rootView, id);
      if (bookSeriesBadge == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      return new FragmentRecsImageBinding((FrameLayout) rootView, bookSeriesBadge, image, imageCard);
    }
    // id still holds the id of the lookup that broke out, so the message names that view; if
    // book_series_badge is absent, neither image nor image_card is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
