/*
 * Names subscription base plan and offer ID strings as enum entries, so code can refer to them by
 * constant rather than by literal.
 */
package com.valdarix.fling.domain.manager

/**
 * No lookup helper is defined here, but every basePlanId string is distinct, so matching a string
 * finds at most one entry.
 */
enum class SubscriptionFree(val basePlanId:String) {
    WEEK("weekly-offer"),
    WEEK7("weekly-offer-7"),
    WEEK16("weekly-offer-16"),
    MONTH("monthly-offer"),
    WEEK_BASE("weekly-base-plan"),
    WEEK_BASE7("weekly-base-plan-7"),
    WEEK_BASE16("weekly-base-plan-16"),
    WEEK_LOCALIZED_BASE("weekly-localized-v1"),
    WEEK_LOCALIZED("weekly-localized-trial-v1"),
    MONTH_BASE("monthly-base-plan"),
    YEAR_BASE("yearly-base-plan"),
    YEAR_DISCOUNT_WITHOUT_TRIAL("yearly-discount-base-plan3"),
    YEAR("yearly-offer"),
    WEEK_DISCOUNT("weekly-discount"),
    WEEK_DISCOUNT_WITHOUT_TRIAL("weekly-discount-base-plan"),
    QUARTERLY_DISCOUNT("quarterly-discount"),
    QUARTERLY_DISCOUNT_WITHOUT_TRIAL("quarterly-discount-base-plan"),
    QUARTERLY("quarterly-offer"),
    QUARTERLY_WITHOUT_TRIAL("quarterly-base-plan"),
    ADS_PLUS("ads-plus-base-plan")
}
