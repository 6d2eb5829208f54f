package com.valdarix.fling.domain.usecase

import com.valdarix.fling.analytics.AnalyticsEvent

/** Reports the push topic of the book the user is into: the one tagged before and the new one. */
internal class PushTopicChangedEvent(oldTopic: String?, newTopic: String) : AnalyticsEvent(
    "Push_Topic_Changed",
    mapOf("old_topic" to oldTopic, "new_topic" to newTopic),
)
