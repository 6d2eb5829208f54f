/*
 * Turn optional values into parameter maps, giving an empty map when input is missing.
 */
package com.valdarix.fling.analytics

/**
 * 5.toParams("count") gives {count=5}; null gives an empty map.
 */
internal fun Any?.toParams(paramName: String): Map<String, Any> {
    return if (this != null) {
        mapOf(
            paramName to this
        )
    } else {
        mapOf()
    }
}
internal fun String?.topicToParamsMap(bookGroupType: String?): Map<String, String> {
    // Both the topic and bookGroupType must be non-empty, or no collection keys are added.
    return if (!this.isNullOrEmpty() && !bookGroupType.isNullOrEmpty()) {
        mapOf(
            "collection_type" to AnalyticsEvent.resolveCollectionType(this, bookGroupType),
            "collection_topic" to AnalyticsEvent.resolveCollectionTopic(this, bookGroupType),
        )
    } else {
        mapOf()
    }
}
