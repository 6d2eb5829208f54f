/*
 * Six overlay kinds as constants; declaration order fixes each ordinal.
 */
package com.valdarix.fling.utils

enum class Overlay {
    Wheel,

    TimeForAds,

    Crystal,

    BlackFriday,

    Christmas,

    RevenueCat
}
