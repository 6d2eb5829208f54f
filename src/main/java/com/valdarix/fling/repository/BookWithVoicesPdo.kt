package com.valdarix.fling.repository

import com.valdarix.fling.firerepository.pdo.BookPdo
import com.valdarix.fling.repository.pdo.BookVoicePdo

/**
 * A stored book with its extra narrations by voice type.
 */
data class BookWithVoicesPdo(
    val bookPdo: BookPdo,
    val bookVoicesPdo: Map<String, BookVoicePdo>,
) {
    val id: String get() = bookPdo.id
}
