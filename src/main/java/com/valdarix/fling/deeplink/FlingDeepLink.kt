package com.valdarix.fling.deeplink

/**
 * The app's links and their paths; `{name}` parts and the query parameters become the parameters
 * handed to the link's action (e.g. https://app.storyhost.example/book/42 → BookPage, bookId=42).
 */
enum class FlingDeepLink(val path: String) {
    Player("/player"),
    PlayerWithBook("/player/{bookId}"),
    BookPage("/book/{bookId}"),
    TextBookReader("/read/{bookId}"),
    Soon("/soon"),
    Collection("/collection/{catId}"),
    Category("/category/{catId}"),
    Author("/author/{authorId}"),
    Support("/support"),
    SubscriptionDiscount("/discount"),
    PromoBook("/promo/{bookId}"),
    ShortStories("/short-stories"),
    Web2Wave("/web2wave"),
    Challenge("/challenge"),
    Survey("/survey/{surveyId}"),
    Subscriptions("/subscriptions"),
    Ads("/ads"),
    Store("/store"),
}
