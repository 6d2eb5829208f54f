/*
 * Small helpers shared by the UI layer: text-change flows for edit fields, alpha fades, text
 * spans, a click debouncer, tag and badge formatting, a guard that shows a dialog only once per
 * tag, animated paging for ViewPager2, and window-inset padding and margin handlers. Each function
 * stands alone, except that showSingle relies on the private recursive fragment search below it.
 * The inset helpers capture the view's starting padding or margin once and add the current insets
 * to it on every dispatch. Several helpers keep state inside the listener they install: the
 * debouncer's last call time and the pager's last animated value.
 */
package com.valdarix.fling.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valdarix.fling.ui.data.BadgeUI
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Returns a StateFlow seeded with the current text and updated on every edit. Because StateFlow
 * drops values equal to the current one, retyping the same string emits nothing new. Each call
 * adds another watcher, and that watcher is never removed.
 */
fun EditText.getTextChangeFlow(): StateFlow<String> {
    val query: MutableStateFlow<String> = MutableStateFlow(text.toString())

    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            query.value = text.toString()
        }

        override fun afterTextChanged(s: Editable?) {}

    })

    return query
}

/**
 * Same as the EditText version; being more specific, this overload is chosen whenever the receiver
 * is statically typed as TextInputEditText.
 */
fun TextInputEditText.getTextChangeFlow(): StateFlow<String> {
    val query: MutableStateFlow<String> = MutableStateFlow(text.toString())

    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            query.value = text.toString()
        }

        override fun afterTextChanged(s: Editable?) {}

    })

    return query
}

/**
 * Fades to transparent over 300 ms and applies finalVisibility only when the fade ends, so the
 * view keeps its space and touch handling until then. setListener replaces any listener set
 * earlier on this view's animator.
 */
fun View.hideWithAlpha(finalVisibility: Int = View.INVISIBLE) {
    animate()
        .setDuration(300L)
        .alpha(0F)
        .setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = finalVisibility
                }
            })
}

/**
 * Visibility turns VISIBLE as the fade starts so the fade-in can be seen; a view already at alpha
 * 1 just becomes visible.
 */
fun View.showWithAlpha() {
    animate()
        .setDuration(300L)
        .alpha(1F)
        .setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    visibility = View.VISIBLE
                }
            }
        )
}

/**
 * Looks only at the last line, where TextView puts the ellipsis when maxLines is reached; a view
 * not yet laid out (null layout) or with zero lines reports false.
 */
fun TextView.isEllipsized(): Boolean {
    return layout?.let { layout ->
        layout.lineCount.takeIf { it > 0 }?.let { lines ->
            layout.getEllipsisCount(lines - 1) > 0
        }
    } ?: false
}
/**
 * Only null hides the view; an empty string still shows it.
 */
fun TextView.setTextOrGone(text: CharSequence?) {
    if (text != null) {
        visibility = View.VISIBLE
        this.text = text
    } else visibility = View.GONE
}

fun TextView.setTextOrInvisible(text: CharSequence?) {
    if (text != null) {
        visibility = View.VISIBLE
        this.text = text
    } else visibility = View.INVISIBLE
}

/**
 * Shows the dialog only if no fragment with this tag exists in fm or anywhere in the activity's
 * fragment tree; otherwise fallback runs instead.
 */
fun DialogFragment.showSingle(
    fm: FragmentManager,
    tag: String,
    fallback: () -> Unit = {},
) {
    if (fm.findFragmentByTag(tag) == null && findFragmentByTagRecursively(fm, tag) == null) {
        show(fm, tag)
    } else {
        fallback.invoke()
    }
}

/**
 * Starts from the first fragment in fm still attached to an activity and searches that activity's
 * whole fragment tree; any exception, such as having no attached fragment, yields null.
 */
private fun findFragmentByTagRecursively(fm: FragmentManager, tag: String): Fragment? {
    return try {
        findFragmentByTag(
            fm.fragments.firstOrNull {
                it.activity != null
            }?.requireActivity()?.supportFragmentManager?.fragments.orEmpty(),
            tag,
            0,
        )
    } catch (throwable: Throwable) {
        null
    }
}

/**
 * Depth-first search: a fragment's children are searched before its next sibling, and a null
 * result from a subtree moves on to the next sibling via continue. Nesting deeper than five levels
 * below the root list is not searched.
 */
private fun findFragmentByTag(
    fragments: List<Fragment>,
    tag: String,
    recursiveDepth: Int,
): Fragment? {
    if (recursiveDepth > 5) return null

    for (backStackFragment in fragments) {
        if (backStackFragment.tag == tag) {
            return backStackFragment
        }
        return findFragmentByTag(backStackFragment.childFragmentManager.fragments, tag, recursiveDepth + 1) ?: continue
    }
    return null
}

/**
 * Animates a page change with fake drags so duration and interpolator can be chosen. For example,
 * with a 1080 px page going from item 0 to 2 the animator runs 0 to 2160; each frame drags by the
 * negative step since the last frame, and negative drag offsets move toward later pages.
 */
fun ViewPager2.setCurrentItem2(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width // Default value taken from getWidth() from ViewPager2 view
) {
    val pxToDrag: Int = pagePxWidth * (item - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    // Holds the last animated value so each update drags only by the change since the previous
    // frame.
    var previousValue = 0
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }
        override fun onAnimationCancel(animation: Animator) { /* Ignored */ }
        override fun onAnimationRepeat(animation: Animator) { /* Ignored */ }
    })
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

fun View.isVisibleOnScreen(): Boolean {
    // isShown also requires every ancestor to be visible; getGlobalVisibleRect is false when the
    // view is fully clipped, and the result is then checked against the full display size.
    if(!isShown) return false
    val actualPosition = Rect()
    val isGlobalVisible = getGlobalVisibleRect(actualPosition)
    val screen =  Rect(0, 0, Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels)
    return isGlobalVisible && Rect.intersects(actualPosition, screen)
}

fun TextView.setStrikeText(string: String) {
    SpannableString(string).let {
        // The strikethrough covers the whole string.
        it.setSpan(StrikethroughSpan(), 0, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        setText(it)
    }
}

/**
 * Builds before + "i" + after, draws the icon over the "i" placeholder and tints only the after
 * part. For example, "ab" and "cd" give "abicd", with the image span at 2..3 and the color span at
 * 3..5.
 */
fun TextView.setImageAndColor(
    subStringBefore: String,
    subStringAfter: String,
    @DrawableRes iconId: Int,
    @ColorRes colorId: Int) {
    val text = "$subStringBefore${"i"}$subStringAfter"
    val subPositionBefore = subStringBefore.length + 1
    val subPositionAfter = subStringBefore.length
    val color = ContextCompat.getColor(context, colorId)
    // The icon is sized as a square as tall as the font's ascent-to-descent height, so it matches
    // the text line.
    val sizeImage = (paint.fontMetrics!!.descent - paint.fontMetrics!!.ascent).toInt()
    val drawable = ContextCompat.getDrawable(context, iconId)
    drawable?.apply {
        setTint(color)
        setBounds(0, 0, sizeImage, sizeImage)
    }
    val builder = SpannableStringBuilder(text).apply {
        setSpan(ImageSpan(drawable!!, ImageSpan.ALIGN_BOTTOM), subPositionAfter, subPositionAfter + "i".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        setSpan(ForegroundColorSpan(color), subPositionBefore, subPositionBefore + subStringAfter.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(builder, TextView.BufferType.SPANNABLE)

}

fun View.setDebouncedClickListener(clickListener: View.OnClickListener) {
    setOnClickListener(
        newDebouncedClickListener(clickListener = clickListener)
    )
}

/**
 * The first click always passes; later clicks pass only if more than internalMs has passed since
 * the last accepted click. Rejected clicks do not restart the timer: with 300 ms, clicks at 1000,
 * 1200 and 1301 fire at 1000 and 1301. Uptime is used because it never jumps with wall-clock
 * changes.
 */
fun newDebouncedClickListener(internalMs: Long = 300L, clickListener: View.OnClickListener) = object : View.OnClickListener {

    var prevCallTime = -1L

    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        if (prevCallTime == -1L || (now - prevCallTime) > internalMs) {
            prevCallTime = now
            clickListener.onClick(v)
        }
    }
}

/**
 * Only the first badge with isVisible set shows its text, and every other badge gets empty text
 * while keeping its own visibility. Returns copies whose isNew marks that single badge, with null
 * text replaced by an empty string.
 */
fun showBookBadges(listBadges: List<BadgeUI>): List<BadgeUI> {
    val badgeNew = listBadges.firstOrNull { it.isVisible }
    val listNewBadges = mutableListOf<BadgeUI>()
    for (badge in listBadges) {
        val isVisible = badge == badgeNew
        badge.view?.text = if (isVisible) badge.text else ""
        badge.view?.isVisible = badge.isVisible
        listNewBadges.add(
            BadgeUI(
                view = badge.view,
                isVisible = badge.isVisible,
                isNew = isVisible,
                text = badge.text ?: ""
            )
        )
    }
    return listNewBadges
}

fun RecyclerView.addScrollListener(actionScroll: () -> Unit) {
    // Fires once on the first scroll right or down, then removes itself; scrolls with negative or
    // zero dx and dy are ignored.
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dx > 0 || dy > 0) {
                actionScroll()
                removeOnScrollListener(this)
            }
        }
    })
}

fun resourceUri(resourceId: Int): Uri =
    Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://com.valdarix.fling/" + resourceId)

/**
 * Null or empty gives ""; otherwise the tag is lowercased, then capitalized and prefixed, so
 * "FANTASY" becomes "#Fantasy".
 */
fun getBookTag(tag: String?): String {
    val bookTag = tag ?: ""
    return if (bookTag.isNotEmpty()) "#${bookTag.lowercase().capitalize()}"
    else bookTag
}

/**
 * Attaches a "one-shot dismiss event listener", i.e., a listener that is called when this
 * dialog fragment is dismissed and then never again after that. Return the instance of this dialog
 * fragment, which is useful for a less verbose factory
 * @param key A [DialogFragment]'s dismiss event listener key
 * @param fragmentManager A [DialogFragment]'s [FragmentManager] that shares the same [parentFragmentManager]/[childFragmentManager] as [DialogFragment]
 * @param listenerLifecycleOwner A [LifecycleOwner]/this [DialogFragment] as the listener that will receive the event once the dialog fragment is dismissed
 * @param listener The [FragmentResultListener] invoked once with the dismiss result
 */
fun <T : DialogFragment> T.withOneShotDismissEventListener(
    fragmentManager: FragmentManager,
    key: String,
    listenerLifecycleOwner: LifecycleOwner,
    listener: FragmentResultListener,
): T {
    // Clearing the listener inside the callback makes it one-shot. Registering again with the same
    // key replaces the earlier listener, and results are delivered only while
    // listenerLifecycleOwner is at least STARTED.
    fragmentManager.setFragmentResultListener(key, listenerLifecycleOwner) { k, b ->
        listener.onFragmentResult(k, b)
        fragmentManager.clearFragmentResultListener(key)
    }

    // An empty bundle is created only when none exists, so arguments the caller already set are
    // kept.
    if (arguments == null) {
        arguments = bundleOf()
    }

    // The key travels in the fragment's arguments, which are saved and restored with the fragment.
    arguments?.putString("dismissEventKey", key)

    return this
}

/**
 * A generic extension fun for [View]s to apply [WindowInsetsCompat.Type.systemBars] insets
 * on top of the initial top, left, right and bottom paddings.
 */
fun View.applySystemBarsPaddings() {
    // Captured once, before any insets arrive, so repeated inset dispatches replace the extra
    // padding instead of adding to it again.
    val initialPadding = InitialPadding(
        top = this.paddingTop,
        left = this.paddingLeft,
        right = this.paddingRight,
        bottom = this.paddingBottom,
    )

    ViewCompat.setOnApplyWindowInsetsListener(this) { view: View, insets: WindowInsetsCompat ->
        val systemWindowInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        view.setPadding(
            initialPadding.left + systemWindowInset.left,
            initialPadding.top + systemWindowInset.top,
            initialPadding.right + systemWindowInset.right,
            initialPadding.bottom + systemWindowInset.bottom,
        )

        // Consuming the insets stops them from reaching child views.
        WindowInsetsCompat.CONSUMED
    }
}

/**
 * Reads systemBars insets like the function above, but applies only the left, top and right sides;
 * the bottom padding stays at its starting value.
 */
fun View.applyStatusBarsPadding() {
    val initialPadding = InitialPadding(
        top = this.paddingTop,
        left = this.paddingLeft,
        right = this.paddingRight,
        bottom = this.paddingBottom,
    )

    ViewCompat.setOnApplyWindowInsetsListener(this) { view: View, insets: WindowInsetsCompat ->
        val systemWindowInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        view.setPadding(
            initialPadding.left + systemWindowInset.left,
            initialPadding.top + systemWindowInset.top,
            initialPadding.right + systemWindowInset.right,
            initialPadding.bottom,
        )

        WindowInsetsCompat.CONSUMED
    }
}

fun View.applySystemBarsMargin() {
    // Views whose layout params carry no margins start from zero margins.
    val initialMargin: InitialMargin = when (val currentParams = layoutParams) {
        is ViewGroup.MarginLayoutParams -> InitialMargin(
            top = currentParams.topMargin,
            left = currentParams.leftMargin,
            right = currentParams.rightMargin,
            bottom = currentParams.bottomMargin
        )
        else -> InitialMargin(
            top = 0,
            left = 0,
            right = 0,
            bottom = 0
        )
    }

    ViewCompat.setOnApplyWindowInsetsListener(this) { view: View, insets: WindowInsetsCompat ->
        val systemWindowInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Reassigning layoutParams triggers a new layout pass, which applying the new margins
        // needs.
        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = initialMargin.left + systemWindowInset.left
            topMargin = initialMargin.top + systemWindowInset.top
            rightMargin = initialMargin.right + systemWindowInset.right
            bottomMargin = initialMargin.bottom + systemWindowInset.bottom
        }

        WindowInsetsCompat.CONSUMED
    }
}

/**
 * Uses statusBars insets only, for the left, top and right margins; the bottom margin stays at its
 * starting value.
 */
fun View.applyStatusBarsMargin() {
    val initialMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { currentParams ->
        InitialMargin(
            top = currentParams.topMargin,
            left = currentParams.leftMargin,
            right = currentParams.rightMargin,
            bottom = currentParams.bottomMargin
        )
    } ?: InitialMargin(
        top = 0,
        left = 0,
        right = 0,
        bottom = 0
    )

    ViewCompat.setOnApplyWindowInsetsListener(this) { view: View, insets: WindowInsetsCompat ->
        val systemWindowInset = insets.getInsets(WindowInsetsCompat.Type.statusBars())

        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = initialMargin.left + systemWindowInset.left
            topMargin = initialMargin.top + systemWindowInset.top
            rightMargin = initialMargin.right + systemWindowInset.right
            bottomMargin = initialMargin.bottom
        }

        WindowInsetsCompat.CONSUMED
    }
}

fun TextView.setUnderlineText(text: String) {
    val spanString = SpannableString(text)
    spanString.setSpan(
        UnderlineSpan(),
        0,
        spanString.length,
        0
    )
    this.setText(spanString)
}

/**
 * Whether the current screen height is known and below 700dp.
 */
fun Context.isSmallScreen(): Boolean {
    // screenHeightDp is 0 when the height is unknown, so the range starts at 1: 640 gives true,
    // while 0 and 700 give false.
    val screenHeightDp  = resources.configuration.screenHeightDp
    return screenHeightDp in 1..699
}

fun View.zeroBottomMargin(): View {
    // Reassigning the same params object requests a new layout; the view is returned so calls can
    // be chained.
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.bottomMargin = 0
    this.layoutParams = layoutParams

    return this
}
