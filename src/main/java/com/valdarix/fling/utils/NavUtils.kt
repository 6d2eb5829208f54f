/*
 * Extension helpers that tie screen navigation to analytics and small UI tasks. They navigate
 * while tagging a "source" argument, or navigate while swallowing unresolved-route errors. They
 * map destinations, fragments and bottom-menu items to analytics source strings or events, draw a
 * custom count badge on bottom-navigation tabs, and open the crystal-purchase dialogs. Unknown
 * inputs fall back to "unknown", or to null for menu events, and are reported through
 * NavUtils.reportAnalyticsError or Log.e.
 */
package com.valdarix.fling.utils

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.feature.chat.ui.ChatFragment
import com.valdarix.fling.feature.gifts.ui.RewardsFragment
import com.valdarix.fling.feature.library.LibraryFragment
import com.valdarix.fling.feature.paywall_with_offers.ui.PaywallWithBookDialog
import com.valdarix.fling.ui.audio.AudioPlayerFragment
import com.valdarix.fling.ui.book.BookRootFragment
import com.valdarix.fling.ui.book.BookSoonFragment
import com.valdarix.fling.ui.home.CategoryBooksFragment
import com.valdarix.fling.ui.home.HomeFragment
import com.valdarix.fling.ui.search.SearchMainFragment
import com.valdarix.fling.ui.shortstories.ShortStoriesFragment
import com.valdarix.fling.ui.store.GiftsFragmentDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The caller's bundle is reused and changed in place, so its "source" key is overwritten. With
 * null args, a new bundle holding only "source" is sent.
 */
fun NavController.navigateWithSource(source: String, action: Int, args: Bundle?) {
    val bundle = args ?: Bundle()
    bundle.putString("source", source)
    this.navigate(action, bundle)
}

/**
 * A positive count shows both the text and its card background, and zero or a negative value hides
 * both. If the tab is not found or the text view is null, nothing changes. A null card is simply
 * not toggled.
 */
fun BottomNavigationView.setBadge(tabResId: Int, badgeValue: Int) {
    // Called on the View so the badge helper below is used, not the bar's own getOrCreateBadge.
    val result = (this as View).getOrCreateBadge(tabResId)
    result?.first?.let { textView ->
        if (badgeValue > 0) {
            textView.text = badgeValue.toString()
            result.second?.isVisible = true
            textView.isVisible = true
        } else {
            result.second?.isVisible = false
            textView.isVisible = false
        }
    }
}

/**
 * Searches this view's tree for the tab by its menu item id and returns null if there is none.
 * Whether a badge already exists is judged by the text view alone. When it is missing, the badge
 * layout is attached to the tab and both views are looked up again, so later calls reuse the same
 * views instead of inflating again.
 */
private fun View.getOrCreateBadge(
    @IdRes menuItemId: Int
): Pair<TextView?, CardView?>? {
    val menuItemView = findViewById<ViewGroup>(menuItemId)
    return if (menuItemView != null) {
        var badgeBackground: CardView? = menuItemView.findViewById(R.id.bg_badge)
        var badgeText: TextView? = menuItemView.findViewById(R.id.menu_item_badge)
        if (badgeText == null) {
            // Badge views are inflated into the tab on first use
            LayoutInflater.from(menuItemView.context)
                .inflate(R.layout.bottom_nav_badge, menuItemView, true)
            badgeText = menuItemView.findViewById(R.id.menu_item_badge)
            badgeBackground = menuItemView.findViewById(R.id.bg_badge)
        }
        Pair(badgeText, badgeBackground)
    } else {
        null
    }
}

internal fun NavDestination?.toSource(): String {
    // A null destination becomes -1 and falls to the else branch, which reports "null". For
    // example, nav_library gives "mybooks".
    return when (this?.id ?: -1) {
        R.id.nav_home -> "home"
        R.id.nav_discover -> "discover"
        R.id.nav_library -> "mybooks"
        R.id.nav_search -> "search"
        R.id.nav_short_stories -> "short_stories"
        R.id.nav_book -> "book_title"
        R.id.nav_gifts -> "gifts"
        R.id.nav_category -> "collection"
        else -> {
            NavUtils.reportAnalyticsError("source unlnown: $this")
            "unknown"
        }
    }
}

/**
 * Differs from toGeneralSourceType only for the two book fragments, which give "book_title" here
 * and "book" there. A null or unlisted fragment is only logged, not reported as an analytics
 * error, and yields "unknown".
 */
internal fun Fragment?.toAnalyticsSource(): String {
    return when (this) {
        is HomeFragment -> "home"
        is LibraryFragment -> "mybooks"
        is SearchMainFragment -> "search"
        is BookRootFragment -> "book_title"
        is BookSoonFragment -> "book_title"
        is CategoryBooksFragment -> "category"
        is RewardsFragment -> "gifts"
        is ChatFragment -> "chats"
        is AudioPlayerFragment -> "player"
        is ShortStoriesFragment -> "short_stories"
        else -> {
            Log.e("NavUtils", "unknown fragemnt: $this")
            "unknown"
        }
    }
}

/**
 * Same mapping as toAnalyticsSource, except both book fragments collapse to "book".
 */
internal fun Fragment?.toGeneralSourceType(): String {
    return when (this) {
        is HomeFragment -> "home"
        is LibraryFragment -> "mybooks"
        is SearchMainFragment -> "search"
        is BookRootFragment -> "book"
        is BookSoonFragment -> "book"
        is CategoryBooksFragment -> "category"
        is RewardsFragment -> "gifts"
        is ChatFragment -> "chats"
        is AudioPlayerFragment -> "player"
        is ShortStoriesFragment -> "short_stories"
        else -> {
            Log.e("NavUtils", "unknown fragemnt: $this")
            "unknown"
        }
    }
}

/**
 * The source names the tab the user is leaving, and the event names the tab being opened. For
 * example, tapping nav_home while on nav_library gives HomeOpened("menu_mybooks"), and a null
 * current id gives "menu_unknown". An unmapped tapped item is reported and returns null, so
 * callers must handle having no event.
 */
internal fun MenuItem.toAnalyticsEvent(currentItemId: Int?): AnalyticsEvent? {
    val source = "menu_${getSourceIdFromMenu(currentItemId)}"
    return when (this.itemId) {
        R.id.nav_soon -> AnalyticsEvent.SoonOpened(source)
        R.id.nav_discover -> AnalyticsEvent.DiscoverOpened(source)
        R.id.nav_home -> AnalyticsEvent.HomeOpened(source)
        R.id.nav_library -> AnalyticsEvent.MyBooksOpened(source)
        R.id.nav_profile -> AnalyticsEvent.ProfileOpened(source)
        R.id.nav_chats -> AnalyticsEvent.ChatOpened(source)
        R.id.nav_gifts -> AnalyticsEvent.MonetizationGiftsOpened(source)
        R.id.nav_watch -> AnalyticsEvent.WatchOpened(source)
        R.id.nav_rewards -> AnalyticsEvent.RewardsClicked(source)
        R.id.nav_short_stories -> AnalyticsEvent.ShortStoriesScreenOpened(source)
        else -> {
            NavUtils.reportAnalyticsError("Failed to log menu item: $this")
            null
        }
    }
}

/**
 * Several ids share a label: nav_gifts and nav_rewards both give "gifts", and nav_home and
 * nav_profile both give "home". Unlike the other mappers, a null or unlisted id returns "unknown"
 * without logging or reporting.
 */
internal fun getSourceIdFromMenu(currentItemId: Int?): String {
    when (currentItemId) {
        R.id.nav_soon -> return "soon"
        R.id.nav_book -> return "book"
        R.id.nav_chats -> return "chat"
        R.id.nav_discover -> return "discover"
        R.id.nav_gifts -> return "gifts"
        R.id.nav_rewards -> return "gifts"
        R.id.nav_home -> return "home"
        R.id.nav_library -> return "mybooks"
        R.id.nav_profile -> return "home"
        R.id.nav_search -> return "search"
        R.id.nav_short_stories -> return "short_stories"
        else -> {
            return "unknown"
        }
    }
}

/**
 * Opens the paywall variant with the given source, using the fragment tag "NewPaywall". The
 * variant below opens the gifts dialog without a source, under the tag "GiftsDialog".
 */
fun GiftsFragmentDialog.CrystalDemandData.showBuyMissingCrystals(source: String, fm: FragmentManager) {
    PaywallWithBookDialog.newInstance(source, this).showSingle(
        fm,
        "NewPaywall"
    )
}

fun GiftsFragmentDialog.CrystalDemandData.showBuyMissingCrystalsWithoutPremium(fm: FragmentManager) {
    GiftsFragmentDialog.newInstance(this).showSingle(
        fm,
        "GiftsDialog"
    )
}

/**
 * Only IllegalArgumentException is caught; NavController throws it when the id cannot be resolved
 * from the current destination. In that case the navigation is skipped, and the error is logged
 * and recorded to Crashlytics. Any other exception still propagates.
 */
fun NavController.navigateSafe(@IdRes resId: Int, args: Bundle? = null) {
    try {
        this.navigate(resId, args, null)
    } catch (exception: IllegalArgumentException) {
        Log.e("NavigateSafe", "Failed to navigate", exception)
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}

/**
 * The JVM name is needed because this function and the extension above compile to static methods
 * with the same parameter types. Without it, their JVM signatures would clash.
 */
@JvmName("navigateSafeWith")
fun navigateSafe(controller: NavController, @IdRes actionId: Int, args: Bundle? = null) =
    controller.navigateSafe(actionId, args)
