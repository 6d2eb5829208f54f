/*
 * Gives typed access to the views of the dialog_change_language layout. inflate builds the tree
 * and passes its root to bind, which looks up the close and save buttons, the toolbar container
 * and the language list. It then stores the root twice, once as the root and once as wrapLayout. A
 * required child that cannot be found makes bind throw instead of returning.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.google.android.material.button.MaterialButton;

public final class DialogChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnSaveLanguage;

  @NonNull
  public final FrameLayout containerToolbar;

  @NonNull
  public final RecyclerView rvLanguages;

  /**
   * Refers to the same ConstraintLayout object as rootView; bind fills both from one cast of the
   * root.
   */
  @NonNull
  public final ConstraintLayout wrapLayout;

  private DialogChangeLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull MaterialButton btnSaveLanguage,
      @NonNull FrameLayout containerToolbar, @NonNull RecyclerView rvLanguages,
      @NonNull ConstraintLayout wrapLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSaveLanguage = btnSaveLanguage;
    this.containerToolbar = containerToolbar;
    this.rvLanguages = rvLanguages;
    this.wrapLayout = wrapLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would make the inflater return the parent instead of the
    // layout's root, which bind needs, so attaching is done by a separate addView.
    View root = inflater.inflate(R.layout.dialog_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_close;
      // findChildViewById returns the view typed by the variable it is assigned to, so a view with
      // this id of another class would fail here with a ClassCastException.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save_language;
      MaterialButton btnSaveLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveLanguage == null) {
        break missingId;
      }

      id = R.id.container_toolbar;
      FrameLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.rv_languages;
      RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguages == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root's own id can never be matched
      // there; wrapLayout is therefore taken from the root itself, and a root that is not a
      // ConstraintLayout fails this cast.
      ConstraintLayout wrapLayout = (ConstraintLayout) rootView;

      return new DialogChangeLanguageBinding((ConstraintLayout) rootView, btnClose,
          btnSaveLanguage, containerToolbar, rvLanguages, wrapLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
