/*
 * Binds the views of the fragment_text_book layout, whose root is a ConstraintLayout, to typed
 * fields. The inflate overloads both inflate that layout and pass its root to bind, which can also
 * be called on its own with an existing root. bind checks each required id in a fixed order, wraps
 * the included crystal counter layout in its own binding, and reuses the root itself as
 * rootLayout. The first id it cannot find is reported by resource name in a NullPointerException.
 * All fields are final and set only by the private constructor, so every instance has each view
 * present.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdarix.fling.R;
import com.valdarix.fling.feature.text_books.widgets.TextTabbar;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import eightbitlab.com.blurview.BlurView;

public final class FragmentTextBookBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout balanceView;

  @NonNull
  public final BlurView blurView;

  /**
   * A nested binding rather than a view. bind builds it from the view found under
   * book_crystal_counter, so that layout's children are reached through it.
   */
  @NonNull
  public final WidgetCrystalCounterBinding bookCrystalCounter;

  /**
   * Declared as plain View, like toolbarBack, topAreaBorder and topBorder. Any kind of view with
   * the matching id satisfies the lookup for these.
   */
  @NonNull
  public final View bottomAreaBorder;

  @NonNull
  public final RecyclerView episodesRecycler;

  @NonNull
  public final SeekBar fontSeekbar;

  @NonNull
  public final CardView fontSizePicker;

  @NonNull
  public final FragmentContainerView freeBalanceFragmentContainerView;

  /**
   * The four numbered guidelines and vertical8 are ConstraintLayout positioning helpers, but bind
   * still requires each one to be present.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatTextView iconBig;

  @NonNull
  public final AppCompatTextView iconSmall;

  @NonNull
  public final ImageButton instrCloseButton;

  @NonNull
  public final CircularProgressIndicator loadingTextChapter;

  @NonNull
  public final ImageView menuRewards;

  /**
   * The same object as rootView, not a separately found child. It and getRoot therefore return one
   * instance.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView snowflakes;

  @NonNull
  public final FrameLayout standardSideSheet;

  @NonNull
  public final ConstraintLayout tapArea;

  @NonNull
  public final ConstraintLayout tapInstruction;

  @NonNull
  public final RecyclerView textRecycler;

  @NonNull
  public final TextTabbar textTabbar;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarBack;

  @NonNull
  public final View topAreaBorder;

  @NonNull
  public final View topBorder;

  @NonNull
  public final Guideline vertical8;

  /**
   * Private, so only bind creates instances, once every lookup has succeeded. Parameters are
   * stored in the same order they are declared.
   */
  private FragmentTextBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout balanceView, @NonNull BlurView blurView,
      @NonNull WidgetCrystalCounterBinding bookCrystalCounter, @NonNull View bottomAreaBorder,
      @NonNull RecyclerView episodesRecycler, @NonNull SeekBar fontSeekbar,
      @NonNull CardView fontSizePicker,
      @NonNull FragmentContainerView freeBalanceFragmentContainerView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull AppCompatTextView iconBig,
      @NonNull AppCompatTextView iconSmall, @NonNull ImageButton instrCloseButton,
      @NonNull CircularProgressIndicator loadingTextChapter, @NonNull ImageView menuRewards,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView snowflakes,
      @NonNull FrameLayout standardSideSheet, @NonNull ConstraintLayout tapArea,
      @NonNull ConstraintLayout tapInstruction, @NonNull RecyclerView textRecycler,
      @NonNull TextTabbar textTabbar, @NonNull AppCompatTextView title,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarBack, @NonNull View topAreaBorder,
      @NonNull View topBorder, @NonNull Guideline vertical8) {
    this.rootView = rootView;
    this.balanceView = balanceView;
    this.blurView = blurView;
    this.bookCrystalCounter = bookCrystalCounter;
    this.bottomAreaBorder = bottomAreaBorder;
    this.episodesRecycler = episodesRecycler;
    this.fontSeekbar = fontSeekbar;
    this.fontSizePicker = fontSizePicker;
    this.freeBalanceFragmentContainerView = freeBalanceFragmentContainerView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.iconBig = iconBig;
    this.iconSmall = iconSmall;
    this.instrCloseButton = instrCloseButton;
    this.loadingTextChapter = loadingTextChapter;
    this.menuRewards = menuRewards;
    this.rootLayout = rootLayout;
    this.snowflakes = snowflakes;
    this.standardSideSheet = standardSideSheet;
    this.tapArea = tapArea;
    this.tapInstruction = tapInstruction;
    this.textRecycler = textRecycler;
    this.textTabbar = textTabbar;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.topAreaBorder = topAreaBorder;
    this.topBorder = topBorder;
    this.vertical8 = vertical8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, already cast to ConstraintLayout. This is the same object as
    // rootLayout.
    return rootView;
  }

  @NonNull
  public static FragmentTextBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The inflater then has no container to derive the
    // root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for building the root's layout params. Passing true here would make
    // inflate return the parent instead of the layout root that bind must receive.
    View root = inflater.inflate(R.layout.fragment_text_book, parent, false);
    // Attaching needs a non-null parent. The root is added after inflation with the params derived
    // from that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor. Control then lands on
    // the error path with id set to that lookup's id, so only the first missing view in this order
    // is ever reported.
    missingId: {
      id = R.id.balance_view;
      // findChildViewById searches only beneath rootView. The null check is the only guard: a view
      // with this id but of another class fails at the assignment with a ClassCastException.
      ConstraintLayout balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.book_crystal_counter;
      // Found as a plain View because it roots an included layout. It is wrapped only after the
      // null check, so a missing include is reported under book_crystal_counter.
      View bookCrystalCounter = ViewBindings.findChildViewById(rootView, id);
      if (bookCrystalCounter == null) {
        break missingId;
      }
      // The included layout is bound by its own class's bind, using the view found just above.
      WidgetCrystalCounterBinding binding_bookCrystalCounter = WidgetCrystalCounterBinding.bind(bookCrystalCounter);

      id = R.id.bottom_area_border;
      View bottomAreaBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomAreaBorder == null) {
        break missingId;
      }

      id = R.id.episodes_recycler;
      RecyclerView episodesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (episodesRecycler == null) {
        break missingId;
      }

      // The font size controls are bound like any other child. fontSeekbar and fontSizePicker must
      // both exist, or bind stops here.
      id = R.id.font_seekbar;
      SeekBar fontSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (fontSeekbar == null) {
        break missingId;
      }

      id = R.id.font_size_picker;
      CardView fontSizePicker = ViewBindings.findChildViewById(rootView, id);
      if (fontSizePicker == null) {
        break missingId;
      }

      id = R.id.free_balance_fragment_container_view;
      FragmentContainerView freeBalanceFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (freeBalanceFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.guideline_1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline_2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline_3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline_4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.icon_big;
      AppCompatTextView iconBig = ViewBindings.findChildViewById(rootView, id);
      if (iconBig == null) {
        break missingId;
      }

      id = R.id.icon_small;
      AppCompatTextView iconSmall = ViewBindings.findChildViewById(rootView, id);
      if (iconSmall == null) {
        break missingId;
      }

      id = R.id.instr_close_button;
      ImageButton instrCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (instrCloseButton == null) {
        break missingId;
      }

      id = R.id.loading_text_chapter;
      CircularProgressIndicator loadingTextChapter = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextChapter == null) {
        break missingId;
      }

      id = R.id.menu_rewards;
      ImageView menuRewards = ViewBindings.findChildViewById(rootView, id);
      if (menuRewards == null) {
        break missingId;
      }

      // The root is not looked up by id, because findChildViewById searches only beneath rootView
      // and would not find the root's own id. This cast is not covered by the null checks: it
      // throws ClassCastException if the layout root is not a ConstraintLayout. Because id is not
      // changed here, the cast does not affect which name the error path reports.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.snowflakes;
      ImageView snowflakes = ViewBindings.findChildViewById(rootView, id);
      if (snowflakes == null) {
        break missingId;
      }

      id = R.id.standard_side_sheet;
      FrameLayout standardSideSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardSideSheet == null) {
        break missingId;
      }

      id = R.id.tap_area;
      ConstraintLayout tapArea = ViewBindings.findChildViewById(rootView, id);
      if (tapArea == null) {
        break missingId;
      }

      id = R.id.tap_instruction;
      ConstraintLayout tapInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tapInstruction == null) {
        break missingId;
      }

      id = R.id.text_recycler;
      RecyclerView textRecycler = ViewBindings.findChildViewById(rootView, id);
      if (textRecycler == null) {
        break missingId;
      }

      id = R.id.text_tabbar;
      // TextTabbar is a view class of this app. A view with this id of any other class fails the
      // implicit cast at this assignment.
      TextTabbar textTabbar = ViewBindings.findChildViewById(rootView, id);
      if (textTabbar == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      View toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.top_area_border;
      View topAreaBorder = ViewBindings.findChildViewById(rootView, id);
      if (topAreaBorder == null) {
        break missingId;
      }

      id = R.id.top_border;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      id = R.id.vertical_8;
      // The last required lookup. Once it succeeds, every local passed to the constructor below is
      // non-null.
      Guideline vertical8 = ViewBindings.findChildViewById(rootView, id);
      if (vertical8 == null) {
        break missingId;
      }

      // Argument order must match the constructor. Many neighbours share a type, such as the
      // Guidelines, the plain Views and the ConstraintLayouts, so a swap would compile and
      // silently bind the wrong view.
      return new FragmentTextBookBinding((ConstraintLayout) rootView, balanceView, blurView,
          binding_bookCrystalCounter, bottomAreaBorder, episodesRecycler, fontSeekbar,
          fontSizePicker, freeBalanceFragmentContainerView, guideline1, guideline2, guideline3,
          guideline4, iconBig, iconSmall, instrCloseButton, loadingTextChapter, menuRewards,
          rootLayout, snowflakes, standardSideSheet, tapArea, tapInstruction, textRecycler,
          textTabbar, title, toolbar, toolbarBack, topAreaBorder, topBorder, vertical8);
    }
    // Reached only by a break. For example, if guideline_3 is missing, guideline_1 and guideline_2
    // were already found and id still holds R.id.guideline_3. The message carries guideline_3's
    // full resource name, and later ids such as icon_big are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
