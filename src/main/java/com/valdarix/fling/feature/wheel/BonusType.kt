package com.valdarix.fling.feature.wheel

import java.io.Serializable

/**
 * A prize on one wedge of the wheel. Serializable, so a prize can travel in a fragment's arguments.
 */
sealed class BonusType : Serializable {
    /** Listening minutes added to the time balance. */
    data class Minutes(val count: Int) : BonusType()

    /** Crystals added to the coin balance. */
    data class Crystalls(val count: Int) : BonusType()

    /** One more spin of the wheel. */
    class FreeSpin : BonusType()

    /** Nothing won. */
    class Empty : BonusType()

    /** The subscription discount offer, shown on the gifts page. */
    class Discount : BonusType()

    /** The subscription discount offer, opened at once as a paywall. */
    class DiscountFree : BonusType()
}
