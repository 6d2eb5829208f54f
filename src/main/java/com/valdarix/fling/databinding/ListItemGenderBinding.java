/*
 * Binds list_item_gender, a card root holding a gradient image, a selection checkbox image and a
 * title. Unlike the other children, themeCard is not looked up by id: bind takes it from the root
 * itself, so themeCard and getRoot() are the same object. The remaining three children are found
 * by id in order, and the first one missing causes an exception naming it.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.google.android.material.card.MaterialCardView;

public final class ListItemGenderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView themeCard;

  @NonNull
  public final ImageView themeImageGradient;

  @NonNull
  public final ImageView themeSelectCheckbox;

  @NonNull
  public final TextView themeTitle;

  private ListItemGenderBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView themeCard, @NonNull ImageView themeImageGradient,
      @NonNull ImageView themeSelectCheckbox, @NonNull TextView themeTitle) {
    this.rootView = rootView;
    this.themeCard = themeCard;
    this.themeImageGradient = themeImageGradient;
    this.themeSelectCheckbox = themeSelectCheckbox;
    this.themeTitle = themeTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed because the card is the root itself. A root that is not a
      // MaterialCardView throws ClassCastException here, before any child is searched.
      MaterialCardView themeCard = (MaterialCardView) rootView;

      // Since themeCard cannot be missing, the first id checked is theme_image_gradient. A
      // missing-view exception can therefore name only one of the three children.
      id = R.id.theme_image_gradient;
      ImageView themeImageGradient = ViewBindings.findChildViewById(rootView, id);
      if (themeImageGradient == null) {
        break missingId;
      }

      id = R.id.theme_select_checkbox;
      // Bound as an ImageView, not a CheckBox, so any checked state has to be shown through its
      // image by the caller.
      ImageView themeSelectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (themeSelectCheckbox == null) {
        break missingId;
      }

      id = R.id.theme_title;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as themeCard. Changes made through
      // either field affect the same card.
      return new ListItemGenderBinding((MaterialCardView) rootView, themeCard, themeImageGradient,
          themeSelectCheckbox, themeTitle);
    }
    // id holds the child whose lookup returned null, and its package:type/entry name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
