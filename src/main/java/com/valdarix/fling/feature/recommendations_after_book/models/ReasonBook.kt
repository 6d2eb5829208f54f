/*
 * The reason a book is recommended; the fragment treats SERIES specially.
 */
package com.valdarix.fling.feature.recommendations_after_book.models

enum class ReasonBook {
    SERIES, AUTHOR, CATEGORY, HOT
}
