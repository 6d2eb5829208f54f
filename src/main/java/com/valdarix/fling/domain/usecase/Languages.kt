package com.valdarix.fling.domain.usecase

/** The languages the app's content and UI come in: the code and its own name. */
enum class Languages(val languageCode: String, val title: String) {
    ENGLISH("en", "english"),
    RUSSIAN("ru", "русский"),
}
