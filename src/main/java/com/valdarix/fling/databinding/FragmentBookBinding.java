/*
 * Wraps the book screen's inflated layout in an object whose fields give typed access to each of
 * its named views. Callers go through one of the two inflate methods, which create the view tree,
 * or call bind on an existing tree. bind looks up every required id below the root, one at a time
 * and in a fixed order, then hands the results to the private constructor. If a lookup comes back
 * null, bind throws an exception naming the missing resource. Three included sub-layouts are
 * exposed as their own binding objects rather than as raw views.
 */
package com.valdarix.fling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.valdarix.fling.R;
import com.valdarix.fling.widget.NestedScrollableForViewPager2;
import com.valdarix.fling.widget.PerkFlow;
import com.valdarix.fling.widget.SpicinessView;
import com.valdarix.fling.widget.UnlockButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds final references only, and the constructor is private, so every instance comes from bind
 * after all lookups have succeeded; the fields can then be read without null checks for as long as
 * the view tree lives.
 */
public final class FragmentBookBinding implements ViewBinding {
  /**
   * The top of the inflated tree as bind received it, cast to FrameLayout; getRoot returns it, and
   * it is the view to attach to or return from a host.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView authorsAndActors;

  /**
   * Typed as the app's NestedScrollableForViewPager2 widget; the same type is used for each of the
   * other block fields that wrap a horizontal list.
   */
  @NonNull
  public final NestedScrollableForViewPager2 authorsAndActorsBlock;

  /**
   * A ConstraintLayout Barrier; it has no content of its own and is exposed so code can read or
   * change which views it references.
   */
  @NonNull
  public final Barrier barrierContentWarnings;

  @NonNull
  public final Barrier barrierJourney;

  @NonNull
  public final TextView bookChaptersTotal;

  @NonNull
  public final TextView bookChaptersTotalLength;

  /**
   * A scroll view found by id below rootView, so it is a different object from rootView even
   * though its id names it as a root.
   */
  @NonNull
  public final NestedScrollView bookFragmentRoot;

  @NonNull
  public final TextView bookImagesLabel;

  @NonNull
  public final TextView bookInfo;

  @NonNull
  public final NestedScrollableForViewPager2 bookJourneyImagesBlock;

  @NonNull
  public final RecyclerView bookJourneyImagesLayout;

  @NonNull
  public final MaterialButton bookLike;

  @NonNull
  public final LottieAnimationView bookLikeAnimation;

  @NonNull
  public final TextView bookLongInfoLayout;

  @NonNull
  public final UnlockButton bookPlayButton;

  @NonNull
  public final TextView bookRating;

  @NonNull
  public final TextView bookRatingTitle;

  @NonNull
  public final TextView bookRatingValue;

  @NonNull
  public final UnlockButton bookReadButton;

  @NonNull
  public final UnlockButton bookReadFirstButton;

  @NonNull
  public final TextView bookReadMore;

  @NonNull
  public final NestedScrollableForViewPager2 bookRelatedBooksBlock;

  @NonNull
  public final TextView bookRelatedBooksLabel;

  @NonNull
  public final RecyclerView bookRelatedBooksLayout;

  @NonNull
  public final RecyclerView bookReviews;

  @NonNull
  public final NestedScrollableForViewPager2 bookReviewsBlock;

  @NonNull
  public final MaterialButton bookShowAllEpisodes;

  @NonNull
  public final NestedScrollableForViewPager2 bookThemesBlock;

  /**
   * Not a view but the binding of an included layout; its own fields reach the views inside that
   * include, and its root is the view that carries the book_themes_layout id.
   */
  @NonNull
  public final ListItemHomeCategoriesBinding bookThemesLayout;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView bookViews;

  @NonNull
  public final UnlockButton btnBuyBook;

  @NonNull
  public final ImageButton btnCloseWarning;

  @NonNull
  public final TextView btnSeeAllReviews;

  /**
   * Binding of the included buy-all-pack widget, built from the view that carries the
   * buy_all_episodes id.
   */
  @NonNull
  public final WidgetButtonBuyAllPackBinding buyAllEpisodes;

  @NonNull
  public final LinearLayout containerButtons;

  @NonNull
  public final LinearLayout containerFlingSeries;

  @NonNull
  public final LinearLayout containerJourneyImages;

  @NonNull
  public final MaterialCardView contentWarnings;

  @NonNull
  public final RecyclerView flingSeriesEpisodes;

  @NonNull
  public final NestedScrollableForViewPager2 flingSeriesEpisodesBlock;

  @NonNull
  public final AppCompatImageView icArrowReviews;

  @NonNull
  public final ImageView icArrowWarning;

  @NonNull
  public final AppCompatImageView icStar;

  @NonNull
  public final ImageView icWarning;

  @NonNull
  public final ConstraintLayout perks1;

  @NonNull
  public final ConstraintLayout perks2;

  /**
   * Binding of the included review block, built from the view that carries the review_layout id.
   */
  @NonNull
  public final BlockBookReviewBinding reviewLayout;

  @NonNull
  public final TextView reviewsTitle;

  /**
   * Declared as a plain View, so only View methods such as click listeners are available on it
   * without a cast.
   */
  @NonNull
  public final View seeAllReviewsTouchZone;

  @NonNull
  public final TextView seriesLabel;

  @NonNull
  public final SpicinessView spicinessLevel;

  @NonNull
  public final TextView textBookLanguage;

  @NonNull
  public final RecyclerView textRecycler;

  @NonNull
  public final FadingEdgeLayout textRecyclerContainer;

  @NonNull
  public final ConstraintLayout warningPerkContainer;

  @NonNull
  public final MaterialCardView warningsCard;

  @NonNull
  public final PerkFlow warningsFirst;

  @NonNull
  public final PerkFlow warningsSecond;

  /**
   * Only bind calls this, with every argument already checked for null. Many parameters share a
   * type, for example more than a dozen are TextView, so swapping two arguments at the call site
   * would still compile but would silently wire a field to the wrong view.
   */
  private FragmentBookBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView authorsAndActors,
      @NonNull NestedScrollableForViewPager2 authorsAndActorsBlock,
      @NonNull Barrier barrierContentWarnings, @NonNull Barrier barrierJourney,
      @NonNull TextView bookChaptersTotal, @NonNull TextView bookChaptersTotalLength,
      @NonNull NestedScrollView bookFragmentRoot, @NonNull TextView bookImagesLabel,
      @NonNull TextView bookInfo,
      @NonNull NestedScrollableForViewPager2 bookJourneyImagesBlock,
      @NonNull RecyclerView bookJourneyImagesLayout, @NonNull MaterialButton bookLike,
      @NonNull LottieAnimationView bookLikeAnimation, @NonNull TextView bookLongInfoLayout,
      @NonNull UnlockButton bookPlayButton, @NonNull TextView bookRating,
      @NonNull TextView bookRatingTitle, @NonNull TextView bookRatingValue,
      @NonNull UnlockButton bookReadButton, @NonNull UnlockButton bookReadFirstButton,
      @NonNull TextView bookReadMore,
      @NonNull NestedScrollableForViewPager2 bookRelatedBooksBlock,
      @NonNull TextView bookRelatedBooksLabel, @NonNull RecyclerView bookRelatedBooksLayout,
      @NonNull RecyclerView bookReviews,
      @NonNull NestedScrollableForViewPager2 bookReviewsBlock,
      @NonNull MaterialButton bookShowAllEpisodes,
      @NonNull NestedScrollableForViewPager2 bookThemesBlock,
      @NonNull ListItemHomeCategoriesBinding bookThemesLayout, @NonNull TextView bookTitle,
      @NonNull TextView bookViews, @NonNull UnlockButton btnBuyBook,
      @NonNull ImageButton btnCloseWarning, @NonNull TextView btnSeeAllReviews,
      @NonNull WidgetButtonBuyAllPackBinding buyAllEpisodes,
      @NonNull LinearLayout containerButtons, @NonNull LinearLayout containerFlingSeries,
      @NonNull LinearLayout containerJourneyImages, @NonNull MaterialCardView contentWarnings,
      @NonNull RecyclerView flingSeriesEpisodes,
      @NonNull NestedScrollableForViewPager2 flingSeriesEpisodesBlock,
      @NonNull AppCompatImageView icArrowReviews, @NonNull ImageView icArrowWarning,
      @NonNull AppCompatImageView icStar, @NonNull ImageView icWarning,
      @NonNull ConstraintLayout perks1, @NonNull ConstraintLayout perks2,
      @NonNull BlockBookReviewBinding reviewLayout, @NonNull TextView reviewsTitle,
      @NonNull View seeAllReviewsTouchZone, @NonNull TextView seriesLabel,
      @NonNull SpicinessView spicinessLevel, @NonNull TextView textBookLanguage,
      @NonNull RecyclerView textRecycler, @NonNull FadingEdgeLayout textRecyclerContainer,
      @NonNull ConstraintLayout warningPerkContainer, @NonNull MaterialCardView warningsCard,
      @NonNull PerkFlow warningsFirst, @NonNull PerkFlow warningsSecond) {
    // Plain stores with no checks; the non-null guarantee rests entirely on bind having verified
    // each lookup first.
    this.rootView = rootView;
    this.authorsAndActors = authorsAndActors;
    this.authorsAndActorsBlock = authorsAndActorsBlock;
    this.barrierContentWarnings = barrierContentWarnings;
    this.barrierJourney = barrierJourney;
    this.bookChaptersTotal = bookChaptersTotal;
    this.bookChaptersTotalLength = bookChaptersTotalLength;
    this.bookFragmentRoot = bookFragmentRoot;
    this.bookImagesLabel = bookImagesLabel;
    this.bookInfo = bookInfo;
    this.bookJourneyImagesBlock = bookJourneyImagesBlock;
    this.bookJourneyImagesLayout = bookJourneyImagesLayout;
    this.bookLike = bookLike;
    this.bookLikeAnimation = bookLikeAnimation;
    this.bookLongInfoLayout = bookLongInfoLayout;
    this.bookPlayButton = bookPlayButton;
    this.bookRating = bookRating;
    this.bookRatingTitle = bookRatingTitle;
    this.bookRatingValue = bookRatingValue;
    this.bookReadButton = bookReadButton;
    this.bookReadFirstButton = bookReadFirstButton;
    this.bookReadMore = bookReadMore;
    this.bookRelatedBooksBlock = bookRelatedBooksBlock;
    this.bookRelatedBooksLabel = bookRelatedBooksLabel;
    this.bookRelatedBooksLayout = bookRelatedBooksLayout;
    this.bookReviews = bookReviews;
    this.bookReviewsBlock = bookReviewsBlock;
    this.bookShowAllEpisodes = bookShowAllEpisodes;
    this.bookThemesBlock = bookThemesBlock;
    this.bookThemesLayout = bookThemesLayout;
    this.bookTitle = bookTitle;
    this.bookViews = bookViews;
    this.btnBuyBook = btnBuyBook;
    this.btnCloseWarning = btnCloseWarning;
    this.btnSeeAllReviews = btnSeeAllReviews;
    this.buyAllEpisodes = buyAllEpisodes;
    this.containerButtons = containerButtons;
    this.containerFlingSeries = containerFlingSeries;
    this.containerJourneyImages = containerJourneyImages;
    this.contentWarnings = contentWarnings;
    this.flingSeriesEpisodes = flingSeriesEpisodes;
    this.flingSeriesEpisodesBlock = flingSeriesEpisodesBlock;
    this.icArrowReviews = icArrowReviews;
    this.icArrowWarning = icArrowWarning;
    this.icStar = icStar;
    this.icWarning = icWarning;
    this.perks1 = perks1;
    this.perks2 = perks2;
    this.reviewLayout = reviewLayout;
    this.reviewsTitle = reviewsTitle;
    this.seeAllReviewsTouchZone = seeAllReviewsTouchZone;
    this.seriesLabel = seriesLabel;
    this.spicinessLevel = spicinessLevel;
    this.textBookLanguage = textBookLanguage;
    this.textRecycler = textRecycler;
    this.textRecyclerContainer = textRecyclerContainer;
    this.warningPerkContainer = warningPerkContainer;
    this.warningsCard = warningsCard;
    this.warningsFirst = warningsFirst;
    this.warningsSecond = warningsSecond;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to generate layout params from, so layout_
    // attributes on the root tag are not applied until the root is added to some parent later.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params even when attachToParent is false; when attachToParent is
   * true the parent must be non-null, or addView below throws a NullPointerException.
   */
  @NonNull
  public static FragmentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than the parent, and bind receives the right view; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_book, parent, false);
    // Attaching happens before bind, but bind searches only below root, so the result does not
    // depend on whether root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that failed
    // and can be named in the error.
    int id;
    // A labeled block in place of nested ifs: any break jumps straight past the return to the
    // error code, and the normal path returns from inside the block, so the throw is reached only
    // on a miss.
    missingId: {
      id = R.id.authors_and_actors;
      // Searches the views below rootView for this id; a null result means the layout has no view
      // with that id and is treated as fatal.
      RecyclerView authorsAndActors = ViewBindings.findChildViewById(rootView, id);
      if (authorsAndActors == null) {
        // For example, if book_like were absent, the first eleven lookups succeed, id is left as
        // R.id.book_like, and control jumps to the throw with that id.
        break missingId;
      }

      id = R.id.authors_and_actors_block;
      NestedScrollableForViewPager2 authorsAndActorsBlock = ViewBindings.findChildViewById(rootView, id);
      if (authorsAndActorsBlock == null) {
        break missingId;
      }

      id = R.id.barrier_content_warnings;
      Barrier barrierContentWarnings = ViewBindings.findChildViewById(rootView, id);
      if (barrierContentWarnings == null) {
        break missingId;
      }

      id = R.id.barrier_journey;
      Barrier barrierJourney = ViewBindings.findChildViewById(rootView, id);
      if (barrierJourney == null) {
        break missingId;
      }

      id = R.id.book_chapters_total;
      TextView bookChaptersTotal = ViewBindings.findChildViewById(rootView, id);
      if (bookChaptersTotal == null) {
        break missingId;
      }

      id = R.id.book_chapters_total_length;
      TextView bookChaptersTotalLength = ViewBindings.findChildViewById(rootView, id);
      if (bookChaptersTotalLength == null) {
        break missingId;
      }

      id = R.id.book_fragment_root;
      // Found by id like any other child, not assumed to be rootView, which is why rootView is
      // cast to FrameLayout separately at the end.
      NestedScrollView bookFragmentRoot = ViewBindings.findChildViewById(rootView, id);
      if (bookFragmentRoot == null) {
        break missingId;
      }

      id = R.id.book_images_label;
      TextView bookImagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookImagesLabel == null) {
        break missingId;
      }

      id = R.id.book_info;
      TextView bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_journey_images_block;
      NestedScrollableForViewPager2 bookJourneyImagesBlock = ViewBindings.findChildViewById(rootView, id);
      if (bookJourneyImagesBlock == null) {
        break missingId;
      }

      id = R.id.book_journey_images_layout;
      RecyclerView bookJourneyImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookJourneyImagesLayout == null) {
        break missingId;
      }

      id = R.id.book_like;
      MaterialButton bookLike = ViewBindings.findChildViewById(rootView, id);
      if (bookLike == null) {
        break missingId;
      }

      id = R.id.book_like_animation;
      LottieAnimationView bookLikeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (bookLikeAnimation == null) {
        break missingId;
      }

      id = R.id.book_long_info_layout;
      TextView bookLongInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLongInfoLayout == null) {
        break missingId;
      }

      id = R.id.book_play_button;
      UnlockButton bookPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (bookPlayButton == null) {
        break missingId;
      }

      id = R.id.book_rating;
      TextView bookRating = ViewBindings.findChildViewById(rootView, id);
      if (bookRating == null) {
        break missingId;
      }

      id = R.id.book_rating_title;
      TextView bookRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookRatingTitle == null) {
        break missingId;
      }

      id = R.id.book_rating_value;
      TextView bookRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (bookRatingValue == null) {
        break missingId;
      }

      id = R.id.book_read_button;
      UnlockButton bookReadButton = ViewBindings.findChildViewById(rootView, id);
      if (bookReadButton == null) {
        break missingId;
      }

      id = R.id.book_read_first_button;
      UnlockButton bookReadFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (bookReadFirstButton == null) {
        break missingId;
      }

      id = R.id.book_read_more;
      TextView bookReadMore = ViewBindings.findChildViewById(rootView, id);
      if (bookReadMore == null) {
        break missingId;
      }

      id = R.id.book_related_books_block;
      NestedScrollableForViewPager2 bookRelatedBooksBlock = ViewBindings.findChildViewById(rootView, id);
      if (bookRelatedBooksBlock == null) {
        break missingId;
      }

      id = R.id.book_related_books_label;
      TextView bookRelatedBooksLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookRelatedBooksLabel == null) {
        break missingId;
      }

      id = R.id.book_related_books_layout;
      RecyclerView bookRelatedBooksLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookRelatedBooksLayout == null) {
        break missingId;
      }

      id = R.id.book_reviews;
      RecyclerView bookReviews = ViewBindings.findChildViewById(rootView, id);
      if (bookReviews == null) {
        break missingId;
      }

      id = R.id.book_reviews_block;
      NestedScrollableForViewPager2 bookReviewsBlock = ViewBindings.findChildViewById(rootView, id);
      if (bookReviewsBlock == null) {
        break missingId;
      }

      id = R.id.book_show_all_episodes;
      MaterialButton bookShowAllEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (bookShowAllEpisodes == null) {
        break missingId;
      }

      id = R.id.book_themes_block;
      NestedScrollableForViewPager2 bookThemesBlock = ViewBindings.findChildViewById(rootView, id);
      if (bookThemesBlock == null) {
        break missingId;
      }

      id = R.id.book_themes_layout;
      // An included layout is found as a plain View first, because only its root carries this id;
      // its inner views are reached through the binding made next.
      View bookThemesLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookThemesLayout == null) {
        break missingId;
      }
      // Built only after the null check, so it is never given a missing view; any check of the
      // include's own children happens inside this call rather than through missingId here.
      ListItemHomeCategoriesBinding bookThemesLayoutBinding = ListItemHomeCategoriesBinding.bind(bookThemesLayout);

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.book_views;
      TextView bookViews = ViewBindings.findChildViewById(rootView, id);
      if (bookViews == null) {
        break missingId;
      }

      id = R.id.btn_buy_book;
      UnlockButton btnBuyBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyBook == null) {
        break missingId;
      }

      id = R.id.btn_close_warning;
      ImageButton btnCloseWarning = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseWarning == null) {
        break missingId;
      }

      id = R.id.btn_see_all_reviews;
      TextView btnSeeAllReviews = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAllReviews == null) {
        break missingId;
      }

      id = R.id.buy_all_episodes;
      // Same include pattern as the themes layout: find the root by id, check it for null, then
      // bind it.
      View buyAllEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (buyAllEpisodes == null) {
        break missingId;
      }
      // Done in the middle of the lookup sequence, so if this call throws, the remaining lookups
      // below are never attempted.
      WidgetButtonBuyAllPackBinding buyAllEpisodesBinding = WidgetButtonBuyAllPackBinding.bind(buyAllEpisodes);

      id = R.id.container_buttons;
      LinearLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      id = R.id.container_fling_series;
      LinearLayout containerFlingSeries = ViewBindings.findChildViewById(rootView, id);
      if (containerFlingSeries == null) {
        break missingId;
      }

      id = R.id.container_journey_images;
      LinearLayout containerJourneyImages = ViewBindings.findChildViewById(rootView, id);
      if (containerJourneyImages == null) {
        break missingId;
      }

      id = R.id.content_warnings;
      MaterialCardView contentWarnings = ViewBindings.findChildViewById(rootView, id);
      if (contentWarnings == null) {
        break missingId;
      }

      id = R.id.fling_series_episodes;
      RecyclerView flingSeriesEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (flingSeriesEpisodes == null) {
        break missingId;
      }

      id = R.id.fling_series_episodes_block;
      NestedScrollableForViewPager2 flingSeriesEpisodesBlock = ViewBindings.findChildViewById(rootView, id);
      if (flingSeriesEpisodesBlock == null) {
        break missingId;
      }

      id = R.id.ic_arrow_reviews;
      AppCompatImageView icArrowReviews = ViewBindings.findChildViewById(rootView, id);
      if (icArrowReviews == null) {
        break missingId;
      }

      id = R.id.ic_arrow_warning;
      ImageView icArrowWarning = ViewBindings.findChildViewById(rootView, id);
      if (icArrowWarning == null) {
        break missingId;
      }

      id = R.id.ic_star;
      AppCompatImageView icStar = ViewBindings.findChildViewById(rootView, id);
      if (icStar == null) {
        break missingId;
      }

      id = R.id.ic_warning;
      ImageView icWarning = ViewBindings.findChildViewById(rootView, id);
      if (icWarning == null) {
        break missingId;
      }

      id = R.id.perks_1;
      ConstraintLayout perks1 = ViewBindings.findChildViewById(rootView, id);
      if (perks1 == null) {
        break missingId;
      }

      id = R.id.perks_2;
      ConstraintLayout perks2 = ViewBindings.findChildViewById(rootView, id);
      if (perks2 == null) {
        break missingId;
      }

      id = R.id.review_layout;
      // Third include; like the other two, only its root view is checked here.
      View reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }
      // The raw included view is not kept; only its binding is passed on to the constructor.
      BlockBookReviewBinding reviewLayoutBinding = BlockBookReviewBinding.bind(reviewLayout);

      id = R.id.reviews_title;
      TextView reviewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewsTitle == null) {
        break missingId;
      }

      id = R.id.see_all_reviews_touch_zone;
      // Looked up with the base View type, so any class of view with this id passes the check.
      View seeAllReviewsTouchZone = ViewBindings.findChildViewById(rootView, id);
      if (seeAllReviewsTouchZone == null) {
        break missingId;
      }

      id = R.id.series_label;
      TextView seriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (seriesLabel == null) {
        break missingId;
      }

      id = R.id.spiciness_level;
      SpicinessView spicinessLevel = ViewBindings.findChildViewById(rootView, id);
      if (spicinessLevel == null) {
        break missingId;
      }

      id = R.id.text_book_language;
      TextView textBookLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textBookLanguage == null) {
        break missingId;
      }

      id = R.id.text_recycler;
      RecyclerView textRecycler = ViewBindings.findChildViewById(rootView, id);
      if (textRecycler == null) {
        break missingId;
      }

      id = R.id.text_recycler_container;
      // FadingEdgeLayout comes from a third-party library; the check here only ensures that a view
      // with this id exists and is of that class.
      FadingEdgeLayout textRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (textRecyclerContainer == null) {
        break missingId;
      }

      id = R.id.warning_perk_container;
      ConstraintLayout warningPerkContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningPerkContainer == null) {
        break missingId;
      }

      id = R.id.warnings_card;
      MaterialCardView warningsCard = ViewBindings.findChildViewById(rootView, id);
      if (warningsCard == null) {
        break missingId;
      }

      id = R.id.warnings_first;
      PerkFlow warningsFirst = ViewBindings.findChildViewById(rootView, id);
      if (warningsFirst == null) {
        break missingId;
      }

      id = R.id.warnings_second;
      PerkFlow warningsSecond = ViewBindings.findChildViewById(rootView, id);
      if (warningsSecond == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. Arguments are positional and must
      // follow the constructor's parameter order; the three include slots take the binding
      // objects, not the raw views.
      return new FragmentBookBinding((FrameLayout) rootView, authorsAndActors,
          authorsAndActorsBlock, barrierContentWarnings, barrierJourney, bookChaptersTotal,
          bookChaptersTotalLength, bookFragmentRoot, bookImagesLabel, bookInfo,
          bookJourneyImagesBlock, bookJourneyImagesLayout, bookLike, bookLikeAnimation,
          bookLongInfoLayout, bookPlayButton, bookRating, bookRatingTitle, bookRatingValue,
          bookReadButton, bookReadFirstButton, bookReadMore, bookRelatedBooksBlock,
          bookRelatedBooksLabel, bookRelatedBooksLayout, bookReviews, bookReviewsBlock,
          bookShowAllEpisodes, bookThemesBlock, bookThemesLayoutBinding, bookTitle, bookViews,
          btnBuyBook, btnCloseWarning, btnSeeAllReviews, buyAllEpisodesBinding, containerButtons,
          containerFlingSeries, containerJourneyImages, contentWarnings, flingSeriesEpisodes,
          flingSeriesEpisodesBlock, icArrowReviews, icArrowWarning, icStar, icWarning, perks1,
          perks2, reviewLayoutBinding, reviewsTitle, seeAllReviewsTouchZone, seriesLabel, spicinessLevel,
          textBookLanguage, textRecycler, textRecyclerContainer, warningPerkContainer, warningsCard,
          warningsFirst, warningsSecond);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into the full resource name, in the form package:id/entry, for example ending in
    // id/book_like in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the resource name appended, so the crash message
    // shows which view the layout lacks instead of a bare numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
