/*
 * Renders a reader screen's mixed list of text sections, episode images, buy and
 * chapter-navigation buttons, a next-book block, chapter separators, a no-connection row, an
 * end-time block and blank spacer rows in a RecyclerView. getItemViewType maps each item to an
 * int, by class or by matching a fixed constant. onCreateViewHolder inflates the binding for that
 * int, and onBindViewHolder works out the type again, casts the item and calls the holder's bind.
 * textSize, nightMode and selectedImage are read only at bind time. lastTouchDownXY is written by
 * the shared touch listener and read by the shared click listener, so text, separator, error and
 * end-time rows all report a window-relative tap y to onSectionClicked.textClick.
 */
package com.valdarix.fling.feature.text_books

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.databinding.BlockNextBookSeriesBinding
import com.valdarix.fling.databinding.ButtonBuyChapterBinding
import com.valdarix.fling.databinding.ButtonBuyEpisodeFreefmBinding
import com.valdarix.fling.databinding.ButtonGoToChapterBinding
import com.valdarix.fling.databinding.ItemChapterSeparatorBinding
import com.valdarix.fling.databinding.ItemStateBuyBookChoiceOptionBinding
import com.valdarix.fling.databinding.ItemTextBookImagesBinding
import com.valdarix.fling.databinding.ListEmptyEndSpacerBinding
import com.valdarix.fling.databinding.ListEmptyTextHeaderBinding
import com.valdarix.fling.databinding.ListItemErrorBinding
import com.valdarix.fling.databinding.ListItemTextSectionBinding
import com.valdarix.fling.databinding.ListItemTextSectionBlackoutBinding
import com.valdarix.fling.domain.data.EpisodeId
import com.valdarix.fling.domain.usecase.BookSeriesUi
import com.valdarix.fling.ui.audio.JourneySmallSelectableImagesAdapter
import com.valdarix.fling.ui.data.JourneyImageUi
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrFont
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.loadImageBlur
import com.valdarix.fling.utils.setDebouncedClickListener

/**
 * A ListAdapter over Any? items, compared by SectionDiffCallback. The six listener parameters are
 * handed to holders in onBindViewHolder. textSize defaults to 17 sp, nightMode defaults to true,
 * and selectedImage defaults to none, which makes the images row pick its first image.
 */
class TextSectionsAdapter(
    val onSectionClicked: OnSectionClickListener,
    val onBuyChapterClickListener: OnBuyChapterClickListener,
    val onGoToChapterClickListener: OnGoToChapterClickListener,
    val onUnlockImageClickListener: OnImageClickListener,
    val onGoToBookClickListener: OnGoToBookClickListener,
    val onGoToEndTimeClickListener: OnGoToEndTimeClickListener,
    var textSize: Float = 17f,
    var nightMode: Boolean = true,
    var selectedImage: JourneyImageUi? = null
) : ListAdapter<Any?, RecyclerView.ViewHolder>(SectionDiffCallback()) {
    /**
     * Type checks run in order, so a TextSection is always classified by its isBlackout flag
     * before any other branch. Anything that matches no branch, including null, becomes
     * EMPTY_START and gets an unbound blank row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is TextSection -> if (item.isBlackout) TEXT_BLACKOUT else TEXT
            is EpisodeImagesData -> CHAPTER_IMAGES
            is EpisodePurchaseData -> BUY_CHAPTER_BUTTON
            is ChapterSeparator -> CHAPTER_SEPARATOR
            // ChapterButton, ErrorLayout and UtilSectionBlock entries are matched by equality
            // against fixed constants, not by type. The two chapter buttons get separate view
            // types but share one holder class.
            ChapterButton.PREV_CHAPTER_BUTTON -> PREV_CHAPTER
            ChapterButton.NEXT_CHAPTER_BUTTON -> NEXT_CHAPTER
            ErrorLayout.NO_CONNECTION -> NO_CONNECTION
            UtilSectionBlock.EndSpacer -> END_SPACER
            is EpisodeBookSeries -> NEXT_BOOK_SERIES
            is EndTimeSection -> END_TIME_BLOCK
            else -> EMPTY_START
        }
    }

    /**
     * Only stores the size. Rows already on screen keep their old size until onBindViewHolder runs
     * for them again, because this method triggers no rebind.
     */
    fun changeTextSize(newSize: Float) {
        textSize = newSize
    }

    /**
     * Like changeTextSize, this takes effect only on the next bind of each row, since every holder
     * reads nightMode as a bind argument.
     */
    fun changeMode(isNightMode: Boolean) {
        nightMode = isNightMode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEXT -> {
                val binding =
                    ListItemTextSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding)
            }
            TEXT_BLACKOUT -> {
                val binding =
                    ListItemTextSectionBlackoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                TextBlackoutViewHolder(binding)
            }
                // NO_CONNECTION through END_TIME_BLOCK each inflate their own layout. END_SPACER
                // and the fallback get an EmptyViewHolder, and onBindViewHolder has no branch for
                // those types.
                NO_CONNECTION -> {
                    val binding =
                        ListItemErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ErrorHolder(binding)
                }
                CHAPTER_IMAGES -> {
                    val binding =
                        ItemTextBookImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ChapterImagesViewHolder(binding)
                }
                // BUY_CHAPTER_BUTTON always builds the FreeFm variant, whose bind uses only the
                // episode id.
                BUY_CHAPTER_BUTTON -> {
                    val binding =
                        ButtonBuyEpisodeFreefmBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    BuyChapterFreeFmHolder(binding)
                }
                NEXT_CHAPTER, PREV_CHAPTER -> {
                    val binding =
                        ButtonGoToChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    GoToChapterHolder(binding)
                }
                NEXT_BOOK_SERIES -> {
                    val binding =
                        BlockNextBookSeriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    GoToBookSeriesHolder(binding)
                }
                CHAPTER_SEPARATOR -> {
                    val binding =
                        ItemChapterSeparatorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    ChapterSeparatorViewHolder(binding)
                }
                END_TIME_BLOCK -> {
                    val binding =
                        ItemStateBuyBookChoiceOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    EndTimeViewHolder(binding)
                }
                END_SPACER -> {
                    val binding =
                        ListEmptyEndSpacerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    EmptyViewHolder(binding.root)
                }
                else -> {
                    val binding =
                        ListEmptyTextHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    EmptyViewHolder(binding.root)
                }
        }
    }

    /**
     * Shared by every row using touchListener. Index 0 holds the touch x relative to the touched
     * view, and index 1 holds the window-relative y. Only the most recent ACTION_DOWN is kept.
     */
    private val lastTouchDownXY = FloatArray(2)
    /**
     * Returning false leaves the event unconsumed, so the view's own click handling still runs.
     * That is how clickListener fires after this listener has recorded the ACTION_DOWN position.
     */
    var touchListener: View.OnTouchListener =
        View.OnTouchListener { view, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                val location = IntArray(2)
                // The row's top in window coordinates plus the touch's y inside the row
                // gives a window-relative y. For example, a row top at 400 px and a touch at 35 px
                // stores 435.
                view.getLocationInWindow(location)
                lastTouchDownXY[0] = motionEvent.x
                lastTouchDownXY[1] = location[1] + motionEvent.y
            }
            false
        }

    /**
     * Reads the y saved by the last ACTION_DOWN, so it depends on touchListener being set on the
     * same view. A click with no prior touch, such as one from performClick, passes the previous
     * row's y, or 0f before any touch. Reassigning this field or touchListener affects only rows
     * bound afterwards.
     */
    var clickListener: View.OnClickListener =
        View.OnClickListener { view ->
            val y = lastTouchDownXY[1]
            onSectionClicked.textClick(y)
        }

    /**
     * The view type is computed again here rather than read from the holder, so each cast below
     * relies on onCreateViewHolder having built the matching holder for the same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TEXT -> {
                val item = getItem(position) as TextSection
                (holder as ViewHolder).bind(
                    item,
                    onSectionClicked,
                    position,
                    textSize,
                    nightMode,
                    clickListener,
                    touchListener
                )
            }
            TEXT_BLACKOUT -> {
                val item = getItem(position) as TextSection
                (holder as TextBlackoutViewHolder).bind(item, textSize, nightMode, clickListener, touchListener)
            }
            CHAPTER_IMAGES -> {
                val item = getItem(position) as EpisodeImagesData
                (holder as ChapterImagesViewHolder).bind(selectedImage, item, onUnlockImageClickListener)
            }
            // Safe casts let either buy-holder class bind this item. Whichever class the holder
            // isn't simply skips its call.
            BUY_CHAPTER_BUTTON -> {
                val item = getItem(position) as EpisodePurchaseData
                (holder as? BuyChapterHolder)?.bind(item, onBuyChapterClickListener)
                (holder as? BuyChapterFreeFmHolder)?.bind(item, onBuyChapterClickListener)
            }
            NEXT_CHAPTER, PREV_CHAPTER -> {
                val item = getItem(position) as ChapterButton
                (holder as GoToChapterHolder).bind(item, onGoToChapterClickListener, nightMode)
            }
            NO_CONNECTION -> {
                (holder as ErrorHolder).bind(
                    getItem(position) as ErrorLayout,
                    onSectionClicked,
                    clickListener,
                    touchListener
                )
            }
            // item.book may be null, and GoToBookSeriesHolder then falls back to index 0, an empty
            // id and not bought.
            NEXT_BOOK_SERIES -> {
                val item = getItem(position) as EpisodeBookSeries
                (holder as GoToBookSeriesHolder).bind(item.book, onGoToBookClickListener, nightMode)
            }
            CHAPTER_SEPARATOR -> {
                (holder as ChapterSeparatorViewHolder).bind(
                    getItem(position) as ChapterSeparator,
                    onSectionClicked,
                    clickListener,
                    touchListener,
                    nightMode
                )
            }
            END_TIME_BLOCK -> {
                val item = getItem(position) as EndTimeSection
                // A hidden EndTimeSection still gets a row, but it is not bound. Its row is
                // hidden instead.
                holder.itemView.isVisible = item.isVisible
                // Rows are recycled, so a row hidden here stays hidden until a visible
                // EndTimeSection is bound into it and its visibility is set back.
                if (item.isVisible) {
                    (holder as EndTimeViewHolder).bind(
                        item,
                        nightMode,
                        onGoToEndTimeClickListener,
                        clickListener,
                        touchListener
                    )
                }
            }
        }
    }

    /**
     * Binds a normal TextSection. Every bind resets gravity, typeface, colour, size and bottom
     * padding, so no setting from an earlier section carries over into a recycled row.
     */
    class ViewHolder(private val binding: ListItemTextSectionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once from the inflated layout, before any bind changes it. Titles set a 30 dp
         * bottom padding, and this value restores the layout's own padding for the next section
         * bound here.
         */
        private val defaultPaddingBottom = binding.sectionText.paddingBottom

        fun bind(
            section: TextSection,
            onSectionClicked: OnSectionClickListener,
            position: Int,
            textSize: Float,
            nightMode: Boolean,
            clickL: View.OnClickListener,
            touchL: View.OnTouchListener
        ) {
            val sectionText = binding.sectionText
            sectionText.setOnTouchListener(touchL)
            sectionText.setOnClickListener(clickL)

            // Titles and chapter strings break the line at the first en dash
            val text = if (section.isTitle || section.isChapterString) {
                // Example: "Chapter 3 – The Storm" becomes "Chapter 3 " and " The Storm" on two
                // lines. Text without an en dash is unchanged. Body text gets a two-space indent
                // instead, for example "Once" becomes "  Once".
                section.text.replaceFirst("–".toRegex(), "\n")
            } else {
                "  ${section.text}"
            }
            sectionText.text = text
            // The tag stores the section itself on the view, so code holding the view can read
            // back which section it shows.
            sectionText.tag = section

            // This plain white or black colour survives only for titles. Chapter strings and body
            // text overwrite it below.
            sectionText.setTextColor(
                ContextCompat.getColor(
                    sectionText.context,
                    if (nightMode) R.color.white else R.color.black
                )
            )

            val context = sectionText.context
            sectionText.setPadding(
                sectionText.paddingStart, sectionText.paddingTop, sectionText.paddingRight,
                defaultPaddingBottom
            )

            // isTitle is checked before isChapterString, so a section with both flags is styled as
            // a title.
            if (section.isTitle || section.isChapterString) {
                sectionText.gravity = Gravity.CENTER
                if (section.isTitle) {
                    val bookSectionTextFont =
                        context.getAttrFont(R.attr.bookTextTitleFont)
                    val font =
                        context.resources.getFont(bookSectionTextFont)
                    sectionText.typeface = font
                    // Titles are 8 sp larger than the reading size: at the default 17 sp a title
                    // is 25 sp.
                    sectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 8)

                    sectionText.setPadding(
                        sectionText.paddingStart, sectionText.paddingTop, sectionText.paddingRight,
                        30.dpToPxInt()
                    )
                } else {
                    val chapterStringFont =
                        context.getAttrFont(R.attr.bookTextFont)
                    val font = context.resources.getFont(chapterStringFont)
                    sectionText.typeface = font
                    // The alpha is on the 0 to 255 scale, so chapter strings are fainter than
                    // titles, more so in day mode (84) than in night mode (154). Their size is 2
                    // sp below the reading size, for example 15 sp at 17.
                    sectionText.setTextColor(
                        ColorUtils.setAlphaComponent(
                            if (nightMode) Color.WHITE else Color.BLACK,
                            if (nightMode) 154 else 84
                        )
                    )
                    sectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2)
                }

            } else {
                val bookSectionTextFont =
                    context.getAttrFont(R.attr.bookTextFont)
                val font =
                    context.resources.getFont(bookSectionTextFont)
                sectionText.typeface = font
                // Body text takes its colour from a theme attribute rather than a fixed colour,
                // and the attribute differs between night and day mode.
                val color =
                    if (nightMode) R.attr.colorTextBookTextDark else R.attr.colorTextBookTextLight
                sectionText.setTextColor(sectionText.context.getAttrColor(color))
                sectionText.gravity = Gravity.START
                sectionText.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, textSize
                )
            }

            // Checked last so it overrides every size set above. An empty section shrinks to 2 sp,
            // which keeps its row only as high as a 2 sp line plus padding.
            if (section.text.isEmpty()) {
                sectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 2f)
            }

        }
    }

    /**
     * Binds a TextSection flagged isBlackout. The text is shown as given, with no en-dash line
     * break, no indent, and no change to font or gravity.
     */
    class TextBlackoutViewHolder(
        private val binding: ListItemTextSectionBlackoutBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            section: TextSection,
            textSize: Float,
            nightMode: Boolean,
            clickL: View.OnClickListener,
            touchL: View.OnTouchListener
        ) {
            val sectionText = binding.sectionText
            val color =
                if (nightMode) R.attr.colorTextBookTextDark else R.attr.colorTextBookTextLight
            sectionText.setTextColor(sectionText.context.getAttrColor(color))
            // Only the size differs by kind: titles get +2 sp and chapter strings −2 sp, so 17
            // becomes 19 or 15. Titles win when both flags are set.
            var size = textSize
            if (section.isTitle || section.isChapterString) {
                if (section.isTitle) {
                    size += 2f
                } else {
                    size -= 2f
                }
            }

            sectionText.setOnTouchListener(touchL)
            sectionText.setOnClickListener(clickL)
            sectionText.text = section.text
            sectionText.tag = section
            sectionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)

        }
    }

    /**
     * Shows one large image for the selected journey entry above a list of small selectable
     * images.
     */
    class ChapterImagesViewHolder(private val binding: ItemTextBookImagesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Replaced by a new adapter on every bind, so a recycled row never keeps a click callback
         * that points at a different EpisodeImagesData.
         */
        private var journeyAdapter: JourneySmallSelectableImagesAdapter? = null

        private fun createJourneyAdapter(
            images: EpisodeImagesData,
            onImageClickListener: OnImageClickListener
        ): JourneySmallSelectableImagesAdapter {
            // A tap on a small image first reports it through imageClick, then makes it the large
            // image. The adapter-level selectedImage is only read at bind time and is not changed
            // here, so a later rebind starts again from that value.
            return JourneySmallSelectableImagesAdapter {
                onImageClickListener.imageClick(it)
                setActiveJourneyImages(binding, it, images, onImageClickListener)
            }
        }

        fun bind(
            currentSelectedImage: JourneyImageUi?,
            images: EpisodeImagesData,
            onUnlockImageClickListener: OnImageClickListener
        ) {
            val binding = binding
            journeyAdapter = createJourneyAdapter(images, onUnlockImageClickListener)
            binding.bookJourneyImagesView.adapter = journeyAdapter

            // Picks the large image in this order: the image whose id matches the given selection,
            // otherwise the first image. For an empty list nothing is called, so the main image,
            // titles and layout visibility are left as they were.
            if (currentSelectedImage != null) {
                images.images.firstOrNull{
                    it.id == currentSelectedImage.id
                }?.let {
                    setActiveJourneyImages(binding, it, images, onUnlockImageClickListener)
                } ?: images.images.firstOrNull()?.let {
                    setActiveJourneyImages(binding, it, images, onUnlockImageClickListener)
                }
            } else {
                images.images.firstOrNull()?.let {
                    setActiveJourneyImages(binding, it, images, onUnlockImageClickListener)
                }
            }
        }

        /**
         * Called both from bind and from each small-image tap, so every step below runs again on
         * each selection.
         */
        private fun setActiveJourneyImages(
            itemBinding: ItemTextBookImagesBinding,
            currentSelectedImage: JourneyImageUi,
            images: EpisodeImagesData,
            onImageClickListener: OnImageClickListener
        ) {
            // Each call replaces the main-image click listener, so a tap always reports the image
            // shown most recently.
            itemBinding.mainImage.setOnClickListener {
                onImageClickListener.mainImageClick(currentSelectedImage)
            }
            // A locked image is shown blurred with the star animation and a debounced unlock
            // button whose label carries the image's crystal price. An unlocked image loads
            // normally with the stars stopped.
            if (currentSelectedImage.isLocked) {
                itemBinding.mainImage.loadImageBlur(currentSelectedImage.imageRef)
                itemBinding.mainImage.animateStars(true)
                itemBinding.widgetUnlock.root.setDebouncedClickListener {
                    onImageClickListener.unlockClick(currentSelectedImage)
                }
                itemBinding.widgetUnlock.unlockPriceView.text =
                    itemBinding.root.context.getString(
                        R.string.text_unlock_journey_large,
                        "${currentSelectedImage.unlockCrystalPrice}"
                    )
            } else {
                itemBinding.mainImage.loadImage(currentSelectedImage.imageRef)
                itemBinding.mainImage.animateStars(false)
            }
            // The unlock overlay follows the lock flag, so it hides again when an unlocked image
            // replaces a locked one.
            itemBinding.activeJourneyUnlockLayout.isVisible = currentSelectedImage.isLocked

            itemBinding.titleJourney.text = currentSelectedImage.title
            // The whole journey block shows only when there is at least one image. It is set after
            // an image has been chosen, so it is not reached for an empty list.
            binding.bookJourneyLayout.isVisible = images.images.isNotEmpty()
            // The full list is resubmitted, then the chosen id is marked selected in the small
            // list.
            journeyAdapter?.submitList(images.images)
            journeyAdapter?.setSelectedJourney(currentSelectedImage.id)
        }

    }

    /**
     * Serves both previous and next buttons. The label and the callback are chosen by the same
     * ChapterButton value, so the two always match.
     */
    class GoToChapterHolder(private val binding: ButtonGoToChapterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(button: ChapterButton, onGoToChapterClickListener: OnGoToChapterClickListener, nightMode: Boolean) {
            binding.buttonText.text = when (button) {
                ChapterButton.PREV_CHAPTER_BUTTON -> binding.buttonText.context.getString(
                    R.string.textbook_screen_button_prev_episode
                )
                ChapterButton.NEXT_CHAPTER_BUTTON -> binding.buttonText.context.getString(
                    R.string.textbook_screen_button_next_episode
                )
            }

            binding.chapterUnlockButton.setOnClickListener {
                when (button) {
                    ChapterButton.PREV_CHAPTER_BUTTON -> onGoToChapterClickListener.goToPrev()
                    ChapterButton.NEXT_CHAPTER_BUTTON -> onGoToChapterClickListener.goToNext()
                }
            }
            // For the NOIRLIT app type the button's colours invert with the mode: night gives a
            // white background with black text and icon, and day gives the reverse. Other app
            // types keep the layout's own colours.
            if (Clone.appType == AppType.NOIRLIT) {
                val button = binding.chapterUnlockButton
                val colorBg =
                    if (nightMode) button.context.getAttrColor(R.attr.colorWhite) else button.context.getAttrColor(R.attr.colorBlack)
                button.backgroundTintList = ColorStateList.valueOf(colorBg)
                val colorText =
                    if (nightMode) binding.buttonText.context.getAttrColor(R.attr.colorBlack) else binding.buttonText.context.getAttrColor(R.attr.colorWhite)
                binding.buttonText.setTextColor(colorText)
                binding.buttonReadingIcon.setColorFilter(colorText)
            }
        }
    }

    /**
     * Wires only the unlock button. The button sends the episode id through a debounced click.
     */
    class BuyChapterFreeFmHolder(
        private val b: ButtonBuyEpisodeFreefmBinding
    ) : RecyclerView.ViewHolder(b.root) {

        fun bind(
            priceData: EpisodePurchaseData,
            onBuyChapterClickListener: OnBuyChapterClickListener,
        ) {
            // Read into a local before the lambda, so the click sends the id of the item bound at
            // this moment.
            val episodeId = priceData.episodeId
            b.chapterUnlockButton.setDebouncedClickListener {
                onBuyChapterClickListener.buyClick(episodeId)
            }
        }
    }

    /**
     * Shows the crystal price as a plain number and forces the tile visible before wiring the
     * debounced buy click.
     */
    class BuyChapterHolder(
        private val binding: ButtonBuyChapterBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            priceData: EpisodePurchaseData,
            onBuyChapterClickListener: OnBuyChapterClickListener,
        ) {
            val episodeId = priceData.episodeId
            val binding = binding
            binding.bookTileRoot.visibility = View.VISIBLE
            binding.price.text = "${priceData.crystalPrice}"
            binding.chapterUnlockButton.setDebouncedClickListener {
                onBuyChapterClickListener.buyClick(episodeId)
            }
        }
    }

    /**
     * Fills the next-book block from a possibly null BookSeriesUi.
     */
    class GoToBookSeriesHolder(private val binding: BlockNextBookSeriesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(nextBook: BookSeriesUi?, onGoToBookClickListener: OnGoToBookClickListener, nightMode: Boolean) {
            binding.root.tag = nextBook
            // With no book the label is formatted with 0 and the name is set to null, so the view
            // shows no text.
            binding.bookNumber.text =
                binding.root.context.getString(
                    R.string.textbook_screen_title_next_book_number,
                    nextBook?.index ?: 0
                )
            binding.bookName.text = nextBook?.title
            // A null book makes the click report an empty id and isBought false rather than
            // skipping the call.
            binding.buttonContinueReading.setOnClickListener {
                onGoToBookClickListener.goToNextBook(nextBook?.bookId ?: "", nextBook?.isBought ?: false)
            }
            // NOIRLIT inverts colours as GoToChapterHolder does, here through the button's own
            // colour setters for background, text and icon.
            if (Clone.appType == AppType.NOIRLIT) {
                val button = binding.buttonContinueReading
                val colorBg =
                    if (nightMode) button.context.getAttrColor(R.attr.colorWhite) else button.context.getAttrColor(R.attr.colorBlack)
                val colorText =
                    if (nightMode) button.context.getAttrColor(R.attr.colorBlack) else button.context.getAttrColor(R.attr.colorWhite)
                binding.buttonContinueReading.setBackgroundColorView(colorBg)
                binding.buttonContinueReading.setTextColor(colorText)
                binding.buttonContinueReading.setIconColor(colorText)
            }
        }
    }

    /**
     * Draws a divider between chapters. Its two lines and the icon tint share one colour taken
     * from a theme attribute that depends on the mode.
     */
    class ChapterSeparatorViewHolder(private val binding: ItemChapterSeparatorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            separator: ChapterSeparator,
            onSectionClicked: OnSectionClickListener,
            clickL: View.OnClickListener,
            touchL: View.OnTouchListener,
            nightMode: Boolean
        ) {
            val color =
                if (nightMode) R.attr.itemChapterSeparatorDarkThemeColor else R.attr.itemChapterSeparatorLightThemeColor
            val colorValue = binding.root.context.getAttrColor(color)
            binding.root.tag = separator
            // The separator forwards taps through the shared touch and click listeners, so tapping
            // it reports a y to textClick as text rows do.
            binding.root.setOnTouchListener(touchL)
            binding.root.setOnClickListener(clickL)
            binding.leftLine.setBackgroundColor(colorValue)
            binding.rightLine.setBackgroundColor(colorValue)
            binding.icon.imageTintList = ColorStateList.valueOf(colorValue)
        }
    }

    /**
     * Binds the block offering an ad-free paywall or more minutes by ad.
     */
    class EndTimeViewHolder(private val binding: ItemStateBuyBookChoiceOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: EndTimeSection,
            nightMode: Boolean,
            onGoToEndTimeClickListener: OnGoToEndTimeClickListener,
            clickL: View.OnClickListener,
            touchL: View.OnTouchListener
        ) {
            // Night mode picks the Light-named attributes and day mode the Dark-named ones for the
            // title, button background and button text.
            val titleChoiceColor = if (nightMode) R.attr.colorTextBookLight else R.attr.colorTextBookDark
            val usedGetMoreMinutesButtonBgColor = if (nightMode) R.attr.readerGetMoreMinutesButtonBgLightColor else R.attr.readerGetMoreMinutesButtonBgDarkColor
            val usedGetMoreMinutesButtonTextColor = if (nightMode) R.attr.readerGetMoreMinutesButtonTextLightColor else R.attr.readerGetMoreMinutesButtonTextDarkColor
            val titleChoiceColorValue = binding.root.context.getAttrColor(titleChoiceColor)
            val bgButtonOptionColorValue = binding.root.context.getAttrColor(usedGetMoreMinutesButtonBgColor)
            val textButtonOptionColorValue = binding.root.context.getAttrColor(usedGetMoreMinutesButtonTextColor)

            binding.titleChoiceOption.setTextColor(titleChoiceColorValue)
            // Title and subtitle forward taps to the shared listeners, so they report a y like
            // text rows. The two buttons have their own handlers instead.
            binding.titleChoiceOption.setOnTouchListener(touchL)
            binding.titleChoiceOption.setOnClickListener(clickL)
            binding.subtitleChoiceOption.setTextColor(titleChoiceColorValue)
            binding.subtitleChoiceOption.setOnTouchListener(touchL)
            binding.subtitleChoiceOption.setOnClickListener(clickL)

            // The paywall button's label comes from the item. Its text colour is a fixed colour
            // for NOIRLIT and a theme attribute otherwise.
            binding.btnGoAdFree.text = item.titleButtonPaywall
            if (Clone.appType == AppType.NOIRLIT) {
                binding.btnGoAdFree.setTextColor(binding.root.context.getColor(R.color.primaryLight))
            } else {
                binding.btnGoAdFree.setTextColor(binding.root.context.getAttrColor(R.attr.colorBlack))
            }
            binding.btnGoAdFree.setOnClickListener {
                onGoToEndTimeClickListener.onWatchPaywall()
            }
            binding.btnGetMoreMins.setTextColor(textButtonOptionColorValue)
            // The more-minutes button is recoloured through a tint list, which keeps the button's
            // background shape while changing its colour.
            binding.btnGetMoreMins.setBackgroundTintList(ColorStateList.valueOf(bgButtonOptionColorValue))
            binding.btnGetMoreMins.setOnClickListener {
                onGoToEndTimeClickListener.onWatchAd()
            }
        }
    }

    /**
     * Always shows the same no-internet message, whatever ErrorLayout is passed. Taps on the
     * message go through the shared listeners.
     */
    class ErrorHolder(private val binding: ListItemErrorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            error: ErrorLayout,
            onSectionClickListener: OnSectionClickListener,
            clickL: View.OnClickListener,
            touchL: View.OnTouchListener
        ) {
            binding.rootText.text =
                binding.root.context.getString(R.string.textbook_screen_text_no_internet)
            binding.rootText.setOnTouchListener(touchL)
            binding.rootText.setOnClickListener(clickL)
        }

    }

    /**
     * Used for END_SPACER and the EMPTY_START fallback. onBindViewHolder never binds it, so it
     * shows its inflated layout unchanged.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * A plain class, so == compares by identity. The images row binds from its list, and an empty
     * list hides the journey block only if an earlier selection showed it.
     */
    class EpisodeImagesData(val images: List<JourneyImageUi>)

    /**
     * crystalPrice is read only by BuyChapterHolder. The FreeFm holder uses just the episode id.
     */
    class EpisodePurchaseData(val episodeId: EpisodeId, val crystalPrice: Int)

    /**
     * book may be null. GoToBookSeriesHolder then shows index 0 and reports an empty id with
     * isBought false.
     */
    class EpisodeBookSeries(val book: BookSeriesUi?)

    /**
     * View-type ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder. Each must
     * be distinct, or two row kinds would inflate and bind the same holder.
     */
    companion object {
        private const val EMPTY_START = 1

        private const val CHAPTER_IMAGES = 7
        private const val BUY_CHAPTER_BUTTON = 2
        const val NEXT_CHAPTER = 4
        private const val PREV_CHAPTER = 5
        private const val NO_CONNECTION = 6
        const val NEXT_BOOK_SERIES = 8
        private const val CHAPTER_SEPARATOR = 3
        const val END_TIME_BLOCK = 10
        const val END_SPACER = 9
        const val TEXT_BLACKOUT = 11
        const val TEXT = 0
    }
}
