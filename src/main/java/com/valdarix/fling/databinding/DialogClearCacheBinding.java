/*
 * Binds the nine child views of the dialog_clear_cache layout, a FrameLayout root, into public
 * final fields: five text views, a progress bar, a close button and two material buttons. Callers
 * get an instance from either inflate overload or from bind on an existing tree. bind looks the
 * children up in a fixed order and throws on the first one it cannot find, so a returned binding
 * has every field set.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.google.android.material.button.MaterialButton;

public final class DialogClearCacheBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as FrameLayout, so callers can use it as that
   * layout without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clearCacheCachedMb;

  @NonNull
  public final ImageButton clearCacheCloseButton;

  @NonNull
  public final TextView clearCacheDeleAllContentText;

  @NonNull
  public final MaterialButton clearCacheDeleteAllButton;

  @NonNull
  public final MaterialButton clearCacheDeleteAllKeepBooksButton;

  @NonNull
  public final TextView clearCacheDownloadedMb;

  @NonNull
  public final TextView clearCacheFreeMb;

  @NonNull
  public final ProgressBar clearCacheStorageProgress;

  @NonNull
  public final TextView clearCacheTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor itself stores them without checks.
   */
  private DialogClearCacheBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clearCacheCachedMb, @NonNull ImageButton clearCacheCloseButton,
      @NonNull TextView clearCacheDeleAllContentText,
      @NonNull MaterialButton clearCacheDeleteAllButton,
      @NonNull MaterialButton clearCacheDeleteAllKeepBooksButton,
      @NonNull TextView clearCacheDownloadedMb, @NonNull TextView clearCacheFreeMb,
      @NonNull ProgressBar clearCacheStorageProgress, @NonNull TextView clearCacheTitle) {
    this.rootView = rootView;
    this.clearCacheCachedMb = clearCacheCachedMb;
    this.clearCacheCloseButton = clearCacheCloseButton;
    this.clearCacheDeleAllContentText = clearCacheDeleAllContentText;
    this.clearCacheDeleteAllButton = clearCacheDeleteAllButton;
    this.clearCacheDeleteAllKeepBooksButton = clearCacheDeleteAllKeepBooksButton;
    this.clearCacheDownloadedMb = clearCacheDownloadedMb;
    this.clearCacheFreeMb = clearCacheFreeMb;
    this.clearCacheStorageProgress = clearCacheStorageProgress;
    this.clearCacheTitle = clearCacheTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and must be
    // added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_clear_cache, parent, false);
    // When true, the root is added as the last child of parent; parent must then be non-null,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearCacheBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the single throw after it,
    // skipping construction.
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing the exception names the
      // first one reached; clear_cache_cached_mb is reported before any other.
      id = R.id.clear_cache_cached_mb;
      TextView clearCacheCachedMb = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheCachedMb == null) {
        break missingId;
      }

      id = R.id.clear_cache_close_button;
      ImageButton clearCacheCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheCloseButton == null) {
        break missingId;
      }

      id = R.id.clear_cache_dele_all_content_text;
      TextView clearCacheDeleAllContentText = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheDeleAllContentText == null) {
        break missingId;
      }

      id = R.id.clear_cache_delete_all_button;
      MaterialButton clearCacheDeleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheDeleteAllButton == null) {
        break missingId;
      }

      id = R.id.clear_cache_delete_all_keep_books_button;
      MaterialButton clearCacheDeleteAllKeepBooksButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheDeleteAllKeepBooksButton == null) {
        break missingId;
      }

      id = R.id.clear_cache_downloaded_mb;
      TextView clearCacheDownloadedMb = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheDownloadedMb == null) {
        break missingId;
      }

      id = R.id.clear_cache_free_mb;
      TextView clearCacheFreeMb = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheFreeMb == null) {
        break missingId;
      }

      id = R.id.clear_cache_storage_progress;
      ProgressBar clearCacheStorageProgress = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheStorageProgress == null) {
        break missingId;
      }

      id = R.id.clear_cache_title;
      TextView clearCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheTitle == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeed; the root is cast to FrameLayout, which the root
      // of the bound tree must be.
      return new DialogClearCacheBinding((FrameLayout) rootView, clearCacheCachedMb,
          clearCacheCloseButton, clearCacheDeleAllContentText, clearCacheDeleteAllButton,
          clearCacheDeleteAllKeepBooksButton, clearCacheDownloadedMb, clearCacheFreeMb,
          clearCacheStorageProgress, clearCacheTitle);
    }
    // getResourceName turns the failing id into its full resource name, of the form
    // package:id/clear_cache_title, so the message names the missing view instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
