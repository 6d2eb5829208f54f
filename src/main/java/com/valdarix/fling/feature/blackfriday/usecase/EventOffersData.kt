package com.valdarix.fling.feature.blackfriday.usecase

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valdarix.fling.feature.blackfriday.ui.EventOfferChoiceUi

/**
 * The event splash content: its offer cards and the event's texts, colours and backgrounds.
 */
data class EventOffersData(
    val offers: List<EventOfferChoiceUi>,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @ColorRes val actionButtonTextColor: Int,
    @DrawableRes val backgroundRes: Int,
    @DrawableRes val gradientRes: Int,
    @DrawableRes val buttonBackgroundRes: Int,
)
