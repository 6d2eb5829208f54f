package com.valdarix.fling.abtest

/**
 * The analytics period of a subscription group ("weekly", "monthly", "3month", "yearly"), null
 * without a group. Callers use both the plain and the extension form.
 */
@JvmName("periodTypeOf")
fun getPeriodType(group: FreeSubGroup?): String? = group?.periodType

fun FreeSubGroup.getPeriodType(): String? = periodType
