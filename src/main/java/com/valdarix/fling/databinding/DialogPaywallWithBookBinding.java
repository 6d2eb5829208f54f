/*
 * Binds the paywall-with-book dialog layout to six typed views: a close image, the title, price
 * and terms texts, and two buttons. inflate builds the tree and always defers to bind. bind
 * resolves the ids in declaration order and constructs the binding only after all six are found.
 * On the first failure it throws NullPointerException naming that id.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of dialog_paywall_with_book (hand-written in the style of a generated view binding).
 */
public final class DialogPaywallWithBookBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind enforces the LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView in this layout. A view of another type under close_button makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final MaterialButton buyPremiumButton;

  @NonNull
  public final MaterialButton crystalsButton;

  @NonNull
  public final TextView subTerms;

  private DialogPaywallWithBookBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView title, @NonNull TextView priceText, @NonNull MaterialButton buyPremiumButton, @NonNull MaterialButton crystalsButton, @NonNull TextView subTerms) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.title = title;
    this.priceText = priceText;
    this.buyPremiumButton = buyPremiumButton;
    this.crystalsButton = crystalsButton;
    this.subTerms = subTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaywallWithBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaywallWithBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. Attachment is done in the next step and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_paywall_with_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaywallWithBookBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and each break skips the remaining ones. For example, if
    // price_text and sub_terms are both missing, the exception names price_text and sub_terms is
    // never checked.
    missingId: {
      id = R.id.close_button;
      // Searches only the descendants of rootView, so an id set on the root itself is not found.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.buy_premium_button;
      MaterialButton buyPremiumButton = ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumButton == null) {
        break missingId;
      }

      id = R.id.crystals_button;
      MaterialButton crystalsButton = ViewBindings.findChildViewById(rootView, id);
      if (crystalsButton == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      // All six lookups succeeded. A non-LinearLayout root throws ClassCastException.
      return new DialogPaywallWithBookBinding((LinearLayout) rootView, closeButton, title, priceText, buyPremiumButton, crystalsButton, subTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
