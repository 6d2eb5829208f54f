package com.valdarix.fling.firerepository.pdo

/**
 * Content warnings of a book: the kinds of ending and the trigger topics, as tag ids.
 */
data class ContentWarningPdo(
    val endings: List<String> = emptyList(),
    val triggers: List<String> = emptyList(),
)

/** True when there are no warnings at all, also for a book without the field. */
fun ContentWarningPdo?.areEmpty(): Boolean =
    this == null || (endings.isEmpty() && triggers.isEmpty())
