/*
 * A dialog that lists every language from the view model as single-choice rows. The checked row
 * starts at the current language and moves on tap; the choice lives only in a local variable of
 * onCreateView. Save passes the choice and the source argument to the view model, dismisses, and
 * recreates the activity only if the language really changed. Close only dismisses.
 */
package com.valdarix.fling.feature.localization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogChangeLanguageBinding
import com.valdarix.fling.domain.usecase.Languages
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lets the user pick the language of the app and its stories. Saving a new choice restarts the
 * screen, so it comes up in that language.
 */
@AndroidEntryPoint
class ChangeLanguageDialog : Hilt_ChangeLanguageDialog() {

    private val viewModel: ChangeLanguageViewModel by viewModels()

    override fun getTheme(): Int = R.style.NoBackgroundDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogChangeLanguageBinding.inflate(inflater, container, false)
        // Null when the current code matches no listed language. In that case no row is checked,
        // and Save changes nothing until a row is tapped.
        var selected = viewModel.languages.firstOrNull { it.languageCode == viewModel.currentLanguageCode }
        b.rvLanguages.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val language: Languages = viewModel.languages[position]
                (holder.itemView as CheckedTextView).apply {
                    text = language.title.replaceFirstChar { it.uppercase() }
                    isChecked = language == selected
                    setOnClickListener {
                        selected = language
                        // Redraws every row so the previous check clears and only the tapped
                        // language stays checked.
                        notifyDataSetChanged()
                    }
                }
            }

            override fun getItemCount(): Int = viewModel.languages.size
        }
        b.btnClose.setOnClickListener { dismissAllowingStateLoss() }
        b.btnSaveLanguage.setOnClickListener {
            // True only when a language is selected and differs from the current one.
            // requireArguments throws if the dialog was built without arguments, so create it
            // through newInstance.
            val changed = selected?.let { viewModel.changeLanguage(it, requireArguments().getString(SOURCE).orEmpty()) } == true
            dismissAllowingStateLoss()
            if (changed) activity?.recreate()
        }
        return b.root
    }

    companion object {
        private const val SOURCE = "source"

        fun newInstance(source: String): DialogFragment =
            ChangeLanguageDialog().apply { arguments = bundleOf(SOURCE to source) }
    }
}
