/*
 * Binds the book-selling page of the purple paywall to typed fields: a cover image, title, author,
 * price, three perk texts, a go-ad-free button and a terms text. It can be inflated on its own.
 * DialogPurplePaywallBinding also reaches it by calling bind on its sell_book_page view. bind
 * resolves the nine ids in declaration order and returns the binding only when all are present.
 * Otherwise it throws NullPointerException naming the first missing id.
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
 * Holds the views of dialog_purple_paywall_page1 (hand-written in the style of a generated view binding).
 */
public final class DialogPurplePaywallPage1Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final TextView bookPrice;

  /**
   * perk1 to perk3 are three separate required TextViews. A layout that has fewer than three of
   * them cannot be bound.
   */
  @NonNull
  public final TextView perk1;

  @NonNull
  public final TextView perk2;

  @NonNull
  public final TextView perk3;

  @NonNull
  public final MaterialButton btnGoAdFree;

  @NonNull
  public final TextView subTerms;

  private DialogPurplePaywallPage1Binding(@NonNull LinearLayout rootView, @NonNull ImageView bookCover, @NonNull TextView bookTitle, @NonNull TextView bookAuthor, @NonNull TextView bookPrice, @NonNull TextView perk1, @NonNull TextView perk2, @NonNull TextView perk3, @NonNull MaterialButton btnGoAdFree, @NonNull TextView subTerms) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookTitle = bookTitle;
    this.bookAuthor = bookAuthor;
    this.bookPrice = bookPrice;
    this.perk1 = perk1;
    this.perk2 = perk2;
    this.perk3 = perk3;
    this.btnGoAdFree = btnGoAdFree;
    this.subTerms = subTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurplePaywallPage1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurplePaywallPage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent. A requested attach needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_purple_paywall_page1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurplePaywallPage1Binding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and each break skips the rest. For example, with perk2 and
    // sub_terms both absent, book_cover through perk1 succeed, id becomes R.id.perk2, and the
    // message names perk2 while perk3 and the later views are never searched for.
    missingId: {
      id = R.id.book_cover;
      // findChildViewById looks only beneath rootView, so the page's own id, such as
      // sell_book_page when bound from the parent dialog, is not matched.
      ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_price;
      TextView bookPrice = ViewBindings.findChildViewById(rootView, id);
      if (bookPrice == null) {
        break missingId;
      }

      id = R.id.perk1;
      TextView perk1 = ViewBindings.findChildViewById(rootView, id);
      if (perk1 == null) {
        break missingId;
      }

      id = R.id.perk2;
      TextView perk2 = ViewBindings.findChildViewById(rootView, id);
      if (perk2 == null) {
        break missingId;
      }

      id = R.id.perk3;
      TextView perk3 = ViewBindings.findChildViewById(rootView, id);
      if (perk3 == null) {
        break missingId;
      }

      id = R.id.btn_go_ad_free;
      // btn_go_ad_free must be a MaterialButton, or the assignment throws ClassCastException.
      MaterialButton btnGoAdFree = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAdFree == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogPurplePaywallPage1Binding((LinearLayout) rootView, bookCover, bookTitle, bookAuthor, bookPrice, perk1, perk2, perk3, btnGoAdFree, subTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
