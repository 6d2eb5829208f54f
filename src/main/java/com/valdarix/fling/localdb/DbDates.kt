package com.valdarix.fling.localdb

import com.google.firebase.Timestamp

/**
 * Dates are stored as whole epoch seconds; null stays null.
 */
fun Long?.toTimestamp(): Timestamp? = this?.let { Timestamp(it, 0) }

/**
 * Epoch seconds of this date for a database column; no date is stored as 0.
 */
fun Timestamp?.toDbDate(): Long = this?.seconds ?: 0L
