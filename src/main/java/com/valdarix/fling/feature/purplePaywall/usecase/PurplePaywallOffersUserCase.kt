/*
 * Builds the single paywall offer shown to the user, either a purchase offer for one book or a
 * weekly premium subscription offer, and exposes controls for an offer countdown timer. invoke
 * first decides the mode once, then switches to a flow for the book offer or the subscription
 * offer. The book path falls back to the subscription path whenever there is no book to sell. The
 * subscription path rebuilds its offer on every emission of the billing subscription data and
 * picks the base plan by trial state and by whether a discount is active. The timer members only
 * pass through to OfferTimerAdsManager.
 */
package com.valdarix.fling.feature.purplePaywall.usecase

import androidx.lifecycle.MutableLiveData
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.OfferRemainingTime
import com.valdarix.fling.domain.manager.OfferTimerAdsManager
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.domain.usecase.DiscountUseCase
import com.valdarix.fling.feature.purplePaywall.ui.OfferType
import com.valdarix.fling.feature.purplePaywall.ui.PurplePaywallOfferUi
import com.valdarix.fling.repository.AuthRepo
import com.valdarix.fling.repository.FlingAuthorRepo
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingBookmarkRepo
import com.valdarix.fling.utils.fromHtml
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class PurplePaywallOffersUserCase @Inject constructor(
    private val appResources: AppResources,
    private val billingService: FlingBillingService,
    private val flingBookRepo: FlingBookRepo,
    private val audioPlayerManager: AudioPlayerManager,
    private val appLocalStorage: AppLocalStorage,
    private val authRepo: AuthRepo,
    private val bookmarkRepo: FlingBookmarkRepo,
    private val localStorage: AppLocalStorage,
    private val authorRepo: FlingAuthorRepo,
    private val discountUseCase: DiscountUseCase,
    private val offerTimerAdsManager: OfferTimerAdsManager
) {

    /**
     * Set once at construction to the manager's own LiveData, so observers see the manager's
     * updates without any extra wiring here.
     */
    val formattedOfferTime: MutableLiveData<OfferRemainingTime> = offerTimerAdsManager.formattedTime

    operator fun invoke(
        requestedMode: PurplePaywallOfferMode,
        bookId: String? = null
    ): Flow<PurplePaywallOfferUi> = flow {
        // The outer flow emits exactly once, so flatMapLatest switches only once, and the chosen
        // inner flow drives every later emission.
        emit(resolveSellBookMode(requestedMode))
    }.flatMapLatest { sellBook ->
        if (sellBook) {
            collectBookOffer(bookId)
        } else {
            collectSubscriptionOffer()
        }
    }

    // Flexible mode sells a book only to users registered before the segmentation period
    // who completed at most COMPLETED_BOOK_THRESHOLD books within it.
    private suspend fun resolveSellBookMode(requestedMode: PurplePaywallOfferMode): Boolean =
        when (requestedMode) {
            PurplePaywallOfferMode.Flexible -> {
                var sellBook = false
                // Reads the current auth state once; with no signed-in user the metadata block is
                // skipped and Flexible mode falls back to the subscription offer.
                val user: FirebaseUser? = authRepo.authUserState.value
                user?.metadata?.let { metadata ->
                    val registrationTime = Timestamp(metadata.creationTimestamp / 1000, 0)
                    val segmentationTimeThreshold =
                        Timestamp(Timestamp.now().seconds - TimeUnit.DAYS.toSeconds(SEGMENTATION_ACTIVE_PERIOD_DAYS), 0)
                    // For example, with now at 1,000,000 s the threshold is 1,000,000 − 604,800 =
                    // 395,200. A user created at 300,000 s qualifies, and bookmarks completed
                    // after 395,200 are counted: 0 or 1 of them sells a book, and 2 shows the
                    // subscription.
                    if (segmentationTimeThreshold > registrationTime) {
                        // Takes only the first bookmark snapshot, so later bookmark changes do not
                        // alter the decision.
                        val list = bookmarkRepo.allBookmarksFlow.map { bookmarks ->
                            bookmarks.values.filter { b ->
                                b.completed && b.completedDate?.let { it > segmentationTimeThreshold } == true
                            }
                        }.first()
                        sellBook = list.size <= COMPLETED_BOOK_THRESHOLD
                    }
                }
                sellBook
            }

            else -> requestedMode == PurplePaywallOfferMode.SellBook
        }

    private fun collectBookOffer(
        bookId: String?
    ): Flow<PurplePaywallOfferUi> {
        return flow {
            // The stored continue-listening id wins over the currently playing book, and an
            // explicit bookId overrides both.
            var lastBookId = appLocalStorage.continueListeningBookId
                ?: audioPlayerManager.playingBook.value?.id

            if (bookId != null) {
                lastBookId = bookId
            }
            // A null id emits null without loading anything. That null, like a missing price or an
            // already bought book, ends in the subscription fallback below.
            emit(lastBookId?.let { id ->
                flingBookRepo.loadBook(id).first()
            })
        }
            .map { bookWithBookmark ->
                if (bookWithBookmark?.bookPrice != null && !bookWithBookmark.isBought) {
                    makeBookOffer(bookWithBookmark)
                } else {
                    null
                }
            }
            .flatMapLatest { book ->
                book?.let { flowOf(it) } ?: collectSubscriptionOffer()
            }
    }

    private fun collectSubscriptionOffer(): Flow<PurplePaywallOfferUi> {
        return billingService.premiumFreeSub
            .map { subscription ->
                val trial = !localStorage.freeTrialUsed
                // The plan is matched by basePlanId. If no offer in the subscription carries that
                // id, the result is null and the offer is built with null prices.
                val nonDiscountOffer = (if (trial) {
                    SubscriptionFree.WEEK
                } else {
                    SubscriptionFree.WEEK_BASE
                }).let { offer ->
                    subscription.allOffers()
                        .firstOrNull { it.offer?.basePlanId == offer.basePlanId }
                }
                // With a discount active, the discounted plan becomes the offer, and the regular
                // plan is passed only so that its price shows as the old price.
                if (discountUseCase.isDiscountActive()) {
                    val discountOffer = (if (trial) {
                        SubscriptionFree.WEEK_DISCOUNT
                    } else {
                        SubscriptionFree.WEEK_DISCOUNT_WITHOUT_TRIAL
                    }).let { offer ->
                        subscription.allOffers()
                            .firstOrNull { it.offer?.basePlanId == offer.basePlanId }
                    }
                    makeSubscriptionOffer(discountOffer, trial, nonDiscountOffer)
                } else {
                    makeSubscriptionOffer(nonDiscountOffer, trial)
                }
            }
    }

    private suspend fun makeBookOffer(bookWithBookmark: BookWithBookmark): PurplePaywallOfferUi {
        // Waits for the first product list from billing, then matches the book's priceId against
        // each product's playProductId. With no match, the offer id and price stay null.
        val bookProprietaryInfo = billingService.bookProducts.first()
        val bookInfo = bookWithBookmark.bookPrice?.priceId?.let { productId ->
            bookProprietaryInfo.firstOrNull { it.bookProduct?.playProductId == productId }
        }
        // Uses the first text author from the first emission. When there is none, the literal
        // "Author" fills the subtitle and the support perk.
        val author =
            authorRepo.loadAuthorsForBook(bookWithBookmark.id).firstOrNull()?.firstOrNull {
                it.isText
            }

        val authorName = author?.name ?: "Author"
        // The first perk depends on the formats: text plus audio, audio only, or, in every other
        // case, the read-only wording.
        val feature0 = (if (bookWithBookmark.hasText && bookWithBookmark.hasAudio) {
            com.valdarix.fling.R.string.buy_book_perk_listen_read
        } else if (bookWithBookmark.hasAudio) {
            com.valdarix.fling.R.string.buy_book_perk_listen
        } else {
            com.valdarix.fling.R.string.buy_book_perk_read
        }).let { appResources.getString(it) }
        val feature1 = appResources
            .getString(com.valdarix.fling.R.string.buy_book_perk_offline)
        val feature2 = appResources
            .getString(com.valdarix.fling.R.string.buy_book_perk_support, authorName)
        return PurplePaywallOfferUi(
            offerType = OfferType.SellBook,
            offerId = bookInfo?.bookProduct?.playProductId,
            offerObjectId = bookWithBookmark.id,
            pictureRef = bookWithBookmark.imageRef,
            title = bookWithBookmark.title,
            subtitle = appResources.getString(com.valdarix.fling.R.string.buy_book_author_subtitle, authorName),
            oldPrice = null,
            price = bookInfo?.formattingPriceWithCurrencyLabel,
            offerTerms = appResources
                .getString(
                    com.valdarix.fling.R.string.buy_book_dialog_terms_of_use,
                    appResources
                        .getString(com.valdarix.fling.R.string.app_terms_of_use),
                    bookInfo?.formattingPriceWithCurrencyLabel
                ).fromHtml(),
            callToAction = com.valdarix.fling.R.string.purple_paywall_buy_the_book,
            offerPerks = listOf(
                feature0,
                feature1,
                feature2
            )
        )
    }

    /**
     * When oldOffer is given, it produces the struck-through old price, which is also reused as
     * the discount field.
     */
    private fun makeSubscriptionOffer(
        offer: OfferInfo?,
        trial: Boolean,
        oldOffer: OfferInfo? = null
    ): PurplePaywallOfferUi {
        val oldPrice = oldOffer?.let {
            // Offers with a free phase show their base weekly price instead of their regular price
            // label, so a trial plan still shows what it will cost.
            if (it.hasFreePhase())
                oldOffer.baseWeekPriceFormattingWithCurrency()
            else
                oldOffer.formattingPriceWithCurrencyLabel
        }
        val discountedPrice = offer?.let {
            if (it.hasFreePhase())
                offer.baseWeekPriceFormattingWithCurrency()
            else
                offer.formattingPriceWithCurrencyLabel
        }
        // For example, an old price of "4.99" and a discounted price of "2.99" give the label
        // "4.99 2.99". Without an old offer the label is the offer price alone, which may be null.
        val priceLabel = if (oldPrice != null) {
            "$oldPrice $discountedPrice"
        } else {
            discountedPrice
        }
        val weeklyPriceText = appResources.getString(
            if (trial) com.valdarix.fling.R.string.text_weekly_price_offer
            else com.valdarix.fling.R.string.text_weekly_price_offer_without_trial,
            priceLabel
        )
        return PurplePaywallOfferUi(
            offerType = OfferType.Subscription,
            offerId = offer?.offer?.basePlanId,
            offerObjectId = "premium",
            title = "Everything in our library",
            oldPrice = oldPrice,
            price = weeklyPriceText,
            discount = oldPrice,
            trial = trial,
            offerTerms = formatSubscriptionTerms(trial, offer),
            callToAction = com.valdarix.fling.R.string.purple_paywall_indulge_now,
            offerPerks = emptyList()
        )
    }

    /**
     * Fills the terms template with the terms-of-use label, the offer price chosen by the same
     * free-phase rule, and the word for week, then parses the result as HTML.
     */
    private fun formatSubscriptionTerms(
        trial: Boolean,
        offer: OfferInfo?
    ): CharSequence {
        val stringWeek = appResources.getString(com.valdarix.fling.R.string.week)
        val id = if (trial) {
            com.valdarix.fling.R.string.remove_ads_dialog_terms_of_use
        } else {
            com.valdarix.fling.R.string.remove_ads_dialog_terms_of_use_without_trial
        }
        return appResources.getString(
            id,
            appResources.getString(com.valdarix.fling.R.string.app_terms_of_use),
            offer?.let { if (it.hasFreePhase()) offer.baseWeekPriceFormattingWithCurrency() else offer.formattingPriceWithCurrencyLabel },
            stringWeek
        )
            .fromHtml()
    }

    /**
     * Closing a dialog that shows a timer starts the countdown. Closing one without a timer
     * cancels it.
     */
    fun updateStateCloseDialog(isContainsTimer: Boolean) {
        if (isContainsTimer) {
            startTimer()
        } else {
            cancelTimer()
        }
    }

    fun startTimer() {
        offerTimerAdsManager.startTimer()
    }

    fun cancelTimer() {
        offerTimerAdsManager.cancelTimer()
    }

    /**
     * Reports whether the manager's timer is running, so callers can decide whether to show the
     * countdown.
     */
    fun checkTimerLaunching(): Boolean {
        return offerTimerAdsManager.isTimerLaunching()
    }

    companion object {
        /**
         * Seven days, converted to seconds in resolveSellBookMode. It sets both the minimum
         * account age and the window for counting completed books.
         */
        const val SEGMENTATION_ACTIVE_PERIOD_DAYS = 7L
        const val COMPLETED_BOOK_THRESHOLD = 1
    }
}
