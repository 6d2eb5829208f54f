package com.valdarix.fling.ui.free.combinedPaywalls.entities

/** What an offer card of the combined paywall sells. */
enum class DiscountOfferType { SELL_BOOK, WEEKLY_SUBS, YEARLY_OR_QUARTERLY_SUBS }

/** The layout of the combined paywall, chosen by A/B group. */
enum class TypeDiscount { DISCOUNT_DEFAULT, DISCOUNT_HARD_OFFER, DISCOUNT_SELL_BOOK, HARD_OFFER_V_2 }

/** The two cards of the hard offer. */
enum class TypeHardOffer { OFFER_WEEKLY, OFFER_YEARLY }

/** The two cards of the sell-book offer. */
enum class TypeOfferBuyBook { OFFER_BUY_BOOK, OFFER_BUY_SUBS }

/**
 * One offer card: its texts and prices, the trial state, and for a book its price tier and title.
 */
data class DiscountOfferDataUi(
    val offerType: DiscountOfferType,
    val price: String?,
    val period: String?,
    val priceWithPeriodUi: String? = null,
    val trialUsed: Boolean? = null,
    val trialEnabled: Boolean? = null,
    val titlePurchase: String? = null,
    val oldPrice: String? = null,
    val info: String? = null,
    val percentSale: String? = null,
    val saleBorderColor: Boolean = false,
    val bookOfferPriceId: String? = null,
    val bookName: String? = null,
    val bookIsBought: Boolean? = null,
    val isQuarter: Boolean? = null,
)

/** The combined paywall's layout, its offers and the selected one. */
data class PaywallWithDiscountDataUi(
    val typeDiscount: TypeDiscount,
    val selectedIndex: Int,
    val offers: List<DiscountOfferDataUi>,
)

sealed class DiscountUiState {
    object Initial : DiscountUiState()
    object Loading : DiscountUiState()
    data class Success(val data: PaywallWithDiscountDataUi) : DiscountUiState()
    data class Error(val throwable: Throwable) : DiscountUiState()
}
