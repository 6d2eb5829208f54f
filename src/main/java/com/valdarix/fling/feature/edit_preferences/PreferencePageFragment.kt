/*
 * Shows the choices of one preference type as a list: the type comes from an ordinal that
 * newInstance puts in the arguments, clicks go to the shared view model, and its rows for that
 * type are submitted to the adapter while the view lives.
 */
package com.valdarix.fling.feature.edit_preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.feature.edit_preferences.entities.TypePreference

/** A page of the preferences dialog: the choices of one kind, and saving all of them. */
class PreferencePageFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so every page edits and saves the same selections.
     */
    private val viewModel: EditPreferencesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_preference_page, container, false)
        // The ordinal indexes the enum, so reordering TypePreference changes what a recreated page
        // shows.
        val type = TypePreference.values()[requireArguments().getInt(TYPE)]
        val adapter = PreferenceItemAdapter(type) { item -> viewModel.onItemClicked(type, item) }
        view.findViewById<RecyclerView>(R.id.preference_items)!!.adapter = adapter
        view.findViewById<View>(R.id.preference_save)!!.setOnClickListener { viewModel.save() }
        // Tied to the view's lifecycle, so each recreated view observes afresh and old observers
        // stop with their view.
        viewModel.items(type).observe(viewLifecycleOwner) { adapter.submitList(it) }
        return view
    }

    companion object {
        private const val TYPE = "type"

        fun newInstance(type: TypePreference) = PreferencePageFragment().apply {
            arguments = bundleOf(TYPE to type.ordinal)
        }
    }
}
