/*
 * Shows one journey image full screen and closes on tap. newInstance puts the image id, a
 * from-reader flag and a chapter in the arguments. onCreate logs the tap event once, only on first
 * creation and only when opened from the reader. onCreateView loads the book's image list in the
 * view's lifecycle scope and draws the matching image.
 */
package com.valdarix.fling.ui.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.JourneyImageId
import com.valdarix.fling.domain.usecase.JourneyImagesUseCase
import com.valdarix.fling.utils.loadImage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * One journey picture over the whole screen; a tap closes it. Opened from the reader, the view is
 * reported with the chapter being read.
 */
@AndroidEntryPoint
class FullScreenImageDialog : Hilt_FullScreenImageDialog() {

    @Inject
    lateinit var journeyImagesUseCase: JourneyImagesUseCase

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    override fun getTheme() = R.style.FullScreenDialogTheme

    private val imageId: JourneyImageId
        get() = BundleCompat.getParcelable(requireArguments(), IMAGE_ID, JourneyImageId::class.java)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        if (savedInstanceState == null && args.getBoolean(FROM_READER)) {
            val bookId = imageId.bookId
            val chapter = args.getInt(CHAPTER)
            analytics.log { AnalyticsEvent.JourneyImageTapped(bookMeta(bookId), currentChapter = chapter) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val image = ImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { dismissAllowingStateLoss() }
        }
        val id = imageId
        // Scoped to the view's lifecycle, so the load stops when the view is destroyed instead of
        // touching a dead ImageView.
        viewLifecycleOwner.lifecycleScope.launch {
            // An error in the flow becomes an empty list, and first() takes only the current list;
            // if no entry matches the id, the image stays blank.
            val images = journeyImagesUseCase.getImageList(id.bookId).catch { emit(emptyList()) }.first()
            images.firstOrNull { it.id == id }?.let { image.loadImage(it.imageRef) }
        }
        return image
    }

    companion object {
        private const val IMAGE_ID = "imageId"
        private const val FROM_READER = "fromReader"
        private const val CHAPTER = "chapter"

        fun newInstance(
            id: JourneyImageId,
            fromReader: Boolean = false,
            chapter: Int = 0,
        ): FullScreenImageDialog = FullScreenImageDialog().apply {
            arguments = bundleOf(IMAGE_ID to id, FROM_READER to fromReader, CHAPTER to chapter)
        }
    }
}
