/*
 * Builds and shows a custom transient bottom bar with a title, an optional subtitle, a close
 * button and a color scheme, using its own layout instead of the stock snackbar look. The factory
 * finds a host container, inflates the binding, applies the text and colors, then constructs the
 * bar with a pixel bottom offset that the init block adds to the bar's bottom margin. After show,
 * a posted step reads on-screen positions. It shifts the content horizontally toward the anchor
 * view, bounded by the screen edges, then moves the tail toward the anchor's center. Shown and
 * dismissed actions are registered as base-class callbacks.
 */
package com.valdarix.fling.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.view.Display.DEFAULT_DISPLAY
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import com.valdarix.fling.databinding.WidgetSnackpubBinding
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.widget.FlingSnackpubRootLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.google.android.material.snackbar.Snackbar
import kotlin.math.min

class FlingSnackpub(
    parentView: ViewGroup,
    private val contentView: FlingSnackpubRootLayout,
    private val bottomMarginOffset: Int = 0,
) : BaseTransientBottomBar<FlingSnackpub>(parentView, contentView, emptyContentViewCallback) {

    companion object {
        /**
         * Both hooks are empty, so no content-level animation runs when the bar animates in or
         * out.
         */
        val emptyContentViewCallback = object : ContentViewCallback {
            override fun animateContentIn(delay: Int, duration: Int) {
            }

            override fun animateContentOut(delay: Int, duration: Int) {
            }
        }

        /**
         * Used when no bottom padding is given; a negative offset shrinks the bottom margin, so
         * the bar sits lower.
         */
        private const val defaultBottomMarginOffsetDp = -6

        /**
         * Indefinite by default, so the bar stays until it is dismissed, for example by the close
         * button wired in makeInternal.
         */
        fun make(
            view: View,
            colorScheme: ColorScheme,
            message: String,
            subtitle: String? = null,
            duration: Int = Snackbar.LENGTH_INDEFINITE,
            bottomPaddingDp: Int? = null
        ): FlingSnackpub =
            makeInternal(view, colorScheme, message, subtitle, bottomPaddingDp).apply {
                this.duration = duration
            }

        fun makeInternal(
            view: View,
            colorScheme: ColorScheme,
            message: String,
            subtitle: String?,
            bottomPaddingDp: Int? = null
        ): FlingSnackpub {
            // Throws when no CoordinatorLayout, content frame or other FrameLayout exists up the
            // hierarchy.
            val parent = findSuitableParent(view)
                ?: throw IllegalArgumentException("No suitable parent found for FLingSnackpub")

            val inflater = LayoutInflater.from(view.context)
            // Not attached here; the parent only supplies layout params for inflation.
            val binding = WidgetSnackpubBinding.inflate(inflater, parent, false)

            binding.title.text = message
            binding.subtitle.apply {
                text = subtitle
                // A null or empty subtitle is removed from layout rather than left as a blank
                // line.
                visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            binding.setColorScheme(colorScheme)

            // The parent's bottom padding is subtracted from the offset. For example, if the
            // default converts to -12px and the parent has 20px bottom padding, the offset is
            // -32px.
            val bottomOffset =
                (bottomPaddingDp ?: defaultBottomMarginOffsetDp).dpToPxInt() - parent.paddingBottom

            return FlingSnackpub(
                parentView = parent,
                contentView = binding.root,
                bottomMarginOffset = bottomOffset,
            ).apply {
                // Inside apply, dismiss refers to the new bar, so the close button dismisses this
                // instance.
                binding.closeButton.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    init {
        // view is the base class's bar layout around contentView; clearing its background and
        // padding leaves only contentView's own background and size visible.
        view.apply {
            setBackgroundColor(Color.TRANSPARENT)
            // Remove the built-in padding, we want to fully control the Snackpubs dimensions.
            setPadding(0, 0, 0, 0)
            // Runs once per instance, so the offset is added a single time to the margin already
            // in the layout params.
            applyBottomMarginOffset()
        }
    }

    @SuppressLint("RestrictedApi")
    private fun BaseTransientBottomBar.SnackbarBaseLayout.applyBottomMarginOffset() {
        // The cast throws if the params are not MarginLayoutParams; the offset is added to the
        // existing margin, not substituted for it.
        layoutParams = (layoutParams as MarginLayoutParams).apply {
            bottomMargin += this@FlingSnackpub.bottomMarginOffset
        }
    }

    override fun show() {
        super.show()
        // Posted so measuring happens after layout, when positions and widths are set. Centering
        // must run first so the tail step reads the translated position.
        view.post {
            centerContentView()
            adjustTailForAnchorView()
        }
    }

    /**
     * Each call adds another callback; earlier ones stay registered.
     */
    fun onShown(action: () -> Unit) {
        addCallback(object : BaseTransientBottomBar.BaseCallback<FlingSnackpub>() {
            override fun onShown(transientBottomBar: FlingSnackpub?) {
                action()
            }
        })
    }

    /**
     * The event code is ignored, so action runs whatever caused the dismissal.
     */
    fun onDismissed(action: () -> Unit) {
        addCallback(object : BaseTransientBottomBar.BaseCallback<FlingSnackpub>() {
            override fun onDismissed(transientBottomBar: FlingSnackpub?, event: Int) {
                action()
            }
        })
    }

    /**
     * Horizontally center the snack pub on its anchor view, kept within the screen.
     */
    private fun centerContentView() = kotlin.runCatching {
        // Calculate how far the pub has to translate to horizontally center the anchor view.
        val anchor = getAnchorView() ?: return@runCatching

        val anchorLocation = IntArray(2).also(anchor::getLocationOnScreen)
        // Integer division: left edge 100 and width 51 give a center of 125.
        val anchorCenter = anchorLocation[0] + anchor.width / 2

        val contentLocation = IntArray(2).also(contentView::getLocationOnScreen)
        val contentViewWidth = contentView.width
        val contentViewCenter = contentLocation[0] + contentViewWidth / 2

        // Signed shift that would align the centers. A content center of 540 and an anchor center
        // of 300 give -240, a move to the left.
        val moveTo = -(contentViewCenter - anchorCenter)

        // Ensure that the Snackpub does not horizontally extend beyond the screen boundaries
        val windowManager =
            view.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // Width of the default display, not of the window hosting the bar.
        val screenWidth = windowManager.getDisplay(DEFAULT_DISPLAY).width
        val contentBeginX = contentLocation[0]
        val contentEndX = contentBeginX + contentView.width
        // Zero when the content fits the screen. When it is wider, this is half the overflow as a
        // negative number: screen 1080 and content 1200 give -60, allowing equal overhang on both
        // sides.
        val leftOffset = min(0f, (screenWidth - contentView.width.toFloat()) / 2)
        // The left edge is pinned at leftOffset and the right edge at screenWidth - leftOffset if
        // the shift would cross them; otherwise the full shift applies. An exception leaves
        // translationX unchanged because runCatching swallows it.
        contentView.translationX = when {
            contentBeginX + moveTo < leftOffset -> leftOffset - contentBeginX
            contentEndX + moveTo > screenWidth - leftOffset -> screenWidth - leftOffset - contentEndX
            else -> moveTo
        }.toFloat()
    }

    /**
     * Make the tail point to the anchor view by moving the tail left or right as necessary.
     */
    private fun adjustTailForAnchorView() {
        // Move the tail to point at the anchor view by moving the tail left or right as necessary.
        val anchor = getAnchorView() ?: return

        val anchorLocation = IntArray(2).also(anchor::getLocationOnScreen)
        val anchorCenter = anchorLocation[0] + anchor.width / 2

        val contentLocation = IntArray(2).also(contentView::getLocationOnScreen)
        val contentViewWidth = contentView.width
        val contentViewCenter = contentLocation[0] + contentViewWidth / 2

        val moveTo = -(contentViewCenter - anchorCenter)

        // The measured content center already includes the translation from centering. The tail
        // offset is therefore only the distance the screen bounds kept the shift from covering,
        // and zero when nothing was pinned.
        contentView.setTailOffset(moveTo)
    }

    /**
     * Chooses the text and background colors in setColorScheme.
     */
    enum class ColorScheme {
        White,
        Purple,
        DarkBlue
    }
}
