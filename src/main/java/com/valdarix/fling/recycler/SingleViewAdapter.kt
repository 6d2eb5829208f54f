/*
 * Supplies a RecyclerView with exactly one row, inflated from the given layout and never filled
 * with data.
 */
package com.valdarix.fling.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** One static row inflated from [layoutRes] (a list header). */
class SingleViewAdapter(@LayoutRes private val layoutRes: Int) : RecyclerView.Adapter<SingleViewAdapter.VH>() {

    class VH(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    /**
     * Binding does nothing, because the row shows only what its layout already holds.
     */
    override fun onBindViewHolder(holder: VH, position: Int) = Unit

    override fun getItemCount(): Int = 1
}
