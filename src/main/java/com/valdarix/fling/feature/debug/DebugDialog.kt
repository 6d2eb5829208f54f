/*
 * Shows a full-screen debug panel that wires each button in the debug tools layout either to a
 * DebugDialogViewModel action or to one of the app's dialogs, opened with fixed sample arguments.
 * onCreateView inflates the binding and hands it to initDebugMenu, which sets the click listeners
 * and starts LiveData observers tied to the view lifecycle. The two toggle buttons read their
 * state from the view model once at setup. After that, they relabel themselves from the value each
 * toggle call returns. Five info LiveData values all feed updateDebugText, which rebuilds one HTML
 * text block from their current values.
 */
package com.valdarix.fling.feature.debug

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.databinding.BlockProfileDebugToolsBinding
import com.valdarix.fling.feature.appreview.AppReviewDialog
import com.valdarix.fling.feature.buy_book.BuyBookBottomSheetDialog
import com.valdarix.fling.feature.buy_book.BuyBookPage
import com.valdarix.fling.feature.gifts.ui.FullGiftReceivedDialog
import com.valdarix.fling.feature.gifts.ui.ListenForGiftDialog
import com.valdarix.fling.feature.recommendations_after_book.RecommendationAfterBookDialog
import com.valdarix.fling.ui.free.NoAdsBottomSheet
import com.valdarix.fling.ui.free.combinedPaywalls.CombinedPaywallWithDiscount
import com.valdarix.fling.ui.splash.SplashRecommendationsDialog
import com.valdarix.fling.ui.store.CrystalRecievedDialog
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.AnrUtils
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DebugDialog : Hilt_DebugDialog() {
    /**
     * viewModels() scopes the view model to this fragment, so its state survives configuration
     * changes and ends when the dialog is destroyed.
     */
    private val viewModel: DebugDialogViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = BlockProfileDebugToolsBinding.inflate(inflater, container, false)
        binding.root.applySystemBarsPaddings()
        initDebugMenu(binding)
        return binding.root
    }

    private fun initDebugMenu(binding: BlockProfileDebugToolsBinding) {

        with(binding) {
            // The root is made visible in code, so the panel shows whatever visibility the layout
            // file declares.
            root.visibility = View.VISIBLE

            debugDoAnr.setOnClickListener {
                // Click listeners run on the main thread, so this call executes on the UI thread.
                AnrUtils.sleepAnr()
            }

            debugAddCrystals.setOnClickListener {
                viewModel.addCrystals()
                // Adding crystals also opens the combined paywall with the "discount_wheel"
                // argument, shown through showSingle under the tag "paywall".
                CombinedPaywallWithDiscount.newInstance("discount_wheel").showSingle(parentFragmentManager, "paywall")
            }
            debugRemoveCrystals.setOnClickListener { viewModel.removeCrystals() }
            debugShowAdsDebug.setOnClickListener {
                viewModel.showAdsDebugUi(requireActivity())
            }

            debugAddTime.setOnClickListener { viewModel.addTime() }
            debugRemoveTime.setOnClickListener { viewModel.removeTime() }

            debugAddListenTime.setOnClickListener { viewModel.addListenedTime() }
            debugRemoveListenTime.setOnClickListener { viewModel.removeListenedTime() }

            debugChangePremiumStatus.setOnClickListener { viewModel.changePremiumStatus() }

            // The label names the action a tap will take: when screencast is on (true), the button
            // offers "off", and the reverse.
            debugScreenCastStatus.text =
                context?.getString(
                    when (viewModel.getScreenCastStatus()) {
                        true -> R.string.debug_tool_button_screencast_off
                        false -> R.string.debug_tool_button_screencast_on
                    }
                ).orEmpty()

            debugScreenCastStatus.setOnClickListener {
                // changeScreenCastStatus returns the new state, and the label is chosen from it
                // the same way as at setup. If the fragment has no context, context? gives null
                // and orEmpty leaves the button blank.
                val isEnabled = viewModel.changeScreenCastStatus()
                binding.debugScreenCastStatus.text =
                    context?.getString(
                        when (isEnabled) {
                            true -> R.string.debug_tool_button_screencast_off
                            false -> R.string.debug_tool_button_screencast_on
                        }
                    ).orEmpty()
            }

            debugRefreshRemoteConfig.setOnClickListener { viewModel.refreshRemoteConfig() }

            debugAppReview.setOnClickListener {
                // This dialog is shown on childFragmentManager, so it belongs to this dialog
                // rather than to the parent manager most other buttons use.
                AppReviewDialog.newInstance("debug", "ALetterForYou", 0).show(
                    childFragmentManager,
                    "AppReview"
                )
            }

            debugShowSplashRecommendations.setOnClickListener {
                val dialog = SplashRecommendationsDialog()
                dialog.showSingle(parentFragmentManager, "SplashRecommendations")
            }

            debugShowAfterBookRecommendations.setOnClickListener {
                // The recommendations dialog is opened with a fixed book id and false.
                val dialog = RecommendationAfterBookDialog.newInstance("ABossWithBenefits", false)
                dialog.showSingle(parentFragmentManager, "AfterBookRecommendations")
            }

            debugShowFullGift.setOnClickListener {
                val dialog = FullGiftReceivedDialog.newInstance()
                dialog.showSingle(parentFragmentManager, "AllGiftsReceived")
            }

            debugShowRecieveCrystal.setOnClickListener {
                // The received-crystals dialog is opened with a sample amount of 15 and false.
                val dialog = CrystalRecievedDialog.newInstance(15, false)
                dialog.showSingle(parentFragmentManager, "RecieveDialog")
            }

            debugShowPremiumRecieve.setOnClickListener {
                val dialog = PremiumReceivedDialog()
                // This uses the same "RecieveDialog" tag as the crystal dialog above.
                dialog.showSingle(parentFragmentManager, "RecieveDialog")
            }

            debugShowCompleteAndGet.setOnClickListener { showCompleteMinutesAndGetDialog() }

            debugNoMinutesLeft.setOnClickListener { showNoMinutesLeftDialog() }
            debugClearCompletedUserSurvey.setOnClickListener { viewModel.clearSurveys() }
            debugResyncDatabase.setOnClickListener { viewModel.reSyncDatabase() }

            debugClearAuth.setOnClickListener { viewModel.deleteAuth() }

            // Unlike the screencast button, this label states the current value (ON or OFF), not
            // the action a tap will take.
            debugUseBook4newbies.text = when (viewModel.getBook4NewbiesStatus()) {
                true -> "UseBook4Newbies: ON"
                false ->  "UseBook4Newbies: OFF"
            }
            debugUseBook4newbies.setOnClickListener {
                // changeUseBookForNewbies returns the new value, which drives the same ON/OFF
                // mapping as at setup.
                val isEnabled = viewModel.changeUseBookForNewbies()
                binding.debugUseBook4newbies.text = when (isEnabled) {
                    true -> "UseBook4Newbies: ON"
                    false ->  "UseBook4Newbies: OFF"
                }
            }

            debugClearShortStories.setOnClickListener { viewModel.clearShortStories() }

            // The two buttons add 10 minutes and 1 minute of consuming time.
            debugAdd10MinutesConsuming.setOnClickListener { viewModel.addMinutesConsuming(10) }
            debugAddMinuteConsuming.setOnClickListener { viewModel.addMinutesConsuming(1) }
            debugInvalidateConsuming.setOnClickListener { viewModel.invalidateConsumingTime() }

            debugShowNoAdsDialog.setOnClickListener {
                NoAdsBottomSheet().show(parentFragmentManager, "NoAdsBottomSheet")
            }

            // Observing with viewLifecycleOwner stops updates when the dialog's view is destroyed.
            // The premium label follows each value isPremium emits.
            viewModel.isPremium.observe(viewLifecycleOwner) {
                debugChangePremiumStatus.text = context?.getString(
                    if (it) R.string.debug_tool_button_premium else R.string.debug_tool_button_not_premium
                ).orEmpty()
            }

            // The auth button's label is "HasAuth" or "NoAuth", while a tap calls deleteAuth.
            viewModel.hasAuth.observe(viewLifecycleOwner){
                debugClearAuth.text = if (it) "HasAuth" else "NoAuth"
            }

            // Any change of these values redraws the whole debug info block
            listOf(
                viewModel.userId,
                viewModel.inviteDeepLink,
                viewModel.inviteLink,
                viewModel.firebaseInstallationToken,
                viewModel.userTimeBalance
            ).forEach {
                // Any of the five sources emitting triggers a full rebuild, which reads all five
                // current values. A source that has not emitted yet appears as "null" in the text.
                it.observe(viewLifecycleOwner) {
                    updateDebugText(binding)
                }
            }
        }
    }

    private fun updateDebugText(binding: BlockProfileDebugToolsBinding) {
        // The five lines are joined with a blank line between them. For example, a userId of 42
        // renders as a bold "UserId:" with 42 on the next line.
        listOf(
            "<b>UserId:</b><br>${viewModel.userId.value}",
            "<b>InviteLink:</b><br>${viewModel.inviteLink.value}",
            "<b>InviteDeepLint:</b><br>${viewModel.inviteDeepLink.value}",
            "<b>Firebase Installation Token:</b><br>${viewModel.firebaseInstallationToken.value}",
            "<b>User Balance:</b> ${viewModel.userTimeBalance.value}"
        )
            .joinToString(separator = "<br><br>")
            .let {
                // Html.fromHtml turns the b and br tags into bold spans and line breaks.
                binding.debugText.text = Html.fromHtml(it)
            }
    }

    private fun showCompleteMinutesAndGetDialog() {
        // The dialog is shown on the activity's supportFragmentManager with arguments 1 and 10.
        // requireActivity throws if the fragment is not attached.
        ListenForGiftDialog.newInstance(
            1,
            10
        ).showSingle(requireActivity().supportFragmentManager, "EpisodesLeftDialog")
    }

    private fun showNoMinutesLeftDialog() {
        // The buy-book sheet opens on its Start page with "debug" as every source, offer and book
        // value, and with the discount flag off.
        val dialog = BuyBookBottomSheetDialog.newInstance(
            sourcePurchase = "no_time_left",
            sourceDialog = "debug",
            offerType = "debug",
            initPage = BuyBookPage.Start,
            wasDiscountEnabled = false,
            bookId = "debug"
        )
        // This sheet is shown on childFragmentManager under its own tag, "BuyBookDialogDebug".
        dialog.showSingle(childFragmentManager, "BuyBookDialogDebug")
    }

    override fun getTheme(): Int {
        // Returning this style makes the dialog use the FullScreenDialogTheme.
        return R.style.FullScreenDialogTheme
    }

}
