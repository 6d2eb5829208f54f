/*
 * Exercises shared helpers on bare Android objects: showSingle and withOneShotDismissEventListener
 * on DialogFragments with a FragmentManager, applySystemBarsPaddings on a plain View fed window
 * insets, and OrderableAdapterItemList driving a RecyclerView adapter whose insert and remove
 * notifications are counted. Config swaps in the plain Application class, so none of the app's own
 * application startup runs.
 */
package com.valdarix.fling.utils

import android.app.Application
import org.robolectric.annotation.Config
import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The dialog and list helpers every screen builds on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiUtilsTest {

    @Test
    fun aTaggedDialogShowsOnceAndItsDismissListenerFiresOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        var dismissed = 0
        var fallback = false

        // withOneShotDismissEventListener stores the result key in the dialog's arguments and
        // returns the dialog, so showSingle can be chained.
        DialogFragment()
            .withOneShotDismissEventListener(fm, "paywall_closed", activity) { _, _ -> dismissed++ }
            .also { assertEquals("paywall_closed", it.requireArguments().getString("dismissEventKey")) }
            .showSingle(fm, "Paywall")
        fm.executePendingTransactions()
        // A second dialog with the same "Paywall" tag is not shown: showSingle runs its fallback
        // lambda instead, leaving one fragment with that tag.
        DialogFragment().showSingle(fm, "Paywall") { fallback = true }
        fm.executePendingTransactions()

        assertTrue(fallback)
        assertEquals(1, fm.fragments.count { it.tag == "Paywall" })
        // The result is sent twice under the same key, but the listener must fire only once.
        fm.setFragmentResult("paywall_closed", Bundle())
        fm.setFragmentResult("paywall_closed", Bundle())
        assertEquals(1, dismissed)
    }

    @Test
    fun systemBarInsetsAddToTheViewsOwnPaddingOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Own padding (4, 8, 4, 16) plus system bar insets (0, 24, 0, 48) gives (4, 32, 4, 64);
        // after two dispatches, padding that grew on each one would give top 56 and bottom 112.
        val view = View(activity).apply { setPadding(4, 8, 4, 16) }
        view.applySystemBarsPaddings()
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48))
            .build()

        ViewCompat.dispatchApplyWindowInsets(view, insets)
        ViewCompat.dispatchApplyWindowInsets(view, insets)

        assertEquals(listOf(4, 32, 4, 64), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
    }

    private class Item(override val key: String) : ItemWithKey

    @Test
    fun reorderingKeepsTheAdapterInStepWithTheList() {
        // lateinit because the adapter's getItemCount reads the list, while the list is built from
        // the adapter.
        lateinit var list: OrderableAdapterItemList<Item>
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = list.size
        }
        // Inserts add and removals subtract, so the count is the net number of items the adapter
        // was told about.
        var notifiedCount = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { notifiedCount += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { notifiedCount -= itemCount }
        })
        list = OrderableAdapterItemList(adapter)
        val (a, b, c) = listOf(Item("a"), Item("b"), Item("c"))
        list.updateOrAddAll(listOf(a, b))
        // Inserts c before the item keyed "b", giving a, c, b.
        list.updateOrAddBefore(c, "b")
        assertEquals(listOf("a", "c", "b"), list.getAll().map { it.key })

        // The new order [c, a] drops b; the counter goes +2, then +1, then net -1, so it ends at
        // 2, the list's size.
        assertTrue(list.tryToChangeOrder(listOf(c, a)))
        assertEquals(listOf("c", "a"), list.getAll().map { it.key })
        assertEquals(list.size, notifiedCount)
    }
}
