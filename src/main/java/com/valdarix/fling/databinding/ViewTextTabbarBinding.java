/*
 * Binds the view_text_tabbar layout to eighteen views: four tab ConstraintLayouts with matching
 * icon and text views, a progress layout with two text views, two plain views, and the root
 * itself. The root appears twice: as the private rootView that getRoot returns and as the public
 * root field, which are the same object. Both inflate overloads end in bind. Its ordered lookups
 * either yield an instance with every field set or throw, naming the first missing ID.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;

public final class ViewTextTabbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconEpisodes;

  @NonNull
  public final AppCompatImageView iconFont;

  @NonNull
  public final AppCompatImageView iconMode;

  @NonNull
  public final AppCompatImageView iconSwitch;

  /**
   * Found separately from progressPercents and progressText; the binding does not require those
   * two to sit inside it.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final AppCompatTextView progressPercents;

  @NonNull
  public final AppCompatTextView progressText;

  /**
   * Not looked up by ID. bind sets it from the cast root, so it is the same object as rootView and
   * getRoot(), and a layout with no view of that ID still binds.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout tabEpisodes;

  @NonNull
  public final ConstraintLayout tabFont;

  @NonNull
  public final ConstraintLayout tabMode;

  @NonNull
  public final ConstraintLayout tabSwitch;

  @NonNull
  public final AppCompatTextView textEpisodes;

  @NonNull
  public final AppCompatTextView textFont;

  @NonNull
  public final AppCompatTextView textMode;

  @NonNull
  public final AppCompatTextView textSwitch;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View topBorder;

  @NonNull
  public final View topDivider;

  /**
   * Private; bind supplies every argument and passes the cast root for both rootView and root.
   */
  private ViewTextTabbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconEpisodes, @NonNull AppCompatImageView iconFont,
      @NonNull AppCompatImageView iconMode, @NonNull AppCompatImageView iconSwitch,
      @NonNull ConstraintLayout progressLayout, @NonNull AppCompatTextView progressPercents,
      @NonNull AppCompatTextView progressText, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout tabEpisodes, @NonNull ConstraintLayout tabFont,
      @NonNull ConstraintLayout tabMode, @NonNull ConstraintLayout tabSwitch,
      @NonNull AppCompatTextView textEpisodes, @NonNull AppCompatTextView textFont,
      @NonNull AppCompatTextView textMode, @NonNull AppCompatTextView textSwitch,
      @NonNull View topBorder, @NonNull View topDivider) {
    this.rootView = rootView;
    this.iconEpisodes = iconEpisodes;
    this.iconFont = iconFont;
    this.iconMode = iconMode;
    this.iconSwitch = iconSwitch;
    this.progressLayout = progressLayout;
    this.progressPercents = progressPercents;
    this.progressText = progressText;
    this.root = root;
    this.tabEpisodes = tabEpisodes;
    this.tabFont = tabFont;
    this.tabMode = tabMode;
    this.tabSwitch = tabSwitch;
    this.textEpisodes = textEpisodes;
    this.textFont = textFont;
    this.textMode = textMode;
    this.textSwitch = textSwitch;
    this.topBorder = topBorder;
    this.topDivider = topDivider;
  }

  /**
   * Returns the same object as the public root field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextTabbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout's ConstraintLayout; the parent,
    // when given, only supplies layout params until addView.
    View root = inflater.inflate(R.layout.view_text_tabbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextTabbarBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its resource name.
    int id;
    // Seventeen ID lookups run in field order, and a break leaves id at the failing lookup. With
    // icon_font and top_divider both absent, icon_font is reported because it is checked earlier.
    missingId: {
      id = R.id.icon_episodes;
      AppCompatImageView iconEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (iconEpisodes == null) {
        break missingId;
      }

      id = R.id.icon_font;
      AppCompatImageView iconFont = ViewBindings.findChildViewById(rootView, id);
      if (iconFont == null) {
        break missingId;
      }

      id = R.id.icon_mode;
      AppCompatImageView iconMode = ViewBindings.findChildViewById(rootView, id);
      if (iconMode == null) {
        break missingId;
      }

      id = R.id.icon_switch;
      AppCompatImageView iconSwitch = ViewBindings.findChildViewById(rootView, id);
      if (iconSwitch == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_percents;
      AppCompatTextView progressPercents = ViewBindings.findChildViewById(rootView, id);
      if (progressPercents == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root cast sits between lookups without changing id. If rootView is not a
      // ConstraintLayout, ClassCastException is thrown here, so the tab and text lookups after it
      // never run and no missing-ID message is produced for them.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tab_episodes;
      ConstraintLayout tabEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (tabEpisodes == null) {
        break missingId;
      }

      id = R.id.tab_font;
      ConstraintLayout tabFont = ViewBindings.findChildViewById(rootView, id);
      if (tabFont == null) {
        break missingId;
      }

      id = R.id.tab_mode;
      ConstraintLayout tabMode = ViewBindings.findChildViewById(rootView, id);
      if (tabMode == null) {
        break missingId;
      }

      id = R.id.tab_switch;
      ConstraintLayout tabSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tabSwitch == null) {
        break missingId;
      }

      id = R.id.text_episodes;
      AppCompatTextView textEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (textEpisodes == null) {
        break missingId;
      }

      id = R.id.text_font;
      AppCompatTextView textFont = ViewBindings.findChildViewById(rootView, id);
      if (textFont == null) {
        break missingId;
      }

      id = R.id.text_mode;
      AppCompatTextView textMode = ViewBindings.findChildViewById(rootView, id);
      if (textMode == null) {
        break missingId;
      }

      id = R.id.text_switch;
      AppCompatTextView textSwitch = ViewBindings.findChildViewById(rootView, id);
      if (textSwitch == null) {
        break missingId;
      }

      id = R.id.top_border;
      // A View-typed lookup fails only when the ID is absent, so no ClassCastException is possible
      // for topBorder or topDivider.
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // rootView is cast again here, but it already passed the same cast above, so this one cannot
      // fail.
      return new ViewTextTabbarBinding((ConstraintLayout) rootView, iconEpisodes, iconFont, iconMode,
          iconSwitch, progressLayout, progressPercents, progressText, root, tabEpisodes, tabFont,
          tabMode, tabSwitch, textEpisodes, textFont, textMode, textSwitch, topBorder, topDivider);
    }
    // For example, the message ends in "com.valdarix.fling:id/top_divider" when every view except
    // the divider was found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the failed ID, and no partly built binding
    // leaves this method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
