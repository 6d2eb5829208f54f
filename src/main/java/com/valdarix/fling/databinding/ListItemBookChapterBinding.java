/*
 * Binds one chapter row layout: a LinearLayout root with nine descendant views, among them a
 * SeekBar, four ImageViews and several TextViews. Calling inflate, or bind on an existing root,
 * resolves every ID in a fixed order. It returns a binding only when all nine were found and
 * otherwise throws for the first ID absent.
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
 * View binding of R.layout.list_item_book_chapter (written by hand in the generated style).
 */
public final class ListItemBookChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar chapterAudioSeekbar;

  @NonNull
  public final ImageView chapterDownloadButton;

  @NonNull
  public final TextView chapterInfo;

  @NonNull
  public final ImageView chapterLockedView;

  @NonNull
  public final ImageView chapterPlayButton;

  @NonNull
  public final ImageView chapterReadingButton;

  @NonNull
  public final TextView chapterTitle;

  /**
   * Unlike the ImageView fields, this one is a TextView, so the layout must declare
   * chapter_unlock_button on a TextView or a subclass of it.
   */
  @NonNull
  public final TextView chapterUnlockButton;

  @NonNull
  public final TextView playingNow;

  /**
   * Private, and called only from bind once every lookup has returned a view.
   */
  private ListItemBookChapterBinding(@NonNull LinearLayout rootView, @NonNull SeekBar chapterAudioSeekbar, @NonNull ImageView chapterDownloadButton, @NonNull TextView chapterInfo, @NonNull ImageView chapterLockedView, @NonNull ImageView chapterPlayButton, @NonNull ImageView chapterReadingButton, @NonNull TextView chapterTitle, @NonNull TextView chapterUnlockButton, @NonNull TextView playingNow) {
    this.rootView = rootView;
    this.chapterAudioSeekbar = chapterAudioSeekbar;
    this.chapterDownloadButton = chapterDownloadButton;
    this.chapterInfo = chapterInfo;
    this.chapterLockedView = chapterLockedView;
    this.chapterPlayButton = chapterPlayButton;
    this.chapterReadingButton = chapterReadingButton;
    this.chapterTitle = chapterTitle;
    this.chapterUnlockButton = chapterUnlockButton;
    this.playingNow = playingNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBookChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBookChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row LayoutParams for that parent without
    // adding it. With attachToParent false, the caller adds the row later.
    View root = inflater.inflate(R.layout.list_item_book_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBookChapterBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block. Because id is updated before each lookup, the
    // error code after the block knows which ID failed.
    missingId: {
      // Order matters for diagnosis. A row missing both chapter_info and playing_now fails on
      // chapter_info, the third lookup, and playing_now is never tried.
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

      id = R.id.chapter_info;
      TextView chapterInfo = ViewBindings.findChildViewById(rootView, id);
      if (chapterInfo == null) {
        break missingId;
      }

      id = R.id.chapter_locked_view;
      ImageView chapterLockedView = ViewBindings.findChildViewById(rootView, id);
      if (chapterLockedView == null) {
        break missingId;
      }

      id = R.id.chapter_play_button;
      ImageView chapterPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (chapterPlayButton == null) {
        break missingId;
      }

      id = R.id.chapter_reading_button;
      ImageView chapterReadingButton = ViewBindings.findChildViewById(rootView, id);
      if (chapterReadingButton == null) {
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

      id = R.id.playing_now;
      TextView playingNow = ViewBindings.findChildViewById(rootView, id);
      if (playingNow == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root cast needs a LinearLayout.
      return new ListItemBookChapterBinding((LinearLayout) rootView, chapterAudioSeekbar, chapterDownloadButton, chapterInfo, chapterLockedView, chapterPlayButton, chapterReadingButton, chapterTitle, chapterUnlockButton, playingNow);
    }
    // Builds the message from the resource name, for example one ending in id/chapter_title,
    // rather than the raw integer, so the failing view can be located in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
