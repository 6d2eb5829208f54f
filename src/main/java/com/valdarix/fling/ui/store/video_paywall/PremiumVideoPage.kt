package com.valdarix.fling.ui.store.video_paywall

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R

/**
 * The readers' reviews of the premium video page: one row (list_item_paywall_review) per review,
 * and the reviews shown, each its text and its author.
 */
object PremiumVideoPage {

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val body: TextView = itemView.findViewById(R.id.review_body)
        val author: TextView = itemView.findViewById(R.id.review_author)
    }

    // Each pair: the review text, then its author (string resources).
    val reviewList: List<Pair<Int, Int>> = listOf(
        R.string.paywall_review_1_text to R.string.paywall_review_1_author,
        R.string.paywall_review_2_text to R.string.paywall_review_2_author,
        R.string.paywall_review_3_text to R.string.paywall_review_3_author,
    )
}
