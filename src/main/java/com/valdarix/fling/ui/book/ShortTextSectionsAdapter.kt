/*
 * Feeds a RecyclerView with a mixed list of book text sections, chapter separators and any other
 * item, choosing one of three row layouts for each item by its runtime type. getItemViewType
 * decides the type, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts
 * the holder and item back using that same type. Only text rows carry real styling, and each bind
 * resets color, padding, font, gravity and size so a recycled row never keeps the look of the
 * section it showed before. The shared textSize field is the base size in sp that every text row
 * scales from.
 */
package com.valdarix.fling.ui.book

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.databinding.ItemChapterSeparatorBinding
import com.valdarix.fling.databinding.ListEmptyTextHeaderBinding
import com.valdarix.fling.databinding.ListItemTextSectionBinding
import com.valdarix.fling.feature.text_books.ChapterSeparator
import com.valdarix.fling.feature.text_books.SectionDiffCallback
import com.valdarix.fling.feature.text_books.TextSection
import com.valdarix.fling.utils.dpToPxInt
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrFont

/**
 * textSize is read at bind time, so a new value reaches only rows bound after the change; rows
 * already on screen keep their old size until they are rebound.
 */
class ShortTextSectionsAdapter(var textSize: Float = 17f) :
    ListAdapter<Any, RecyclerView.ViewHolder>(SectionDiffCallback()) {

    /**
     * Anything that is neither a TextSection nor a ChapterSeparator falls through to EMPTY_START
     * and gets the empty header layout.
     */
    override fun getItemViewType(position: Int) = when {
        getItem(position) is TextSection -> TEXT
        getItem(position) is ChapterSeparator -> CHAPTER_SEPARATOR
        else -> EMPTY_START
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TEXT -> {
                val binding = ListItemTextSectionBinding.inflate(
                    inflater,
                    parent,
                    false
                )

                ViewHolder(binding)
            }

            CHAPTER_SEPARATOR -> {
                val binding = ItemChapterSeparatorBinding.inflate(
                    inflater,
                    parent,
                    false
                )

                ChapterSeparatorViewHolder(binding)
            }

            else -> {
                val binding = ListEmptyTextHeaderBinding.inflate(
                    inflater,
                    parent,
                    false
                )

                EmptyViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // EMPTY_START rows have nothing to bind, so the when has no branch for them; the casts
        // hold because onCreateViewHolder built each holder from the same view type.
        when (getItemViewType(position)) {
            TEXT ->
                (holder as ViewHolder)
                    .bind(
                        section = getItem(position) as TextSection,
                        position = position,
                        textSize = textSize
                    )

            CHAPTER_SEPARATOR ->
                (holder as ChapterSeparatorViewHolder)
                    .bind(
                        separator = getItem(position) as ChapterSeparator
                    )
        }
    }

    class EmptyViewHolder(
        private val binding: ListEmptyTextHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class ViewHolder(
        private val binding: ListItemTextSectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Read once when the holder is built, before any bind, so it keeps the layout's own bottom
         * padding even after a title bind has enlarged it.
         */
        private val defaultBottomPadding = binding.sectionText.paddingBottom

        fun bind(
            section: TextSection,
            position: Int,
            textSize: Float
        ) {
            binding.run {
                // Titles and chapter strings break at their first en dash, so "Part I – Dawn"
                // shows as two lines; body text gets a two-space lead instead.
                sectionText.text =
                    if (section.isTitle || section.isChapterString) {
                        section.text.replaceFirst("–", "\n")
                    } else {
                        "  ${section.text}"
                    }

                // Stores the section on the view so code holding only the view can read back which
                // section it shows.
                sectionText.tag = section

                // The theme color and default padding are set first on every bind because the
                // chapter-string branch overrides the color and the title branch overrides the
                // padding, and a recycled view would otherwise keep them.
                sectionText.setTextColor(
                    sectionText.context.getAttrColor(
                        R.attr.listItemTextSectionColor
                    )
                )

                sectionText.setPadding(
                    sectionText.paddingLeft,
                    sectionText.paddingTop,
                    sectionText.paddingRight,
                    defaultBottomPadding
                )

                val context = sectionText.context

                when {
                    // Body text uses the base size unchanged, for example 17sp with the default.
                    !section.isTitle && !section.isChapterString -> {
                        val fontAttr =
                            context.getAttrFont(
                                R.attr.bookTextFont
                            )

                        sectionText.typeface = context.resources.getFont(fontAttr)

                        sectionText.gravity = Gravity.START

                        sectionText.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            textSize
                        )
                    }

                    else -> {
                        sectionText.gravity = Gravity.CENTER

                        when {
                            // isTitle is checked first, so a section flagged as both a title and a
                            // chapter string is styled as a title: base plus 8, for example 25sp,
                            // with 30dp of bottom padding.
                            section.isTitle -> {
                                val fontAttr =
                                    context.getAttrFont(
                                        R.attr.bookTextTitleFont
                                    )

                                sectionText.typeface = context.resources
                                    .getFont(fontAttr)

                                sectionText
                                    .setTextSize(
                                        TypedValue.COMPLEX_UNIT_SP,
                                        textSize + 8f
                                    )

                                sectionText.setPadding(
                                    sectionText.paddingStart,
                                    sectionText.paddingTop,
                                    sectionText.paddingRight,
                                    dpToPxInt(30)
                                )
                            }

                            else -> {
                                // Chapter strings keep the body font but drop to base minus 2, for
                                // example 15sp, in a fixed translucent white instead of the theme
                                // color.
                                val fontAttr =
                                    context.getAttrFont(
                                        R.attr.bookTextFont
                                    )

                                sectionText.typeface = context.resources
                                    .getFont(fontAttr)

                                sectionText.setTextColor(
                                    ContextCompat.getColor(
                                        sectionText.context,
                                        R.color.color_white_60
                                    )
                                )

                                sectionText.setTextSize(
                                    TypedValue.COMPLEX_UNIT_SP,
                                    textSize - 2f
                                )
                            }
                        }
                    }
                }

                // Runs after every branch, so an empty section of any kind shrinks to 2sp and its
                // row takes up almost no height.
                if (section.text.isEmpty()) {
                    sectionText
                        .setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            2f
                        )
                }
            }
        }
    }

    /**
     * Separator rows show only their layout; binding just tags the root with the separator.
     */
    class ChapterSeparatorViewHolder(
        private val binding: ItemChapterSeparatorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(separator: ChapterSeparator) {
            binding.root.tag = separator
        }
    }

    companion object {

        /**
         * The values only need to differ from each other; TEXT is public while the other two stay
         * private.
         */
        const val TEXT = 0

        private const val EMPTY_START = 1

        private const val CHAPTER_SEPARATOR = 3
    }
}
