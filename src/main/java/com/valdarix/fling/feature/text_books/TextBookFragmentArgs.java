/*
 * Reads and writes the reader's navigation arguments in a Bundle and keeps them in a map keyed by
 * argument name. fromBundle fails fast without bookId, fills every other key with its default when
 * the key is absent, and turns a missing sourceFrom into an empty string. The getters unbox values
 * from that map, and toBundle writes all six keys back.
 */
package com.valdarix.fling.feature.text_books;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.HashMap;

/**
 * Hand-written counterpart of the safe-args class for the reader (destination nav_text_book):
 * "bookId" is required; "numberChapter" (-1 = the bookmarked chapter), "chapterDownloaded",
 * "progress" (-1 = none), "fromStart" and "sourceFrom" have defaults.
 */
@SuppressWarnings({"unchecked", "RedundantSuppression"})
public class TextBookFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TextBookFragmentArgs() {
  }

  @NonNull
  public static TextBookFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TextBookFragmentArgs __result = new TextBookFragmentArgs();
    // Set before any read so that class-based values in the bundle load with this app's class
    // loader.
    bundle.setClassLoader(TextBookFragmentArgs.class.getClassLoader());
    String bookId = bundle.getString("bookId");
    if (bookId == null) {
      throw new IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue");
    }
    __result.arguments.put("bookId", bookId);
    __result.arguments.put("numberChapter", bundle.getInt("numberChapter", -1));
    __result.arguments.put("chapterDownloaded", bundle.getBoolean("chapterDownloaded", false));
    __result.arguments.put("progress", bundle.getFloat("progress", -1f));
    __result.arguments.put("fromStart", bundle.getBoolean("fromStart", true));
    String sourceFrom = bundle.getString("sourceFrom");
    // sourceFrom is stored non-null so that getSourceFrom keeps its @NonNull promise.
    __result.arguments.put("sourceFrom", sourceFrom == null ? "" : sourceFrom);
    return __result;
  }

  @NonNull
  public String getBookId() {
    return (String) arguments.get("bookId");
  }

  public int getNumberChapter() {
    // The cast unboxes the stored Integer. fromBundle is the only way to create an instance and it
    // always fills this key, so the value is never null here.
    return (int) arguments.get("numberChapter");
  }

  public boolean getChapterDownloaded() {
    return (boolean) arguments.get("chapterDownloaded");
  }

  public float getProgress() {
    return (float) arguments.get("progress");
  }

  public boolean getFromStart() {
    return (boolean) arguments.get("fromStart");
  }

  @NonNull
  public String getSourceFrom() {
    return (String) arguments.get("sourceFrom");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every key is written, defaults included, so fromBundle on the result gives back the same
    // values.
    __result.putString("bookId", getBookId());
    __result.putInt("numberChapter", getNumberChapter());
    __result.putBoolean("chapterDownloaded", getChapterDownloaded());
    __result.putFloat("progress", getProgress());
    __result.putBoolean("fromStart", getFromStart());
    __result.putString("sourceFrom", getSourceFrom());
    return __result;
  }
}
