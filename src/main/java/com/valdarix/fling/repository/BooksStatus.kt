package com.valdarix.fling.repository

/**
 * Which books a catalogue flow holds: those shown to users (published or coming soon), or all,
 * for books asked for by id.
 */
enum class BooksStatus {
    Public,
    All
}
