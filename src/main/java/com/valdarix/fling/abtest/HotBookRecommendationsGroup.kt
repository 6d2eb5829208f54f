/*
 * Lists the two hot-book recommendation test groups by groupName. Default, named "default", is the
 * only one whose isDefault is true.
 */
package com.valdarix.fling.abtest

import com.valdarix.fling.abtest.core.AbTestGroup

enum class HotBookRecommendationsGroup(
    override val groupName: String,
    private val defaultGroup: Boolean = false,
): AbTestGroup {

    Default(
        groupName = "default",
        defaultGroup = true,
    ),

    ImplicitV1(
        groupName = "implicit_v1",
    ),

    ;

    override val isDefault: Boolean
        get() = defaultGroup

}
