/*
 * Binds item_text_book_images, a LinearLayout root holding a frame for the unlock area, a
 * RecyclerView of images, a nested layout, an AnimatedStarsView, a title text and an included
 * unlock widget. inflate builds the tree and calls bind, which looks up each child by id in
 * declared order and stops at the first missing one with a NullPointerException naming it. The
 * included widget is found as a plain View and handed to
 * WidgetUnlockImageJourneyLargeBinding.bind, whose result is stored in place of the raw view.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.AnimatedStarsView;

/**
 * View binding of R.layout.item_text_book_images (written by hand in the generated style).
 */
public final class ItemTextBookImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activeJourneyUnlockLayout;

  @NonNull
  public final RecyclerView bookJourneyImagesView;

  @NonNull
  public final LinearLayout bookJourneyLayout;

  @NonNull
  public final AnimatedStarsView mainImage;

  @NonNull
  public final TextView titleJourney;

  /**
   * Holds the nested binding rather than the included view; the included view itself is reached
   * through that binding's getRoot.
   */
  @NonNull
  public final WidgetUnlockImageJourneyLargeBinding widgetUnlock;

  private ItemTextBookImagesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout activeJourneyUnlockLayout, @NonNull RecyclerView bookJourneyImagesView, @NonNull LinearLayout bookJourneyLayout, @NonNull AnimatedStarsView mainImage, @NonNull TextView titleJourney, @NonNull WidgetUnlockImageJourneyLargeBinding widgetUnlock) {
    this.rootView = rootView;
    this.activeJourneyUnlockLayout = activeJourneyUnlockLayout;
    this.bookJourneyImagesView = bookJourneyImagesView;
    this.bookJourneyLayout = bookJourneyLayout;
    this.mainImage = mainImage;
    this.titleJourney = titleJourney;
    this.widgetUnlock = widgetUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextBookImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBookImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_book_images, parent, false);
    // parent must be non-null here; it was already used for the root's layout parameters, with the
    // inflater told not to attach, so the root is added just once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBookImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.active_journey_unlock_layout;
      FrameLayout activeJourneyUnlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeJourneyUnlockLayout == null) {
        break missingId;
      }

      id = R.id.book_journey_images_view;
      RecyclerView bookJourneyImagesView = ViewBindings.findChildViewById(rootView, id);
      if (bookJourneyImagesView == null) {
        break missingId;
      }

      id = R.id.book_journey_layout;
      LinearLayout bookJourneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookJourneyLayout == null) {
        break missingId;
      }

      id = R.id.main_image;
      // AnimatedStarsView is inferred as the target type, so the view with id main_image must be
      // that class or a subclass, otherwise ClassCastException.
      AnimatedStarsView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.title_journey;
      TextView titleJourney = ViewBindings.findChildViewById(rootView, id);
      if (titleJourney == null) {
        break missingId;
      }

      id = R.id.widget_unlock;
      // Only this null check guards the include itself; what lies inside it is left to the nested
      // bind.
      View widgetUnlock = ViewBindings.findChildViewById(rootView, id);
      if (widgetUnlock == null) {
        break missingId;
      }
      WidgetUnlockImageJourneyLargeBinding binding_widgetUnlock = WidgetUnlockImageJourneyLargeBinding.bind(widgetUnlock);

      return new ItemTextBookImagesBinding((LinearLayout) rootView, activeJourneyUnlockLayout, bookJourneyImagesView, bookJourneyLayout, mainImage, titleJourney, binding_widgetUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
