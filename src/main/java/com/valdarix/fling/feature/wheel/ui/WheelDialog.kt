/*
 * Hosts a full-screen bonus wheel dialog. It reads an analytics source from its arguments, builds
 * a WheelController over the inflated binding, and feeds it ad-status codes from the view model. A
 * spin click goes through doSpin to the controller, which calls onSpinEnded with a wedge index.
 * That index picks a bonus from bonusManager.bonusSet; most bonuses are shown in a bottom sheet
 * first and awarded by givePrize when that sheet returns a fragment result. The wheel controller
 * is created in onCreateView, so every observer, listener and callback that touches it depends on
 * the view existing, and onDestroyView releases it.
 */
package com.valdarix.fling.feature.wheel.ui

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.findNavController

import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.databinding.FragmentWheelBinding
import com.valdarix.fling.domain.manager.FlingBillingService
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.ads_hypothesis.AdLoadMonitor
import com.valdarix.fling.feature.wheel.BonusType
import com.valdarix.fling.feature.wheel.FlingBonusManager
import com.valdarix.fling.ui.UiCommon
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.ui.store.CrystalRecievedDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.toAnalyticsSource

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class WheelDialog : Hilt_WheelDialog() {
    companion object {

        /**
         * Stores the source under the "source" key, which onCreate reads back.
         */
        fun newInstance(source: String) = WheelDialog().apply {
            arguments = bundleOf(
                "source" to source
            )
        }
    }

    /**
     * Assigned in onCreateView; the rest of the class dereferences it with !!, so it is only
     * usable after view creation.
     */
    private var binding: FragmentWheelBinding? = null
    private val viewModel: WheelDialogViewModel by viewModels()

    @Inject
    lateinit var billing: FlingBillingService

    @Inject
    lateinit var adLoadMonitor: AdLoadMonitor

    @Inject
    lateinit var analytics: FlingAnalitycs

    @Inject
    lateinit var bonusManager: FlingBonusManager

    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    /**
     * Stays "unknown" when arguments are null or lack the "source" key.
     */
    private var source: String = "unknown"
    /**
     * Set through setOnDismissListener and invoked from onDismiss before the superclass dismiss
     * logic.
     */
    private var onDismissWheelDialog: DialogInterface.OnDismissListener? = null

    /**
     * Because this is lateinit, calling doSpin, onSpinEnded or onDestroyView before onCreateView
     * throws.
     */
    internal lateinit var wheel: WheelController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            source = it.getString("source", source)
            // The bonus manager's analytics source is only set when arguments exist; otherwise it
            // keeps whatever it already held.
            bonusManager.setAnalyticSource(source)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWheelBinding.inflate(inflater, container, false)
        binding?.root?.applySystemBarsPaddings()

        // The controller reports the landed wedge index back through onSpinEnded.
        wheel = WheelController(
            bonusManager,
            binding!!,
            this::onSpinEnded,
            adLoadMonitor,
            remoteConfig
        )

        // Runs on every view creation, so a recreated view logs another open event.
        reportAnalytics()

        // setupView renders once from the current ad status; the observers registered afterwards
        // push later changes.
        setupView(binding!!)
        subscribeView(binding!!)

        return binding!!.root
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogTheme
    }

    override fun onDestroyView() {
        // Releases the controller before the fragment tears its view down.
        wheel.onDestroy()
        super.onDestroyView()
    }

    private fun subscribeView(it: FragmentWheelBinding) {
        // The product info value is ignored; any emission just labels the paid button with the ad
        // text and starts ad-load monitoring under "wheel_2nd_spin".
        viewModel.paidSpinProductInfo.observe(viewLifecycleOwner){ _ ->
            val text = getString(R.string.text_ad)
            it.wheelPaidSpinPrice.text = text
            adLoadMonitor.startMonitor("wheel_2nd_spin")
        }

        viewModel.bonusState.observe(viewLifecycleOwner){
            // A bonus state change re-renders with the current ad status, treating a missing
            // status as Ready (code 0).
            wheel.updateView(getIntFromStatus(viewModel.adStatus.value ?: AdManagerStatus.Ready))
        }

        viewModel.adStatus.observe(viewLifecycleOwner){
            val status = getIntFromStatus(it)
            reportAdStatus(it)
            wheel.updateView(status)
        }


        viewModel.isPremiumUser().observe(viewLifecycleOwner) { isPremiumUser ->
            if (isPremiumUser) {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun setupView(it: FragmentWheelBinding) {

        if (Clone.appType == AppType.RICH_NOVEL) {
            it.wheelMessage.setTextColor(resources.getColor(R.color.primaryLight))
        }

        it.wheelSpinButton.setOnClickListener {
            // The doublePrize flag of the current bonus state decides whether this click is logged
            // as a first or second try.
            reportWheelSpinClicked((bonusManager.stateFlow.value as FlingBonusManager.State).doublePrize)
            doSpin()
        }
        it.wheelCloseButton.setOnClickListener {
            analytics.logEvent(AnalyticsEvent.MonetizationGiftsWheelCloseClicked(source))
            dismissAllowingStateLoss()
        }
        it.wheelPaidSpinButton.setOnClickListener {
            reportWheelSpinClicked(true)
            // The paid spin does not turn the wheel here; it asks MainActivity to show an ad, and
            // does nothing if the host activity is another type.
            val parentSource = parentFragment.toAnalyticsSource()
            (activity as? MainActivity)?.watchAdForSpin(parentSource)
        }
        updateWeekViews(weekViewList(it))

        updateView()
    }

    private fun reportWheelSpinClicked(isPaidSpin: Boolean) {
        // A null status counts as no ad available.
        val hasAd = viewModel.adStatus.value == AdManagerStatus.Ready
        val adStatus = with(UiCommon) { viewModel.adStatus.value.toAnalyticsValue() }

        val event = if (isPaidSpin) {
            AnalyticsEvent.MonetizationGiftsWheelSecondTryClicked(
                source,
                adAvailable = hasAd,
                adNotAvaliableStatus = adStatus
            )
        } else {
            AnalyticsEvent.MonetizationGiftsWheelFirstTryClicked(
                source,
                hasAd,
                adNotAvaliableStatus = adStatus
            )
        }
        analytics.logEvent(event)
    }

    /**
     * Index 0 is Sunday, so updateWeekViews maps currentDayOfWeek 1 to Sunday and 7 to Saturday.
     */
    private fun weekViewList(it: FragmentWheelBinding) = listOf(
        it.wheelDaySun,
        it.wheelDayMon,
        it.wheelDayTue,
        it.wheelDayWed,
        it.wheelDayThu,
        it.wheelDayFri,
        it.wheelDaySat
    )

    private fun updateWeekViews(weekViews: List<TextView>) {
        // Example: currentDayOfWeek 4 gives day 3, so Wednesday is white on dark gray, Sunday to
        // Tuesday black on white, and Thursday to Saturday gray on dark gray. A value outside 1..7
        // highlights no day.
        val day = viewModel.currentDayOfWeek - 1
        weekViews.forEachIndexed { index, view ->
            if (index == day) {
                view.setTextColor(Color.WHITE)
                view.backgroundTintList = ColorStateList.valueOf(Color.DKGRAY)
            } else if(index<day){
                view.setTextColor(Color.BLACK)
                view.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            } else {
                view.setTextColor(Color.GRAY)
                view.backgroundTintList = ColorStateList.valueOf(Color.DKGRAY)
            }
        }
    }

    fun doSpin() {
        // Clicks are ignored while the controller reports it cannot spin; an unknown premium state
        // is passed as false.
        if (wheel.canSpin()) {
            wheel.doSpin(viewModel.isPremiumUser().value ?: false)
        }
    }

    /**
     * Заходит при вращении рулетки и окончании ее хода
     */
    internal fun onSpinEnded(wedgeIndex: Int){
        // An out-of-range index yields null, so nothing is awarded.
        val bonus = bonusManager.bonusSet.getOrNull(wedgeIndex)
        bonus?.let { bonus ->
            if(bonus is BonusType.Empty || bonus is BonusType.DiscountFree) {
                givePrize(bonus,bonusManager.bonusIsPaid())
            } else {
                // Registered before the sheet is shown, so its result triggers the award;
                // bonusIsPaid is read when the result arrives, not when the spin ends.
                setFragmentResultListener("WheelPrizeReceivedBottomSheet") { _, _ ->
                    givePrize(bonus, bonusManager.bonusIsPaid())
                }
                // The sheet is shown through an EventBus command, which supplies the child
                // fragment manager it is shown on.
                EventBus.getDefault().post(FragmentCommandEvent { childFragmentManager->
                    val fragment = WheelPrizeReceivedBottomSheet.newInstance(bonus = bonus)
                    fragment.showSingle(childFragmentManager, "WheelPrize")
                })
            }
        }
    }

    /**
     * запускает диалог для анимации начисления вознаграждения
     */
    private fun givePrize(bonus: BonusType,
                          bonusIsPaid: Boolean){

        // Every bonus, Empty included, is recorded before any follow-up UI.
        bonusManager.receiveBonus(source, bonus)
        when (bonus) {
            is BonusType.Crystalls -> {
                // Shown on the parent manager so it is not tied to this dialog's child fragments.
                CrystalRecievedDialog.newInstance(bonus.count, false).apply {
                    showSingle(this@WheelDialog.parentFragmentManager, "Crystals")
                }
            }

            is BonusType.Minutes -> {
                // withStarted waits until the lifecycle is at least STARTED, so the dialog is not
                // shown while this fragment is stopped.
                lifecycleScope.launch{
                    lifecycle.withStarted{
                        val dialog = CrystalRecievedDialog.newInstance(bonus.count, bonusIsPaid)
                        dialog.setOnDismissListener {
                            // Закрыть колесо после начисления бонуса (время)
                            if(!wheel.showPaidSpinButton) dismissAllowingStateLoss()
                        }
                        dialog.showSingle(parentFragmentManager, "Crystals")
                    }
                }
            }
            is BonusType.Discount -> {
                // Closes the wheel, then navigates to the gifts screen with page 1.
                dismissAllowingStateLoss()
                findNavController().navigate(R.id.nav_gifts, bundleOf("page" to 1))
            }
            is BonusType.DiscountFree -> {
                val dialog = CombinedPaywallWithDiscount.newInstance("discount_wheel")
                dialog.showSingle(parentFragmentManager, "paywall")
            }
            else -> {
            }
        }
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        onDismissWheelDialog = listener
    }

    private fun getIntFromStatus(adStatus: AdManagerStatus) =
        when (adStatus) {
            AdManagerStatus.Loading -> 1
            AdManagerStatus.Error, AdManagerStatus.NoFill -> 2
            else -> 0
        }

    override fun onDismiss(dialog: DialogInterface) {
        // The external listener is notified before the superclass completes the dismissal.
        onDismissWheelDialog?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    private fun updateView(){
        // A missing status is rendered as Ready.
        val status = viewModel.adStatus.value
        wheel.updateView(getIntFromStatus(status ?: AdManagerStatus.Ready))
    }

    private fun reportAdStatus(status: AdManagerStatus) {
        // Ready logs an availability event without source; every other status logs unavailability
        // together with the source and status value.
        if (status == AdManagerStatus.Ready) {
            analytics.logEvent(
                AnalyticsEvent.AdsAvailableViewed()
            )
        } else {
            analytics.logEvent(
                AnalyticsEvent.AdsNotAvailableViewed(source, with(UiCommon) { status.toAnalyticsValue() })
            )
        }
    }

    private fun reportAnalytics() {
        analytics.logEvent(
            AnalyticsEvent.MonetizationGiftsWheelOpened(source)
        )
    }
}
