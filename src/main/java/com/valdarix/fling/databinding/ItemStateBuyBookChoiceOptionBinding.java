/*
 * Binds the two buttons and two text views of item_state_buy_book_choice_option, a layout with a
 * ConstraintLayout root, into final public fields. inflate creates the tree and passes it to bind,
 * which finds each child by id, stops at the first id that has no view and throws a
 * NullPointerException carrying that id's resource name. Only bind calls the private constructor,
 * so every instance has all four views set.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.item_state_buy_book_choice_option (written by hand in the generated style).
 */
public final class ItemStateBuyBookChoiceOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGetMoreMins;

  @NonNull
  public final MaterialButton btnGoAdFree;

  @NonNull
  public final TextView subtitleChoiceOption;

  @NonNull
  public final TextView titleChoiceOption;

  private ItemStateBuyBookChoiceOptionBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnGetMoreMins, @NonNull MaterialButton btnGoAdFree, @NonNull TextView subtitleChoiceOption, @NonNull TextView titleChoiceOption) {
    this.rootView = rootView;
    this.btnGetMoreMins = btnGetMoreMins;
    this.btnGoAdFree = btnGoAdFree;
    this.subtitleChoiceOption = subtitleChoiceOption;
    this.titleChoiceOption = titleChoiceOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateBuyBookChoiceOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout parameters; a parent it
    // is added to later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateBuyBookChoiceOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_state_buy_book_choice_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateBuyBookChoiceOptionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it is the one that was missing, e.g.
    // btn_go_ad_free when btn_get_more_mins was found but it was not.
    int id;
    missingId: {
      id = R.id.btn_get_more_mins;
      MaterialButton btnGetMoreMins = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMoreMins == null) {
        break missingId;
      }

      id = R.id.btn_go_ad_free;
      MaterialButton btnGoAdFree = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAdFree == null) {
        break missingId;
      }

      id = R.id.subtitle_choice_option;
      TextView subtitleChoiceOption = ViewBindings.findChildViewById(rootView, id);
      if (subtitleChoiceOption == null) {
        break missingId;
      }

      id = R.id.title_choice_option;
      TextView titleChoiceOption = ViewBindings.findChildViewById(rootView, id);
      if (titleChoiceOption == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's ConstraintLayout root; passing a child or
      // another layout's root throws ClassCastException.
      return new ItemStateBuyBookChoiceOptionBinding((ConstraintLayout) rootView, btnGetMoreMins, btnGoAdFree, subtitleChoiceOption, titleChoiceOption);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
