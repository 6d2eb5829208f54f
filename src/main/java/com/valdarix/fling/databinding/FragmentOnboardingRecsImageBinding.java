/*
 * Binds the views of the fragment_onboarding_recs_image layout to typed fields: two TextView
 * badges, an ImageView and the CardView around it. Both inflate overloads produce the root from
 * that layout and call bind. bind looks up the four ids in order and throws at the first one that
 * is missing, so a returned instance has all fields set and getRoot gives the FrameLayout root.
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

public final class FragmentOnboardingRecsImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field keeps the spelling of its id, book_continue_reading_bage, so renaming either one
   * breaks the match between them.
   */
  @NonNull
  public final TextView bookContinueReadingBage;

  @NonNull
  public final TextView bookSeriesBadge;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCard;

  private FragmentOnboardingRecsImageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bookContinueReadingBage, @NonNull TextView bookSeriesBadge,
      @NonNull ImageView image, @NonNull CardView imageCard) {
    this.rootView = rootView;
    this.bookContinueReadingBage = bookContinueReadingBage;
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
  public static FragmentOnboardingRecsImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent; the caller is left to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingRecsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_recs_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingRecsImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If the two badges and image are found but image_card is not, id is R.id.image_card at the
    // break, so the message names image_card.
    missingId: {
      id = R.id.book_continue_reading_bage;
      TextView bookContinueReadingBage = ViewBindings.findChildViewById(rootView, id);
      if (bookContinueReadingBage == null) {
        break missingId;
      }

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

      // A root that is not a FrameLayout throws ClassCastException here, after all four lookups
      // have passed.
      return new FragmentOnboardingRecsImageBinding((FrameLayout) rootView,
          bookContinueReadingBage, bookSeriesBadge, image, imageCard);
    }
    // getResourceName gives the full name of the id that was not found, and that name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
