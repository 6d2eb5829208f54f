/*
 * Wraps a preference row: a MaterialCardView root holding a container FrameLayout, a LinearLayout,
 * two ImageViews and a title TextView. Both inflate overloads call bind, which resolves five
 * children by ID, stops at the first missing one and throws with its resource name. The card root
 * is exposed twice, as rootView and as cardPreference, so the root itself is never looked up by
 * ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.list_item_preference (written by hand in the generated style).
 */
public final class ListItemPreferenceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same instance as rootView; bind passes the root for both arguments.
   */
  @NonNull
  public final MaterialCardView cardPreference;

  @NonNull
  public final FrameLayout containerPreference;

  @NonNull
  public final LinearLayout fireLayout;

  @NonNull
  public final ImageView preferenceSelectCheckbox;

  @NonNull
  public final TextView preferenceTitle;

  @NonNull
  public final ImageView themeImage;

  /**
   * Every argument is non-null, because bind only calls this after all five lookups succeed.
   */
  private ListItemPreferenceBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardPreference, @NonNull FrameLayout containerPreference, @NonNull LinearLayout fireLayout, @NonNull ImageView preferenceSelectCheckbox, @NonNull TextView preferenceTitle, @NonNull ImageView themeImage) {
    this.rootView = rootView;
    this.cardPreference = cardPreference;
    this.containerPreference = containerPreference;
    this.fireLayout = fireLayout;
    this.preferenceSelectCheckbox = preferenceSelectCheckbox;
    this.preferenceTitle = preferenceTitle;
    this.themeImage = themeImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching, when asked, is done by addView.
    View root = inflater.inflate(R.layout.list_item_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go container_preference, fire_layout, preference_select_checkbox, preference_title,
    // theme_image. If preference_title is absent, for example, the fourth lookup breaks out with
    // id set to it, and theme_image is never searched.
    missingId: {
      id = R.id.container_preference;
      FrameLayout containerPreference = ViewBindings.findChildViewById(rootView, id);
      if (containerPreference == null) {
        break missingId;
      }

      id = R.id.fire_layout;
      LinearLayout fireLayout = ViewBindings.findChildViewById(rootView, id);
      if (fireLayout == null) {
        break missingId;
      }

      id = R.id.preference_select_checkbox;
      ImageView preferenceSelectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (preferenceSelectCheckbox == null) {
        break missingId;
      }

      id = R.id.preference_title;
      TextView preferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferenceTitle == null) {
        break missingId;
      }

      id = R.id.theme_image;
      ImageView themeImage = ViewBindings.findChildViewById(rootView, id);
      if (themeImage == null) {
        break missingId;
      }

      // rootView is cast twice to MaterialCardView, once for the root and once for cardPreference,
      // so a root of any other type fails with ClassCastException.
      return new ListItemPreferenceBinding((MaterialCardView) rootView, (MaterialCardView) rootView, containerPreference, fireLayout, preferenceSelectCheckbox, preferenceTitle, themeImage);
    }
    // Builds the message from the resource name of the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
