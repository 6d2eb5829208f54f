package com.valdarix.fling.feature.shortz

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Lets the main thread run (frames, effects) for [ms], and the background work catch up. */
fun settle(ms: Long = 300) {
    Thread.sleep(50)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/** Settles until [condition] holds (10 s at most). */
fun settleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met" }
        settle(100)
    }
}

/** The nodes of every Compose tree under this view. */
fun View.composeNodes(): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun add(node: SemanticsNode) {
        out += node
        node.children.forEach(::add)
    }
    fun walk(view: View) {
        if (view is ViewRootForTest) add(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
    }
    walk(this)
    return out
}

fun View.texts(): List<String> =
    composeNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Clicks the nearest clickable around the node showing [text]. */
fun View.click(text: String) {
    var node: SemanticsNode? = composeNodes().first { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    checkNotNull(node?.config?.getOrNull(SemanticsActions.OnClick)?.action) { "nothing to click at $text" }.invoke()
}

/** The shown texts under this view that a line break cuts inside a word. */
fun View.brokenWords(): List<String> {
    if (this is TextView && isShown) {
        val cut = (0 until layout.lineCount - 1).any { i ->
            val end = layout.getLineEnd(i)
            text[end - 1].isLetterOrDigit() && text[end].isLetterOrDigit()
        }
        return if (cut) listOf(text.toString()) else emptyList()
    }
    return if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).brokenWords() } else emptyList()
}
