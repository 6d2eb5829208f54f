/*
 * Gives typed access to the two buttons of the library no-connection dialog layout. Either inflate
 * overload builds the view tree and passes its root to bind, which looks up each button by id and
 * only then calls the private constructor, so every public field of a returned instance is
 * non-null. If a button cannot be found, bind throws a NullPointerException that names that
 * button's resource id.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.dialog_library_no_connection (written by hand in the generated style).
 */
public final class DialogLibraryNoConnectionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind has already cast it to LinearLayout, which throws
   * ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoToDownloadsEpisodes;

  @NonNull
  public final Button btnProceedWithoutInternet;

  private DialogLibraryNoConnectionBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoToDownloadsEpisodes, @NonNull Button btnProceedWithoutInternet) {
    this.rootView = rootView;
    this.btnGoToDownloadsEpisodes = btnGoToDownloadsEpisodes;
    this.btnProceedWithoutInternet = btnProceedWithoutInternet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLibraryNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLibraryNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives layout params from it, but nothing is attached
    // here. With attachToParent true and a null parent, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_library_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLibraryNoConnectionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the last lookup tried, so after a break it names the first button
    // not found. For example, a layout that lacks only the proceed button fails the second check,
    // and the message then ends with getResourceName of R.id.btn_proceed_without_internet.
    missingId: {
      id = R.id.btn_go_to_downloads_episodes;
      Button btnGoToDownloadsEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToDownloadsEpisodes == null) {
        break missingId;
      }

      id = R.id.btn_proceed_without_internet;
      Button btnProceedWithoutInternet = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedWithoutInternet == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null views.
      return new DialogLibraryNoConnectionBinding((LinearLayout) rootView, btnGoToDownloadsEpisodes, btnProceedWithoutInternet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
