/*
 * Firestore collection paths, where %s is filled in by String.format. localisedPath moves a path
 * under a per-language root for any language other than en.
 */
package com.valdarix.fling.repository.firebase

enum class FirebaseEndpoints(val path:String) {
    USERS("users"),
    BOOKS("books"),
    CHATS("chats"),
    CHAT_MESSAGES("chats/%s/messages"),
    USER_CHATS("users/%s/chats"),
    CATEGORIES("categories"),
    BOOKMARKS("users/%s/progress"),
    USER_REVIEWS("users/%s/reviews"),
    COLLECTIONS("collections"),
    LOVELLA_COLLECTIONS("lovella_collections"),
    REVIEWS("books/%s/reviews"),
    AUTHORS("authors"),
    SURVEYS("surveys"),
    FOLLOWINGS("users/%s/following"),
    VOICES("voices"),
    SHORTZ_SERIES("shortz_series"),
    SHORTZ_COLLECTIONS("shortz_collections"),
    SHORTZ_BOOKMARKS("users/%s/videos"),
    BOOK_VOICES("books/%s/voices"),
    BOOK_RECOMMENDATIONS("users/%s/recommendations");

    fun localisedPath(lang: String): String =
        if (lang == "en") path else "locales/$lang/$path"
}
