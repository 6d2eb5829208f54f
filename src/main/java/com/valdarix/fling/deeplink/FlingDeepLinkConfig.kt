/*
 * Builds lookup tables that map each FlingDeepLink to a handler lambda, which receives the link's
 * query parameters as a string map. create merges the common handlers with the flavoured ones, and
 * those handlers act on a live MainActivity by navigating, showing dialogs, logging analytics or
 * writing storage. createDeferredLinks returns a separate, smaller table that needs no activity
 * and only stores parameter values in AppLocalStorage.
 */
package com.valdarix.fling.deeplink

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.abtest.ShortStoriesGroup
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.feature.support.SupportFragment
import com.valdarix.fling.feature.wheel.startWheelDiscountPush
import com.valdarix.fling.feature.wheel.ui.WheelDialog
import com.valdarix.fling.ui.store.StorePage
import com.valdarix.fling.utils.getUserSegment
import com.valdarix.fling.utils.showSingle
import kotlinx.coroutines.launch

/**
 * Holds no state. Each call builds fresh maps whose lambdas capture the given activity or storage,
 * so they keep a reference to it for as long as the map is held.
 */
object FlingDeepLinkConfig {

    /**
     * Map.plus keeps the right-hand value for a duplicate key, so a flavoured handler would
     * replace a common one registered under the same FlingDeepLink.
     */
    fun create(activity: MainActivity): Map<FlingDeepLink, (Map<String, String>) -> Unit> {
        return getCommonDeeplinks(activity)
            .plus(getFlavouredDeeplinks(activity))
    }

    fun createDeferredLinks(appLocalStorage: AppLocalStorage): Map<FlingDeepLink, (Map<String, String>) -> Unit> {
        return getDeferredDeeplinks(appLocalStorage)
    }

    private fun getCommonDeeplinks(activity: MainActivity): Map<FlingDeepLink, (Map<String, String>) -> Unit> {
        return mapOf(
            FlingDeepLink.Player to { activity.lifecycleScope.launch { activity.player.show(source = "deeplink") } },
            FlingDeepLink.PlayerWithBook to { activity.player.show(source = "deeplink", bookId = it["bookId"]) },
            FlingDeepLink.BookPage to {
                // A link without bookId yields null here, and that null goes unchanged into both
                // the analytics call and the navigation bundle.
                val bookId = it["bookId"]
                activity.analytics.reportEventOpenBook(bookId, getUserSegment(activity.appStorage))
                activity.navController.navigate(R.id.nav_book, bundleOf("bookId" to bookId))
            },
            FlingDeepLink.TextBookReader to {
                activity.navController.navigate(
                    R.id.nav_text_book,
                    bundleOf("bookId" to it["bookId"], "sourceFrom" to "deeplink")
                )
            },
            FlingDeepLink.Soon to {
                activity.analytics.reportEventDiscoverOpened()
                activity.navController.navigate(R.id.nav_discover, bundleOf("positionSection" to 4))
            },
            FlingDeepLink.Collection to {
                // Collection and Category open the same nav_category destination from the same
                // catId parameter; only the groupType argument tells them apart.
                activity.navController.navigate(
                    R.id.nav_category, bundleOf(
                        "categoryId" to it["catId"],
                        "groupType" to BookGroupType.Collection
                    )
                )
            },
            FlingDeepLink.Category to {
                activity.navController.navigate(
                    R.id.nav_category, bundleOf(
                        "categoryId" to it["catId"],
                        "groupType" to BookGroupType.Category
                    )
                )
            },
            FlingDeepLink.Author to {
                activity.navController.navigate(
                    R.id.nav_author_discover, bundleOf("authorId" to it["authorId"])
                )
            },
            FlingDeepLink.Support to {
                SupportFragment().showSingle(activity.supportFragmentManager, "Support Fragment")
            },
            FlingDeepLink.SubscriptionDiscount to {
                // The link has no effect unless the discount use case reports push discounts
                // enabled.
                if (activity.discountUseCase.isPushDiscountEnable()) {
                    startWheelDiscountPush(activity.appStorage)
                }
            },
            FlingDeepLink.PromoBook to {
                // Only records the book id; nothing is shown or navigated here.
                activity.appStorage.web2AppBook = it["bookId"]
            },
            FlingDeepLink.ShortStories to {
                val destination =
                    if (activity.remoteConfig.abTests.shortStoriesGroup.value == ShortStoriesGroup.Enabled) {
                        R.id.nav_short_stories
                    } else R.id.nav_home
                activity.navController.navigate(destination)
            },
            FlingDeepLink.Web2Wave to {
                // A missing user_id stores null. The view model update takes no argument and is
                // called only after the stored value has changed.
                activity.appStorage.web2WaveUserId = it["user_id"]
                activity.viewModel.updateWeb2WaveUserId()
            }
        )
    }

    /**
     * Currently returns exactly the free-only table, so create gains Challenge as the wheel dialog
     * and Survey as the reward claim.
     */
    private fun getFlavouredDeeplinks(activity: MainActivity): Map<FlingDeepLink, (Map<String, String>) -> Unit> {
        return getFreeOnlyDeeplinks(activity)
    }

    /**
     * The Survey handler launches in lifecycleScope because claimSurveyReward suspends. That
     * coroutine is cancelled if the activity is destroyed before the claim finishes.
     */
    private fun getFreeOnlyDeeplinks(activity: MainActivity): Map<FlingDeepLink, (Map<String, String>) -> Unit> {
        return mapOf(
            FlingDeepLink.Challenge to {
                // The "deeplink" argument passes the entry source to the dialog. showSingle is
                // given the tag "Wheel".
                WheelDialog.newInstance("deeplink").showSingle(
                    activity.supportFragmentManager,
                    "Wheel"
                )
            },
            FlingDeepLink.Survey to { activity.lifecycleScope.launch { activity.claimSurveyReward(it) } }
        )
    }

    private fun getFlingOnlyDeeplinks(activity: MainActivity): Map<FlingDeepLink, (Map<String, String>) -> Unit> {
        return mapOf(
            FlingDeepLink.Subscriptions to {
                activity.navController.navigate(
                    R.id.nav_gifts,
                    bundleOf("page" to StorePage.PremiumSubscription.index)
                )
            },
            FlingDeepLink.Ads to {
                activity.navController.navigate(
                    R.id.nav_gifts,
                    bundleOf("page" to StorePage.Gift.index, "dialog" to "ads")
                )
            },
            FlingDeepLink.Store to {
                activity.navController.navigate(
                    R.id.nav_gifts,
                    bundleOf("page" to StorePage.CrystalStore.index)
                )
            },
            FlingDeepLink.Challenge to {
                activity.navController.navigate(
                    R.id.nav_gifts, bundleOf(
                        "page" to StorePage.Gift.index,
                        "dialog" to "challenge"
                    )
                )
            }
        )
    }

    /**
     * Covers only PromoBook, Web2Wave and BookPage. Each handler just writes its parameter,
     * possibly null, into storage. BookPage stores deferredDeepLinkBookId instead of opening the
     * book page as the activity handler does.
     */
    private fun getDeferredDeeplinks(appLocalStorage: AppLocalStorage): Map<FlingDeepLink, (Map<String, String>) -> Unit> {
        return mapOf(
            FlingDeepLink.PromoBook to { appLocalStorage.web2AppBook = it["bookId"] },
            FlingDeepLink.Web2Wave to { appLocalStorage.web2WaveUserId = it["user_id"] },
            FlingDeepLink.BookPage to { appLocalStorage.deferredDeepLinkBookId = it["bookId"] }
        )
    }
}
