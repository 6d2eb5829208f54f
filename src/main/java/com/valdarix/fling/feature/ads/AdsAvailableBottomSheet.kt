/*
 * Shows a bottom sheet that offers the user more minutes in exchange for watching an ad. The
 * opener's `source` string is read from the fragment arguments in onCreate, and the view created
 * in onCreateView is styled per app type and logged as viewed. Tapping the main button always
 * closes the sheet first. It then either opens the ad-break dialog or posts a
 * MainActivityCommandEvent that calls watchAdForTime on the activity with the ShowAds action,
 * passing the stored source as contentType.
 */
package com.valdarix.fling.feature.ads

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogAdsAvailableBinding
import com.valdarix.fling.domain.manager.AdsPlusManager
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase
import com.valdarix.fling.event.MainActivityCommandEvent
import com.valdarix.fling.feature.adsplus.AdBreakBottomSheetDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.showSingle
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class AdsAvailableBottomSheet : Hilt_AdsAvailableBottomSheet() {
    /**
     * Set in onCreateView and read back through requireNotNull, so it is non-null from view
     * creation onward.
     */
    private var binding: DialogAdsAvailableBinding? = null

    /**
     * The empty default is replaced in onCreate before any view exists, so every later read sees
     * the argument or "unknown".
     */
    private var source = ""

    @Inject
    lateinit var adsPlusManager: AdsPlusManager

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to "unknown" when the sheet is built without newInstance or the "source" key
        // is absent.
        source = arguments?.getString("source") ?: "unknown"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAdsAvailableBinding.inflate(inflater, container, false).also {
            setupView(it)
        }

        // Runs on every view creation, so a recreated view logs the viewed event again.
        reportEventAdsAvailableViewed()

        return requireNotNull(binding).root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            (this as? BottomSheetDialog)?.behavior?.apply {
                peekHeight =
                    resources
                        .getDimensionPixelSize(R.dimen.wheel_prize_discount_peek_height)
            }
        }

    private fun setupView(binding: DialogAdsAvailableBinding) {
        // The two app-type branches are independent; any other app type keeps the layout's default
        // icon and tints.
        if (Clone.appType == AppType.NOIRLIT) {
            binding.btnGetMoreMins.icon =
                requireContext().getDrawable(com.valdarix.fling.R.drawable.ic_ad_tag)
        }

        if (Clone.appType == AppType.RICH_NOVEL) {
            binding.adsIcon.imageTintList =
                ColorStateList.valueOf(resources.getColor(R.color.primaryAccent))
            binding.btnGetMoreMins.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.primaryAccent))
        }

        binding.apply {
            btnClose.setOnClickListener {
                // dismissAllowingStateLoss does not throw if the fragment state has already been
                // saved.
                dismissAllowingStateLoss()
            }
            btnGetMoreMins.setOnClickListener {
                handleGetMoreMinutesClicked()
            }
        }
    }

    /**
     * Dismisses this sheet, then opens the ad-break dialog when the experiment
     * allows it, otherwise watches an ad directly.
     */
    private fun handleGetMoreMinutesClicked() {
        // The sheet closes in both branches, before the ad-break dialog or the ad is shown.
        dismissAllowingStateLoss()
        // Both checks must pass, and the second is skipped when the A/B check is false.
        if (adsPlusManager.checkEnableABTest() && adsPlusManager.checkShowDialog()) {
            AdBreakBottomSheetDialog
                .newInstance("earn_time", true)
                .showSingle(
                    fm = requireActivity().supportFragmentManager,
                    tag = "Ad break"
                )
        } else {
            watchAd()
        }
    }

    private fun watchAd() {
        // The command runs against the activity, so the ad flow does not depend on this dismissed
        // fragment; ShowAds sends watchAdForTime into its ad branch.
        EventBus.getDefault().post(
            MainActivityCommandEvent {
                it.watchAdForTime(
                    source = "adsavailable",
                    generalSourceType = "adsavailable",
                    contentType = this@AdsAvailableBottomSheet.source,
                    action = CanClickAdsButtonUseCase.Action.ShowAds
                )
            }
        )
    }

    private fun reportEventAdsAvailableViewed() {
        analytics.log(
            AnalyticsEvent.AdsAvailableViewed()
        )
    }

    companion object {
        /**
         * Keeping source in the arguments Bundle lets it be read again in onCreate when the
         * fragment is recreated.
         */
        fun newInstance(source: String): AdsAvailableBottomSheet =
            AdsAvailableBottomSheet().apply {
                arguments = bundleOf("source" to source)
            }
    }
}
