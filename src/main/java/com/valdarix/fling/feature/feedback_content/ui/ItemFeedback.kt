package com.valdarix.fling.feature.feedback_content.ui

/** One reason chip of the feedback form. */
data class ItemFeedback(val title: String, val isChecked: Boolean)
