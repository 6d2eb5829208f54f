/*
 * Shows a fixed welcome-back message that names the app, with one button that closes the dialog.
 */
package com.valdarix.fling.feature.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogWelcomeBackBinding

/** Greets a user who signed into an existing account: their progress is back. */
class WelcomeBackDialog : DialogFragment() {

    override fun getTheme(): Int = R.style.NoBackgroundDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogWelcomeBackBinding.inflate(inflater, container, false)
        // The app name is passed as the format argument of the welcome text.
        b.welcomeText.text = getString(R.string.auth_welcome_back_text, getString(R.string.app_name))
        // dismissAllowingStateLoss lets the button close the dialog even after the host has saved
        // its state, where a plain dismiss would throw.
        b.btnWelcomeBackOk.setOnClickListener { dismissAllowingStateLoss() }
        return b.root
    }
}
