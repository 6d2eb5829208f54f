package com.valdarix.fling.feature.localization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lets the user pick the language of the app and its stories. A new choice restarts the screen,
 * so it comes up in that language.
 */
@AndroidEntryPoint
class ChangeLanguageDialog : Hilt_ChangeLanguageDialog() {

    private val viewModel: ChangeLanguageViewModel by viewModels()

    override fun getTheme(): Int = R.style.NoBackgroundDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_change_language, container, false)
        val group: RadioGroup = view.findViewById(R.id.change_language_list)!!
        viewModel.languages.forEachIndexed { index, language ->
            group.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                text = language.title.replaceFirstChar { it.uppercase() }
                isChecked = language.languageCode == viewModel.currentLanguageCode
                setOnClickListener {
                    val source = requireArguments().getString(SOURCE).orEmpty()
                    val changed = viewModel.changeLanguage(viewModel.languages[index], source)
                    dismissAllowingStateLoss()
                    if (changed) activity?.recreate()
                }
            })
        }
        view.findViewById<View>(R.id.change_language_close)!!.setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    companion object {
        private const val SOURCE = "source"

        fun newInstance(source: String): DialogFragment =
            ChangeLanguageDialog().apply { arguments = bundleOf(SOURCE to source) }
    }
}
