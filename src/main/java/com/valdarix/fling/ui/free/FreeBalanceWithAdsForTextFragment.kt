/*
 * Shows the reader's free time balance alongside a button that earns more time through an ad, or
 * offers to buy the book once time runs out. The activity-scoped view model feeds the counter and
 * button through LiveData, and each ad status change is also logged to analytics. Clicks go either
 * to the activity's ad flow or to the buy-book sheet. A balance-increase event from EventBus
 * pulses the counter. The host sets the book id and theme through setBookId and changeColor, and
 * darkModeValue is shared by the observer, the animation and changeColor.
 */
package com.valdarix.fling.ui.free

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.ads.AdManagerStatus
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.BlockFreeBalanceWithAdsForTextBinding
import com.valdarix.fling.domain.data.toTime
import com.valdarix.fling.domain.manager.FlingTimeBalanceManager
import com.valdarix.fling.domain.usecase.CanClickAdsButtonUseCase
import com.valdarix.fling.event.BalanceIncreasedEvent
import com.valdarix.fling.feature.ads.watchAdForTime
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.ui.UiCommon
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.utils.toAnalyticsSource
import com.valdarix.fling.widget.GetTimeForAdsView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class FreeBalanceWithAdsForTextFragment : Hilt_FreeBalanceWithAdsForTextFragment() {

    /**
     * Scoped to the activity, so this fragment shares balance, ad status and premium state with
     * other fragments of the same activity.
     */
    private val viewModel: FreeBalanceWithAdsViewModel by activityViewModels()

    /**
     * Non-null only from onCreateView to onDestroyView; EventBus callbacks can arrive outside that
     * window, which is why later code uses safe calls.
     */
    private var binding: BlockFreeBalanceWithAdsForTextBinding? = null

    @Inject
    lateinit var canClickAdsButtonUseCase: CanClickAdsButtonUseCase

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var timeBalanceManager: FlingTimeBalanceManager

    /**
     * Stays null until the host calls setBookId, and is passed as-is to the ad flow.
     */
    private var bookIdValue: String? = null

    /**
     * Starts as true, so the counter is white until changeColor says otherwise.
     */
    private var darkModeValue: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BlockFreeBalanceWithAdsForTextBinding.inflate(
            inflater,
            container,
            false
        )
        setupView(binding!!)
        subscribeView(binding!!)
        return binding!!.root
    }

    private fun setupView(binding: BlockFreeBalanceWithAdsForTextBinding) {
        binding.getTimeButton.root.setOnClickListener { v ->
            handleAdsButtonClicked(v)
        }

    }

    private fun handleAdsButtonClicked(v: View?) {
        // Out of time and not premium: offer to buy the book instead of an ad
        if (timeBalanceManager.balanceSeconds.toTime() <= 0L && viewModel.isPremium().value != true) {
            openDialogBuyBook()
        } else {
            // The action comes from the use case at click time and is handed unchanged to the ad
            // flow.
            watchAdForReward(canClickAdsButtonUseCase.resoldClickResponseAction())
        }

    }

    private fun resolveSource(): String {
        // Returns "no_time_left" when nested in NoTimeDialog, otherwise "reader".
        return if (parentFragment is NoTimeDialog) "no_time_left" else "reader"
    }

    private fun resolveGeneralSource(): String {
        return if (parentFragment is NoTimeDialog) "no_time_left" else "reader"
    }

    private fun watchAdForReward(action: CanClickAdsButtonUseCase.Action) {
        (activity as? MainActivity)?.let {
            val source = resolveSource()
            val generalSource = resolveGeneralSource()
            // Nothing happens on click if the host activity is not a MainActivity.
            it.watchAdForTime(source, generalSource, "reader", action, bookIdValue, binding?.root)
        }

    }

    private fun openDialogBuyBook() {
        val source = resolveSource()
        val dialog = BuyBookBottomSheetDialog.newInstance(
            source,
            "earn_time",
            "earn_time",
            initPage = BuyBookPage.Start,
            wasDiscountEnabled = viewModel.isDiscount()
        )
        dialog.showSingle(childFragmentManager, "BuyBookDialog")
    }


    private fun subscribeView(binding: BlockFreeBalanceWithAdsForTextBinding) {
        viewModel.timeBalanceCounter.observe(viewLifecycleOwner) { counter ->
            binding.timeBalanceCounter.root.setBalanceWithTheme(counter.toTime(), darkModeValue)
            binding.getTimeButton.root.setBalance(counter.toTime())
        }

        viewModel.adStatus.observe(viewLifecycleOwner) { status ->
            binding.getTimeButton.root.setAdStatus(
                when (status) {
                    // Any status other than Ready or Loading shows the error state.
                    AdManagerStatus.Ready -> GetTimeForAdsView.ready
                    AdManagerStatus.Loading -> GetTimeForAdsView.loading
                    else -> GetTimeForAdsView.error
                }
            )
            // Logs once per emission, so repeated statuses are logged again.
            reportAdStatus(status)
        }

        viewModel.timeMinutesReward.observe(viewLifecycleOwner) { timeReward ->
            if (timeReward != null) binding.getTimeButton.root.setReward(timeReward)
        }

        viewModel.isPremium().observe(viewLifecycleOwner) { isPremium ->
            binding.root.visibility = if (isPremium) View.GONE else View.VISIBLE
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each time the view resumes, the reward is reset from timeRewardSec; the block stays
            // suspended until the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                updateRewardTimeBalance(binding)
            }

        }
    }

    private fun updateRewardTimeBalance(binding: BlockFreeBalanceWithAdsForTextBinding) {
        val amount = viewModel.timeRewardSec
        binding.getTimeButton.root.setReward(amount)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BalanceIncreasedEvent) {
        animateBalanceIncreased()
    }

    private fun animateBalanceIncreased() {
        // Tints the counter with the colorFree attribute, grows it to 1.2x over 500 ms, then
        // shrinks it back over 500 ms and restores white or black from darkModeValue.
        binding?.timeBalanceCounter?.timeBalanceCounter?.let { textView ->
            textView.setTextColor(
                requireContext().getAttrColor(
                    R.attr.colorFree
                )
            )
        }
        binding?.timeBalanceCounter?.timeBalanceCounter?.animate()?.setDuration(500)
            ?.scaleX(1.2f)?.scaleY(1.2f)?.withEndAction {
                // The end action runs later, when the view may be gone, so binding is read again
                // with safe calls.
                binding?.timeBalanceCounter?.timeBalanceCounter?.animate()?.setDuration(500)
                    ?.scaleX(1.0f)?.scaleY(1.0f)
                binding?.timeBalanceCounter?.timeBalanceCounter?.setTextColor(
                    resources.getColor(
                        if (darkModeValue) R.color.white else R.color.black
                    )
                )

            }
    }

    fun changeColor(darkMode: Boolean) {
        darkModeValue = darkMode
        val isTextColor = binding?.timeBalanceCounter?.timeBalanceCounter?.currentTextColor
        val yellowColor = requireContext().getAttrColor(
            R.attr.colorTimeBalanceYellow
        )
        val redColor = requireContext().getAttrColor(
            R.attr.colorTimeBalanceRed
        )
        // Yellow and red counter colors are kept as they are; only other colors are switched to
        // white or black. If binding is null, the check passes but setTextColor does nothing.
        if (isTextColor != yellowColor && isTextColor != redColor) {

            binding?.timeBalanceCounter?.timeBalanceCounter?.setTextColor(
                resources.getColor(
                    if (darkMode) R.color.white else R.color.black
                )
            )
        }
    }

    fun setBookId(bookId: String) {
        bookIdValue = bookId
    }

    private fun reportAdStatus(status: AdManagerStatus) {
        // Ready logs AdsAvailableViewed; any other status logs AdsNotAvailableViewed with the
        // parent's analytics source and the status value.
        val event = if (status == AdManagerStatus.Ready) {
            AnalyticsEvent.AdsAvailableViewed()
        } else {
            AnalyticsEvent.AdsNotAvailableViewed(
                timeEarnDialogSource = parentFragment.toAnalyticsSource(),
                adsNotAvailableViewedAttempted = with(UiCommon) { status.toAnalyticsValue() }
            )
        }

        analytics.log(event)
    }

    override fun onDestroyView() {
        // Drops the view reference while the fragment may live on with its EventBus registration.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Registered in onCreate, so events keep arriving while the view is re-created.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
