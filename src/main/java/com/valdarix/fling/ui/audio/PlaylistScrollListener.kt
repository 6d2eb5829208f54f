package com.valdarix.fling.ui.audio

import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.databinding.FragmentPlaylistBinding

/**
 * Fades the book header of the episode list out as the list scrolls up under it, and back in when
 * it returns to the top.
 */
class PlaylistScrollListener(
    private val binding: FragmentPlaylistBinding,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val headerHeight = binding.playlistBookImage.height.takeIf { it > 0 } ?: return
        val offset = recyclerView.computeVerticalScrollOffset()
        val alpha = 1f - (offset.toFloat() / headerHeight).coerceIn(0f, 1f)
        binding.playlistBookImage.alpha = alpha
        binding.playlistBookTitle.alpha = alpha
        binding.bookInfo.alpha = alpha
    }
}
