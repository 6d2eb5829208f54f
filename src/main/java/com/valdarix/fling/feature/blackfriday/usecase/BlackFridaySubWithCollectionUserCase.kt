/*
 * Builds the Black Friday or Christmas sale dialog as a flow of EventOffersData that always holds
 * two offers, with the yearly subscription offer first. The collection modes map each
 * premium-free-subscription emission from the billing service into that subscription offer plus a
 * fixed collection offer, styled for the mode. Every other mode runs through the same flow and
 * then, per emission, loads one book. If that book has a price and is not bought, the second offer
 * becomes a book offer priced from the billing book products and the per-event discount tables.
 * Every text, drawable and color comes from `when` branches that pair the Black Friday modes
 * against the Christmas modes.
 */
package com.valdarix.fling.feature.blackfriday.usecase

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.data.BookWithBookmark
import com.valdarix.fling.domain.manager.AudioPlayerManager
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.OfferInfo
import com.valdarix.fling.domain.manager.SubscriptionFree
import com.valdarix.fling.feature.blackfriday.BlackFridayDiscounts
import com.valdarix.fling.feature.blackfriday.ChristmasDiscounts
import com.valdarix.fling.feature.blackfriday.DiscountData
import com.valdarix.fling.feature.blackfriday.ui.EventOfferChoiceUi
import com.valdarix.fling.feature.blackfriday.ui.OfferType
import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.utils.fromHtml
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform

/**
 * Has no mutable state of its own: storage, the playing book, the book repository and billing
 * products are read each time an offer set is built.
 */
class BlackFridaySubWithCollectionUserCase @Inject constructor(
    private val appResources: AppResources,
    private val billingService: FlingBillingService,
    private val flingBookRepo: FlingBookRepo,
    private val audioPlayerManager: AudioPlayerManager,
    private val appLocalStorage: AppLocalStorage,
) {
    /**
     * The mode decides both the theme and which second offer is shown; bookId matters only on the
     * book path and is ignored for the two collection modes.
     */
    operator fun invoke(
        mode: EventOfferMode,
        bookId: String? = null,
    ): Flow<EventOffersData> {
        // Both collection modes share one path, and any other mode is treated as a book mode, so a
        // new mode falls into the book branch unless listed here.
        return when (mode) {
            EventOfferMode.BlackFridayWithCollectionRef ->
                collectYearSubAndCollectionOffers(mode)

            EventOfferMode.ChristmasWithCollectionRef ->
                collectYearSubAndCollectionOffers(mode)
            else ->
                collectYearSubAndBookOffer(mode, bookId)
        }
    }

    /**
     * The fallback ids are read inside transform, so each billing emission sees the current stored
     * id and playing book. Precedence is explicit bookId, then continueListeningBookId, then the
     * playing book's id. For example, with bookId null, storage null and playing book "b1", book
     * "b1" is loaded. If all three are null, the collection offers pass through unchanged.
     */
    private fun collectYearSubAndBookOffer(
        mode: EventOfferMode,
        bookId: String?
    ) = collectYearSubAndCollectionOffers(mode).transform { offersData ->
        // Without an explicit book, fall back to the continue-listening book, then the playing one
        val continueListeningBookId = appLocalStorage.continueListeningBookId ?: audioPlayerManager.playingBook.value?.id
        emit(
            offersData.replaceCollectionOfferWithBook(
                mode = mode,
                bookId = bookId ?: continueListeningBookId,
            )
        )
    }

    /**
     * The yearly offer is the free-offer entry whose basePlanId equals the no-trial year discount
     * plan. If none matches, discountOffer is null, so offerId, oldPrice and price are null while
     * the "N% OFF" label still shows. The subscription offer must stay first, because the book
     * path keeps offers.first() as the subscription.
     */
    private fun collectYearSubAndCollectionOffers(
        mode: EventOfferMode
    ) = billingService.getPremiumFreeSub().map { info ->
        EventOffersData(
            offers = listOf(
                makeYearSubOffer(
                    mode = mode,
                    discountOffer = info.adjustableFreeOffers()
                        .find { it.offer.basePlanId == SubscriptionFree.YEAR_DISCOUNT_WITHOUT_TRIAL.basePlanId },
                    totalDiscount = totalDiscount(mode)
                ),
                makeCollectionOffer(mode)
            ),
            title = titleRes(mode),
            subtitle = subtitleRes(mode),
            actionButtonTextColor = actionButtonTextColor(mode),
            backgroundRes = backgroundRes(mode),
            gradientRes = gradientRes(mode),
            buttonBackgroundRes = buttonBackgroundRes(mode)
        )
    }

    /**
     * Returns the receiver untouched when there is no id, the book loads as null, it has no
     * bookPrice, or it is already bought. Otherwise it keeps the subscription offer and rebuilds
     * the header fields from the mode, which match the receiver's because both come from the same
     * mode.
     */
    private suspend fun EventOffersData.replaceCollectionOfferWithBook(
        mode: EventOfferMode,
        bookId: String?,
    ): EventOffersData {
        // first() takes a single snapshot of the book, so a purchase made later is only noticed
        // when billing emits again and this runs anew.
        val bookWithBookmark = if (bookId != null) flingBookRepo.loadBook(bookId).first() else null
        if (bookWithBookmark == null || bookWithBookmark.bookPrice == null || bookWithBookmark.isBought) {
            return this
        }
        val bookOffer = makeBookOffer(mode, bookWithBookmark)
        return EventOffersData(
            offers = listOf(offers.first(), bookOffer),
            title = titleRes(mode),
            subtitle = subtitleRes(mode),
            actionButtonTextColor = actionButtonTextColor(mode),
            backgroundRes = backgroundRes(mode),
            gradientRes = gradientRes(mode),
            buttonBackgroundRes = buttonBackgroundRes(mode)
        )
    }

    /**
     * Reads one snapshot of the billing book products and matches products by playProductId. With
     * a discount entry, oldPrice comes from oldProductId, and price comes from newProductId.
     * Without one, price comes from the book's own priceId, and oldPrice and the discount label
     * are null. An id missing from the products leaves the matching price, and offerId, null.
     */
    private suspend fun makeBookOffer(mode: EventOfferMode, bookWithBookmark: BookWithBookmark): EventOfferChoiceUi {
        val bookProducts = billingService.getBookProducts().first()
        val discount = bookDiscounts(mode, bookWithBookmark.id)
        val previousProduct = discount?.oldProductId?.let { priceId ->
            bookProducts.find { details -> details.bookProduct.playProductId == priceId }
        }
        // newProductId wins over the book's regular priceId, so the discounted product is the one
        // offered for purchase.
        val bookProduct = (discount?.newProductId ?: bookWithBookmark.bookPrice?.priceId)?.let { priceId ->
            bookProducts.find { details -> details.bookProduct.playProductId == priceId }
        }
        return EventOfferChoiceUi(
            offerType = OfferType.SellBook,
            offerId = bookProduct?.bookProduct?.playProductId,
            offerObjectId = bookWithBookmark.id,
            iconId = R.drawable.ic_book_filled,
            title = bookWithBookmark.title,
            info = "access forever",
            oldPrice = previousProduct?.priceString,
            price = bookProduct?.priceString,
            discount = discount?.let { "${it.discount}% OFF" },
            offerTerms = fromHtml(
                appResources.getString(
                    R.string.buy_book_dialog_terms_of_use,
                    appResources.getString(R.string.app_terms_of_use),
                    bookProduct?.priceString
                )
            ),
            actionTextResId = bookActionTextResId(mode, discount),
            backgroundRes = offerChoiceBackgroundRes(mode),
            offerBackgroundRes = offerChoiceOfferBackgroundRes(mode),
            descriptionTextColor = offerChoiceDescriptionTextColor(mode)
        )
    }

    /**
     * Only the two book modes look up a discount table, keyed by book id. Books absent from the
     * table, and the collection modes, get null, which means no discount.
     */
    private fun bookDiscounts(mode: EventOfferMode, bookId: String): DiscountData? {
        return if (mode == EventOfferMode.BlackFridayWithBook) {
            BlackFridayDiscounts.bookDiscounts[bookId]
        } else if (mode == EventOfferMode.ChristmasWithBook) {
            ChristmasDiscounts.bookDiscounts[bookId]
        } else {
            null
        }
    }

    /**
     * The discount label comes from totalDiscount(mode), not from comparing oldPrice with price.
     * Price is the offer's startWeekPrice with "/year" appended, and that same value is passed
     * into the terms text.
     */
    private fun makeYearSubOffer(
        mode: EventOfferMode,
        discountOffer: OfferInfo?,
        totalDiscount: Int
    ) = EventOfferChoiceUi(
        offerType = OfferType.Subscription,
        offerId = discountOffer?.offer?.basePlanId,
        offerObjectId = "premium",
        iconId = R.drawable.ic_books_filled,
        title = "Everything in our library",
        info = "+ regular updates",
        oldPrice = formatX10price(discountOffer, mode),
        price = discountOffer?.startWeekPrice()?.let { "$it/year" },
        discount = "${totalDiscount}% OFF",
        offerTerms = offerTerms(
            mode = mode,
            startWeekPrice = discountOffer?.startWeekPrice()
        ),
        actionTextResId = yearSubActionTextResId(mode),
        backgroundRes = offerChoiceBackgroundRes(mode),
        offerBackgroundRes = offerChoiceOfferBackgroundRes(mode),
        descriptionTextColor = offerChoiceDescriptionTextColor(mode)
    )

    /**
     * Takes only the first pricing phase, scales its micros by the mode multiplier and divides by
     * one million. The result is formatted to two decimals and prefixed with the currency code,
     * with no space. For example, 4_990_000 micros under Black Friday gives 4.99 × 10.3917 ≈
     * 51.85, shown as "USD51.85". It returns null when the offer is null or has no phases.
     */
    private fun formatX10price(
        discountOffer: OfferInfo?,
        mode: EventOfferMode,
    ): String? {
        return discountOffer
            ?.offer
            ?.pricingPhases
            ?.pricingPhaseList
            ?.getOrNull(0)
            ?.let { price ->
                val priceStr = "%.2f".format(price.priceAmountMicros * x10Multiplier(mode) / 1_000_000.0)
                val currency = price.priceCurrencyCode
                "$currency$priceStr"
            }
    }

    /**
     * Needs no billing data: ids, titles and the "UP TO 75% OFF" text are fixed, and only the
     * action text and styling vary with mode.
     */
    private fun makeCollectionOffer(mode: EventOfferMode) = EventOfferChoiceUi(
        offerType = OfferType.CollectionRef,
        offerId = "collection",
        offerObjectId = "editorschoice",
        iconId = R.drawable.ic_book_filled,
        title = "Selected books\nON SALE",
        info = "access forever",
        priceSpecial = "UP TO\n75% OFF",
        actionTextResId = collectionActionTextResId(mode),
        backgroundRes = offerChoiceBackgroundRes(mode),
        offerBackgroundRes = offerChoiceOfferBackgroundRes(mode),
        descriptionTextColor = offerChoiceDescriptionTextColor(mode)
    )

    /**
     * Like the other resource helpers below, this maps both Black Friday modes to one resource and
     * both Christmas modes to another. Being an expression, the `when` must cover every mode, so
     * adding a mode means extending each helper.
     */
    @StringRes
    private fun titleRes(
        mode: EventOfferMode
    ) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.string.title_dialog_black_friday
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.string.title_dialog_christmas
    }

    @StringRes
    private fun subtitleRes(
        mode: EventOfferMode
    ) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.string.subtitle_dialog_black_friday
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.string.subtitle_dialog_christmas
    }

    /**
     * Full-dialog background, separate from the per-offer selector and label backgrounds further
     * down.
     */
    @DrawableRes
    private fun backgroundRes(
        mode: EventOfferMode
    ) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.drawable.bg_black_friday
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.drawable.bg_christmas
    }

    @DrawableRes
    private fun gradientRes(mode: EventOfferMode) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.drawable.gradient_tr2black_friday
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.drawable.gradient_tr2_christmas
    }

    @DrawableRes
    private fun buttonBackgroundRes(mode: EventOfferMode) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.drawable.bg_black_friday_button
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.drawable.bg_christmas_button
    }

    /**
     * Background for each offer card; it is applied to subscription, collection and book offers
     * alike.
     */
    @DrawableRes
    private fun offerChoiceBackgroundRes(mode: EventOfferMode) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.drawable.selector_black_friday_splash_item
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.drawable.selector_christmas_splash_item
    }

    @DrawableRes
    private fun offerChoiceOfferBackgroundRes(mode: EventOfferMode) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.drawable.bg_rounded_unlock_label_black_friday
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.drawable.bg_rounded_unlock_label_christmas
    }

    @ColorRes
    private fun offerChoiceDescriptionTextColor(mode: EventOfferMode) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.color.pale_purple
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.color.orange
    }

    /**
     * Scale factors used only by formatX10price to derive the struck-through old subscription
     * price from the first phase's amount.
     */
    private fun x10Multiplier(
        mode: EventOfferMode
    ) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> 10.3917f
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> 6.49432f
    }

    /**
     * Both branches pass the terms-of-use string and startWeekPrice into the event's terms
     * template, and then turn the HTML into styled text.
     */
    private fun offerTerms(
        mode: EventOfferMode,
        startWeekPrice: String?
    ) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> {
            fromHtml(
                appResources.getString(
                    R.string.terms_black_friday,
                    appResources.getString(R.string.app_terms_of_use),
                    startWeekPrice
                )
            )
        }
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> {
            fromHtml(
                appResources.getString(
                    R.string.terms_christmas,
                    appResources.getString(R.string.app_terms_of_use),
                    startWeekPrice
                )
            )
        }
    }

    /**
     * Text color for the dialog's action button, returned at the EventOffersData level rather than
     * per offer.
     */
    @ColorRes
    private fun actionButtonTextColor(
        mode: EventOfferMode
    ) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.color.black
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.color.white
    }

    /**
     * A discounted book reuses the subscription action string, and an undiscounted book gets the
     * "without discount" string. The two branches test null in opposite order but map the same
     * way.
     */
    @StringRes
    private fun bookActionTextResId(
        mode: EventOfferMode,
        bookDiscount: DiscountData?
    ) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> {
            if (bookDiscount == null) R.string.buy_without_discount_black_friday else R.string.buy_sub_action_black_friday
        }
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> {
            if (bookDiscount != null) R.string.buy_sub_action_christmas else R.string.buy_without_discount_christmas
        }
    }

    /**
     * Action text for the subscription offer; it is the same string a discounted book offer uses.
     */
    @StringRes
    private fun yearSubActionTextResId(
        mode: EventOfferMode
    ) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.string.buy_sub_action_black_friday
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.string.buy_sub_action_christmas
    }

    /**
     * Action text for the collection offer, which is never shown alongside a book offer.
     */
    @StringRes
    private fun collectionActionTextResId(
        mode: EventOfferMode
    ) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> R.string.check_books_action_black_friday
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> R.string.check_books_action_christmas
    }

    /**
     * Percentages shown only as the subscription's "N% OFF" label; nothing here checks them
     * against the actual prices.
     */
    private fun totalDiscount(mode: EventOfferMode) = when (mode) {
        EventOfferMode.BlackFridayWithCollectionRef, EventOfferMode.BlackFridayWithBook -> 90
        EventOfferMode.ChristmasWithCollectionRef, EventOfferMode.ChristmasWithBook -> 85
    }
}
