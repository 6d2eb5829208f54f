/*
 * Shows the outcome of a support request, error or success, and reports the user's choice back to
 * the caller through fragment results. newInstance stores the flag in the arguments, and onCreate
 * copies it into isError before onCreateView builds the views. setupView therefore sees the final
 * flag and uses it to pick the title colour and text, the button labels, and which buttons are
 * shown. The caller listens on requestCloseKey or requestTryAgainKey; each button posts one result
 * and then dismisses the dialog. The background and dim level also depend on Clone.appType.
 */
package com.valdarix.fling.feature.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogResultSupportBinding
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrDrawable

class SupportResultDialog : DialogFragment() {

    private var binding: DialogResultSupportBinding? = null

    private var isError: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is absent, the current value is kept as the default, so a dialog built
            // without newInstance is treated as a success.
            isError = it.getBoolean(isErrorKey, isError)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        this.binding = DialogResultSupportBinding.inflate(inflater, container, false)

        setupView(binding!!)

        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Only the LOVELIT app type gets this darker 0.8 dim behind the dialog; all other types
        // keep the theme's dim.
        if (Clone.appType == AppType.LOVELIT) {
            dialog?.window?.apply {
                setDimAmount(0.8F)
            }
        }
    }

    private fun setupView(b: DialogResultSupportBinding) {
        val titleColor = requireContext().getAttrColor(
          if (isError) {
              R.attr.colorSupportResultErrorText
          } else {
              R.attr.colorSupportResultSuccessText
          }
        )
        val title = requireContext().getString(
          if (isError) {
              R.string.support_result_dialog_title_error
          } else {
              R.string.support_result_dialog_title_thanks
          }
        )

        b.containerResultSupport.apply {
            setBackground(this)
        }

        b.titleDialog.apply {
            setTextColor(titleColor)
            text = title
        }

        // The primary button is always shown; on success it reads OK and only closes, while on
        // error it reads retry.
        b.buttonTryAgain.apply {
            visibility = View.VISIBLE
            text = requireContext().getString(
              if (isError) {
                  R.string.support_result_dialog_button_retry
              } else {
                  R.string.button_ok
              }
            )
        }

        b.buttonCancel.apply {
            // Cancel is offered only on error, so on success the dialog has a single button.
            visibility = if (isError) View.VISIBLE else View.GONE
        }

        b.buttonCancel.setOnClickListener {
            // On the close key the bundle carries the error flag, so the listener can tell a
            // cancelled error from a confirmed success.
            setFragmentResult(
                requestCloseKey,
                bundleOf(isErrorKey to isError)
            )
            dismissAllowingStateLoss()
        }

        b.buttonTryAgain.setOnClickListener {
            // An error sends the try-again key with an empty bundle; a success sends the close key
            // with isError false.
            if (isError) {
                setFragmentResult(
                    requestTryAgainKey,
                    bundleOf()
                )
            } else {
                setFragmentResult(
                    requestCloseKey,
                    bundleOf(isErrorKey to isError)
                )
            }
            // Losing state is accepted, so the dismiss still runs if the click lands after the
            // host has saved its state.
            dismissAllowingStateLoss()
        }
    }

    private fun setBackground(layout: ConstraintLayout) {
        // The success case and the DEFAULT error case both use the backgroundAppRate drawable;
        // every other app type uses a solid error colour from the theme attribute.
        if (isError) {
            when (Clone.appType) {
                AppType.DEFAULT -> {
                    layout.apply {
                        background = requireContext().getAttrDrawable(
                          R.attr.backgroundAppRate
                        )
                    }
                }

                AppType.AMORA -> {
                    layout.apply {
                        setBackgroundColor(
                            requireContext().getAttrColor(
                                R.attr.colorSupportResultErrorBackground
                            )
                        )
                    }
                }

                AppType.RICH_NOVEL -> {
                    layout.apply {
                        setBackgroundColor(
                            requireContext().getAttrColor(
                                R.attr.colorSupportResultErrorBackground
                            )
                        )
                    }
                }

                AppType.LOVELLA -> {
                    layout.apply {
                        setBackgroundColor(
                            requireContext().getAttrColor(
                                R.attr.colorSupportResultErrorBackground
                            )
                        )
                    }
                }

                AppType.MOONLIT -> {
                    layout.apply {
                        setBackgroundColor(
                            requireContext().getAttrColor(
                                R.attr.colorSupportResultErrorBackground
                            )
                        )
                    }
                }

                AppType.NOIRLIT -> {
                    layout.apply {
                        setBackgroundColor(
                            requireContext().getAttrColor(
                                R.attr.colorSupportResultErrorBackground
                            )
                        )
                    }
                }

                AppType.LOVELIT -> {
                    layout.apply {
                        setBackgroundColor(
                            requireContext().getAttrColor(
                                R.attr.colorSupportResultErrorBackground
                            )
                        )
                    }
                }
            }
        } else {
            layout.apply {
                background = requireContext().getAttrDrawable(
                    R.attr.backgroundAppRate
                )
            }
        }
    }

    /**
     * Every instance uses the NoBackgroundDialog style, so the look comes from the layout
     * backgrounds set above.
     */
    override fun getTheme(): Int = R.style.NoBackgroundDialog

    companion object {

        /**
         * The same key is used for the argument and for the flag in the close result bundle.
         */
        const val isErrorKey = "isError"

        const val requestCloseKey = "SupportResultCloseKey"

        const val requestTryAgainKey = "SupportResultTryAgainKey"

        fun newInstance(
            isError: Boolean
        ) = SupportResultDialog().apply {
            arguments = bundleOf(
                isErrorKey to isError
            )
        }
    }
}
