/*
 * Defines the subscription A/B test groups, each identified by the string in groupName, and sorts
 * them into billing-period and sell-book categories. The isWeekly, isMonthly, isQuarterly,
 * isYearly and isSellBook checks test membership in the matching set. parse maps a stored or
 * remote string back to a constant.
 */
package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

/**
 * defaultGroup is only exposed through isDefault and is true just for WeeklyV2purple.
 */
enum class FreeSubGroup(
    override val groupName: String,
    private val defaultGroup: Boolean = false,
) : AbTestGroup {

    /**
     * Despite its name, Default (group name "control") reports isDefault as false.
     */
    Default(
        groupName = "control",
    ),

    WeeklySub(
        groupName = "weekly",
    ),

    WeeklySubNoTrial(
        groupName = "weekly_no_trial",
    ),

    WeeklyYearlySubV1(
        groupName = "weekly_yearly_v1",
    ),

    WeeklyDiscountQuarterly(
        groupName = "weekly_discount_quarterly",
    ),

    WeeklyDiscountSellbooks(
        groupName = "weekly_discount_sellbooks",
    ),

    WeeklySellBooksBlackFriday(
        groupName = "weekly_friday_sellbooks",
    ),

    WeeklySellBooksChristmas(
        groupName = "weekly_christmas_sellbooks",
    ),

    WeeklyV2purple(
        groupName = "weekly_v2",
        defaultGroup = true,
    ),

    WeeklyDiscountSellBooksV2purple(
        groupName = "weekly_discount_sellbooks_v2",
    ),

    WeeklyQuarterlyV2Purple(
        groupName = "weekly_v2_quarter",
    ),

    ;

    override val isDefault: Boolean
        get() = defaultGroup

    /**
     * Each constant builds its own copy of every set on first access. A group can be in several
     * sets; for example, WeeklyDiscountSellbooks is both weekly and sell-book.
     */
    val weeklyGroups by lazy { setOf(WeeklySub, WeeklySubNoTrial, WeeklyDiscountSellbooks, WeeklyV2purple, WeeklyDiscountSellBooksV2purple) }
    val isWeekly: Boolean
        get() = this in weeklyGroups

    /**
     * Empty, so isMonthly is false for every constant.
     */
    val monthlyGroups by lazy { emptySet<FreeSubGroup>() }
    val isMonthly: Boolean
        get() = this in monthlyGroups

    val quarterlyGroups by lazy { setOf(WeeklyDiscountQuarterly) }
    val isQuarterly: Boolean
        get() = this in quarterlyGroups

    val yearlyGroups by lazy { setOf(WeeklyYearlySubV1) }
    val isYearly
        get() = this in yearlyGroups

    val sellBookGroup by lazy { setOf(WeeklyDiscountSellbooks, WeeklySellBooksBlackFriday, WeeklySellBooksChristmas, WeeklyDiscountSellBooksV2purple) }
    val isSellBook: Boolean
        get() = this in sellBookGroup

    companion object {
        /**
         * Exact, case-sensitive match on groupName, so "weekly_v2" gives WeeklyV2purple; a name no
         * constant has gives null.
         */
        fun parse(str: String): FreeSubGroup? = values().find { it.groupName == str }
    }

}
