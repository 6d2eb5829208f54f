/*
 * Binds the onboarding result screen: a LinearLayout root holding four plain decor views, a final
 * decor image, two text views, an end button, a progress bar and four card tiles. inflate builds
 * the tree from fragment_on_boarding_result and hands it to bind. bind checks all thirteen
 * children in a fixed order and builds the binding only if every one exists. On the first missing
 * child it stops and throws a NullPointerException naming that ID, so any field a caller reads is
 * non-null.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.valdarix.fling.R;

/**
 * Holds the views of fragment_on_boarding_result (hand-written in the style of a generated view binding).
 */
public final class FragmentOnBoardingResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any widget class for the four decor slots without
   * breaking the lookup.
   */
  @NonNull
  public final View onBoardingDecor1;

  @NonNull
  public final View onBoardingDecor2;

  @NonNull
  public final View onBoardingDecor3;

  @NonNull
  public final View onBoardingDecor4;

  /**
   * Unlike the four numbered decor views, this one must be an ImageView, or the lookup fails with
   * a ClassCastException.
   */
  @NonNull
  public final ImageView onBoardingDecorFinal;

  @NonNull
  public final TextView onBoardingFindingStoriesText;

  @NonNull
  public final TextView onBoardingReadyText;

  @NonNull
  public final MaterialButton onBoardingResultEndButton;

  /**
   * The progress bar for this screen; this class only binds it and sets no value or visibility.
   */
  @NonNull
  public final ProgressBar onBoardingResultProgress;

  /**
   * The four tiles are CardView; a tile declared as another class in the layout fails on
   * assignment in bind.
   */
  @NonNull
  public final CardView onBoardingTile1;

  @NonNull
  public final CardView onBoardingTile2;

  @NonNull
  public final CardView onBoardingTile3;

  @NonNull
  public final CardView onBoardingTile4;

  /**
   * Thirteen child references plus the root, all checked in bind before this private constructor
   * runs.
   */
  private FragmentOnBoardingResultBinding(@NonNull LinearLayout rootView, @NonNull View onBoardingDecor1, @NonNull View onBoardingDecor2, @NonNull View onBoardingDecor3, @NonNull View onBoardingDecor4, @NonNull ImageView onBoardingDecorFinal, @NonNull TextView onBoardingFindingStoriesText, @NonNull TextView onBoardingReadyText, @NonNull MaterialButton onBoardingResultEndButton, @NonNull ProgressBar onBoardingResultProgress, @NonNull CardView onBoardingTile1, @NonNull CardView onBoardingTile2, @NonNull CardView onBoardingTile3, @NonNull CardView onBoardingTile4) {
    this.rootView = rootView;
    this.onBoardingDecor1 = onBoardingDecor1;
    this.onBoardingDecor2 = onBoardingDecor2;
    this.onBoardingDecor3 = onBoardingDecor3;
    this.onBoardingDecor4 = onBoardingDecor4;
    this.onBoardingDecorFinal = onBoardingDecorFinal;
    this.onBoardingFindingStoriesText = onBoardingFindingStoriesText;
    this.onBoardingReadyText = onBoardingReadyText;
    this.onBoardingResultEndButton = onBoardingResultEndButton;
    this.onBoardingResultProgress = onBoardingResultProgress;
    this.onBoardingTile1 = onBoardingTile1;
    this.onBoardingTile2 = onBoardingTile2;
    this.onBoardingTile3 = onBoardingTile3;
    this.onBoardingTile4 = onBoardingTile4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because attaching is done by parent.addView
   * after inflation.
   */
  @NonNull
  public static FragmentOnBoardingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root is returned itself, not the parent, which bind
    // needs as its starting view.
    View root = inflater.inflate(R.layout.fragment_on_boarding_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first view
    // that failed.
    missingId: {
      id = R.id.on_boarding_decor1;
      // Because this target is plain View, any view carrying the ID passes; only a missing ID
      // stops binding here.
      View onBoardingDecor1 = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDecor1 == null) {
        break missingId;
      }

      id = R.id.on_boarding_decor2;
      View onBoardingDecor2 = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDecor2 == null) {
        break missingId;
      }

      id = R.id.on_boarding_decor3;
      View onBoardingDecor3 = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDecor3 == null) {
        break missingId;
      }

      id = R.id.on_boarding_decor4;
      View onBoardingDecor4 = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDecor4 == null) {
        break missingId;
      }

      id = R.id.on_boarding_decor_final;
      ImageView onBoardingDecorFinal = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDecorFinal == null) {
        break missingId;
      }

      id = R.id.on_boarding_finding_stories_text;
      TextView onBoardingFindingStoriesText = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingFindingStoriesText == null) {
        break missingId;
      }

      id = R.id.on_boarding_ready_text;
      TextView onBoardingReadyText = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingReadyText == null) {
        break missingId;
      }

      id = R.id.on_boarding_result_end_button;
      MaterialButton onBoardingResultEndButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingResultEndButton == null) {
        break missingId;
      }

      id = R.id.on_boarding_result_progress;
      ProgressBar onBoardingResultProgress = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingResultProgress == null) {
        break missingId;
      }

      // Lookup order decides what gets reported: if only tile4 is absent, twelve lookups succeed
      // first and the error names on_boarding_tile4.
      id = R.id.on_boarding_tile1;
      CardView onBoardingTile1 = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingTile1 == null) {
        break missingId;
      }

      id = R.id.on_boarding_tile2;
      CardView onBoardingTile2 = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingTile2 == null) {
        break missingId;
      }

      id = R.id.on_boarding_tile3;
      CardView onBoardingTile3 = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingTile3 == null) {
        break missingId;
      }

      id = R.id.on_boarding_tile4;
      CardView onBoardingTile4 = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingTile4 == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; every other argument has already passed its null
      // check.
      return new FragmentOnBoardingResultBinding((LinearLayout) rootView, onBoardingDecor1, onBoardingDecor2, onBoardingDecor3, onBoardingDecor4, onBoardingDecorFinal, onBoardingFindingStoriesText, onBoardingReadyText, onBoardingResultEndButton, onBoardingResultProgress, onBoardingTile1, onBoardingTile2, onBoardingTile3, onBoardingTile4);
    }
    // Reached only through a break, so id always holds an ID that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
