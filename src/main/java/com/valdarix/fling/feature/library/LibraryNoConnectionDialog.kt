/*
 * Dialog for the library when there is no connection. Both buttons close it. The downloads button
 * first posts a MainActivityCommandEvent to the default EventBus. That event carries a lambda that
 * navigates to the library destination. The navigation runs only when the event's subscriber
 * invokes the lambda, and it uses findNavController from this dialog.
 */
package com.valdarix.fling.feature.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogLibraryNoConnectionBinding
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.utils.navigateSafe

import org.greenrobot.eventbus.EventBus

class LibraryNoConnectionDialog : DialogFragment() {

    companion object {
        const val NAVIGATE_DOWNLOAD_EPISODES_KEY = "navigateDownloadEpisodesKey"
    }

    private var binding: DialogLibraryNoConnectionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogLibraryNoConnectionBinding.inflate(inflater, container, false).apply {
            setupView(this)
        }

        return binding!!.root
    }

    private fun setupView(b: DialogLibraryNoConnectionBinding) {
        b.btnGoToDownloadsEpisodes.setOnClickListener {
            EventBus.getDefault().post(
                MainActivityCommandEvent {
                    findNavController().navigateSafe(R.id.nav_library)
                }
            )
            // Allowing state loss lets the dismiss go through even after the fragment's state has
            // been saved.
            this.dismissAllowingStateLoss()
        }

        b.btnProceedWithoutInternet.setOnClickListener {
            this.dismissAllowingStateLoss()
        }
    }

    /**
     * Gives the dialog window the NoBackgroundDialog style.
     */
    override fun getTheme() = R.style.NoBackgroundDialog
}
