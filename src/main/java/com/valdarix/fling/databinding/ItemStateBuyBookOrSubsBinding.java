/*
 * Binds item_state_buy_book_or_subs, a LinearLayout holding two included copies of the
 * single-option layout plus a button and a terms text. bind resolves each include's root with
 * findViewById and hands it to ItemSingleOptionGetAdFreeAccessBinding.bind, so the ids repeated
 * inside the two copies are each searched only within their own subtree. The direct views are then
 * looked up in order, and the first missing id ends in a NullPointerException naming it.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of item_state_buy_book_or_subs (hand-written in the style of a generated view binding).
 */
public final class ItemStateBuyBookOrSubsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two fields of the same binding type, one per include; each wraps a different subtree, so their
   * card and text views are distinct objects.
   */
  @NonNull
  public final ItemSingleOptionGetAdFreeAccessBinding layoutItemSubs;

  @NonNull
  public final ItemSingleOptionGetAdFreeAccessBinding layoutItemBuyBook;

  @NonNull
  public final MaterialButton btnGoAdFree;

  @NonNull
  public final TextView subTerms;

  private ItemStateBuyBookOrSubsBinding(@NonNull LinearLayout rootView, @NonNull ItemSingleOptionGetAdFreeAccessBinding layoutItemSubs, @NonNull ItemSingleOptionGetAdFreeAccessBinding layoutItemBuyBook, @NonNull MaterialButton btnGoAdFree, @NonNull TextView subTerms) {
    this.rootView = rootView;
    this.layoutItemSubs = layoutItemSubs;
    this.layoutItemBuyBook = layoutItemBuyBook;
    this.btnGoAdFree = btnGoAdFree;
    this.subTerms = subTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStateBuyBookOrSubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStateBuyBookOrSubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_state_buy_book_or_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStateBuyBookOrSubsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_item_subs;
      // Plain findViewById is used for the include root, and it also checks rootView's own id.
      View layoutItemSubsView = rootView.findViewById(id);
      if (layoutItemSubsView == null) {
        break missingId;
      }
      // A view missing inside the include throws from this nested bind, naming that inner id
      // rather than layout_item_subs; the include's root must also be a LinearLayout for the
      // nested cast.
      ItemSingleOptionGetAdFreeAccessBinding layoutItemSubs = ItemSingleOptionGetAdFreeAccessBinding.bind(layoutItemSubsView);

      id = R.id.layout_item_buy_book;
      View layoutItemBuyBookView = rootView.findViewById(id);
      if (layoutItemBuyBookView == null) {
        break missingId;
      }
      ItemSingleOptionGetAdFreeAccessBinding layoutItemBuyBook = ItemSingleOptionGetAdFreeAccessBinding.bind(layoutItemBuyBookView);

      id = R.id.btn_go_ad_free;
      MaterialButton btnGoAdFree = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAdFree == null) {
        break missingId;
      }

      id = R.id.sub_terms;
      TextView subTerms = ViewBindings.findChildViewById(rootView, id);
      if (subTerms == null) {
        break missingId;
      }

      return new ItemStateBuyBookOrSubsBinding((LinearLayout) rootView, layoutItemSubs, layoutItemBuyBook, btnGoAdFree, subTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
