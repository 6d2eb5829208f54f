/*
 * Wraps an inflated chapter row and exposes its seek bar, download and lock icons, title, unlock
 * button, nested ad-unlock label binding and inner item container as final fields. Both inflate
 * methods pass the row's top view to bind, which looks up each required child in a fixed order and
 * either builds the complete binding or throws naming the first view it could not find.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.list_item_text_book_chapter (written by hand in the generated style).
 */
public final class ListItemTextBookChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar chapterAudioSeekbar;

  @NonNull
  public final ImageView chapterDownloadButton;

  @NonNull
  public final ImageView chapterLockedView;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView chapterUnlockButton;

  /**
   * A binding built from the episode_unlock_for_ads_label child rather than the raw view, giving
   * typed access to the views beneath it.
   */
  @NonNull
  public final LayoutEpisodeUnlockForAdsLabelBinding episodeUnlockForAdsLabel;

  @NonNull
  public final LinearLayout itemParent;

  private ListItemTextBookChapterBinding(@NonNull LinearLayout rootView, @NonNull SeekBar chapterAudioSeekbar, @NonNull ImageView chapterDownloadButton, @NonNull ImageView chapterLockedView, @NonNull TextView chapterTitle, @NonNull TextView chapterUnlockButton, @NonNull LayoutEpisodeUnlockForAdsLabelBinding episodeUnlockForAdsLabel, @NonNull LinearLayout itemParent) {
    this.rootView = rootView;
    this.chapterAudioSeekbar = chapterAudioSeekbar;
    this.chapterDownloadButton = chapterDownloadButton;
    this.chapterLockedView = chapterLockedView;
    this.chapterTitle = chapterTitle;
    this.chapterUnlockButton = chapterUnlockButton;
    this.episodeUnlockForAdsLabel = episodeUnlockForAdsLabel;
    this.itemParent = itemParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextBookChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextBookChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: with true the inflater would return the parent
    // rather than the row that bind needs, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.list_item_text_book_chapter, parent, false);
    // Attachment is done by hand, so a caller passing attachToParent as true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextBookChapterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw, and id keeps the last ID
    // tried. Example: if chapter_title is absent, the seek bar and both icons are found, id is
    // left at R.id.chapter_title and the message names it.
    missingId: {
      id = R.id.chapter_audio_seekbar;
      SeekBar chapterAudioSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (chapterAudioSeekbar == null) {
        break missingId;
      }

      id = R.id.chapter_download_button;
      ImageView chapterDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (chapterDownloadButton == null) {
        break missingId;
      }

      id = R.id.chapter_locked_view;
      ImageView chapterLockedView = ViewBindings.findChildViewById(rootView, id);
      if (chapterLockedView == null) {
        break missingId;
      }

      id = R.id.chapter_title;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.chapter_unlock_button;
      TextView chapterUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (chapterUnlockButton == null) {
        break missingId;
      }

      id = R.id.episode_unlock_for_ads_label;
      View episodeUnlockForAdsLabel = ViewBindings.findChildViewById(rootView, id);
      if (episodeUnlockForAdsLabel == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested bind is never handed null from here.
      LayoutEpisodeUnlockForAdsLabelBinding binding_episodeUnlockForAdsLabel = LayoutEpisodeUnlockForAdsLabelBinding.bind(episodeUnlockForAdsLabel);

      id = R.id.item_parent;
      LinearLayout itemParent = ViewBindings.findChildViewById(rootView, id);
      if (itemParent == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires a LinearLayout as the
      // row's top view.
      return new ListItemTextBookChapterBinding((LinearLayout) rootView, chapterAudioSeekbar, chapterDownloadButton, chapterLockedView, chapterTitle, chapterUnlockButton, binding_episodeUnlockForAdsLabel, itemParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
