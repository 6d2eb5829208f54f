package com.valdarix.fling.domain.usecase

/** Which texts and pictures of the content the user sees: all of it, or the modest variants. */
enum class ContentLevel {
    Mature,
    Modest,
}
