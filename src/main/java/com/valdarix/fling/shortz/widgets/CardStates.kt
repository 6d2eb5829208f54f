package com.valdarix.fling.shortz.widgets

import android.net.Uri
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.google.firebase.Timestamp

/** A card of the promo pager; a date in the future makes it a coming-soon card. */
data class LargeVideoCardState(
    val id: String,
    val title: String,
    val imageUri: Uri?,
    val genre: String,
    val viewCount: String,
    val date: Timestamp,
    val isNotified: Boolean,
    val isExclusive: Boolean,
)

/** The promo pager's cards. */
data class VideoCardPagerState(val cards: List<LargeVideoCardState>)

/** A card of a home row; a release date in the future makes it a coming-soon card. */
data class SmallVideoCardState(
    val id: String,
    val title: String,
    val picture: String?,
    val spiciness: Int,
    val progressValue: Float,
    val progressText: String,
    val genre: String,
    val views: Int,
    val releaseDate: Timestamp,
    val isExclusive: Boolean,
    val isNotified: Boolean,
)

/** A home row: its title, the colour its background fades to (#RRGGBB, or null) and its cards. */
data class VideoCardGroupState(
    val id: String,
    val title: String,
    val color: String?,
    val cards: List<SmallVideoCardState>,
)

/** Sample promo cards for the previews: one released, one coming soon. */
class VideoCardUiProvider : PreviewParameterProvider<LargeVideoCardState> {
    override val values = sequenceOf(
        LargeVideoCardState("1", "Harbor Nights", null, "Romance", "12K", Timestamp(0, 0), false, false),
        LargeVideoCardState("2", "Coming Tide", null, "Drama", "0", Timestamp(4102444800, 0), false, true),
    )
}
