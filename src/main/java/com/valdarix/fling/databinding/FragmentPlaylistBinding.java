/*
 * Gives typed access to the playlist screen's views under a LinearLayout root: book image, title
 * and info text, a RecyclerView for chapters, and a close icon. Both inflate overloads funnel into
 * bind. bind finds each child by id beneath the root and passes them all to the private
 * constructor in one step. Callers then use the public final fields and getRoot. A lookup failure
 * stops construction with a NullPointerException carrying the resource name of the missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdarix.fling.R;

/**
 * View binding of R.layout.fragment_playlist (written by hand in the generated style).
 */
public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookInfo;

  @NonNull
  public final RecyclerView playlistBookChapterList;

  @NonNull
  public final ImageView playlistBookImage;

  @NonNull
  public final TextView playlistBookTitle;

  @NonNull
  public final ImageView playlistFragmentCloseButton;

  private FragmentPlaylistBinding(@NonNull LinearLayout rootView, @NonNull TextView bookInfo, @NonNull RecyclerView playlistBookChapterList, @NonNull ImageView playlistBookImage, @NonNull TextView playlistBookTitle, @NonNull ImageView playlistFragmentCloseButton) {
    this.rootView = rootView;
    this.bookInfo = bookInfo;
    this.playlistBookChapterList = playlistBookChapterList;
    this.playlistBookImage = playlistBookImage;
    this.playlistBookTitle = playlistBookTitle;
    this.playlistFragmentCloseButton = playlistFragmentCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed more narrowly than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflated root, not the parent, is
    // what reaches bind.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, so if book_info and playlist_book_title were
    // both absent, the exception would name book_info.
    missingId: {
      id = R.id.book_info;
      TextView bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.playlist_book_chapter_list;
      // The target type is inferred from the variable; a view of another class under this id would
      // fail with ClassCastException on assignment.
      RecyclerView playlistBookChapterList = ViewBindings.findChildViewById(rootView, id);
      if (playlistBookChapterList == null) {
        break missingId;
      }

      id = R.id.playlist_book_image;
      ImageView playlistBookImage = ViewBindings.findChildViewById(rootView, id);
      if (playlistBookImage == null) {
        break missingId;
      }

      id = R.id.playlist_book_title;
      TextView playlistBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistBookTitle == null) {
        break missingId;
      }

      id = R.id.playlist_fragment_close_button;
      ImageView playlistFragmentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (playlistFragmentCloseButton == null) {
        break missingId;
      }

      return new FragmentPlaylistBinding((LinearLayout) rootView, bookInfo, playlistBookChapterList, playlistBookImage, playlistBookTitle, playlistFragmentCloseButton);
    }
    // The local String may reuse the label's name because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
