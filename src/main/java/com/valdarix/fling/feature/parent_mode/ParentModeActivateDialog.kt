/*
 * A full-screen dialog that hosts one parent-mode page at a time in parent_mode_container. The
 * first page depends on whether a PIN is stored. Child pages reach back through parentFragment, to
 * switch pages with showEnterPassword or to dismiss the dialog.
 */
package com.valdarix.fling.feature.parent_mode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogParentModeBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Parent mode from the profile: offers it (then asks for a new PIN) when it is off, asks for the
 * PIN to switch it off when it is on.
 */
@AndroidEntryPoint
class ParentModeActivateDialog : Hilt_ParentModeActivateDialog() {

    /**
     * Filled on attach by the base class, before onViewCreated reads it.
     */
    @Inject
    lateinit var appStorage: AppLocalStorage

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogParentModeBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager restores the page it had, so replacing it again would
        // reset it.
        if (savedInstanceState == null) {
            // A null or empty PIN counts as parent mode being off.
            val page = if (appStorage.passwordParentMode.isNullOrEmpty()) {
                ParentModeActivateFragment.newInstance(WhereFromLaunched.PROFILE)
            } else {
                ParentModeEnterPasswordFragment.newInstance(ModeEntryPassword.TURN_OFF, WhereFromLaunched.PROFILE)
            }
            childFragmentManager.beginTransaction().replace(R.id.parent_mode_container, page).commit()
        }
    }

    /**
     * Swaps the current page for the PIN page without a back stack entry.
     */
    fun showEnterPassword(mode: ModeEntryPassword) {
        childFragmentManager.beginTransaction()
            .replace(R.id.parent_mode_container, ParentModeEnterPasswordFragment.newInstance(mode, WhereFromLaunched.PROFILE))
            .commit()
    }
}
