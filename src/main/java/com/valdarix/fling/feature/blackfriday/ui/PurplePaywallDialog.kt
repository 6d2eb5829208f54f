/*
 * Shows a full-screen paywall for a single offer, either one book sale or a subscription,
 * depending on the offer type the view model publishes. newInstance packs the arguments, and
 * getters read them back. onCreateView inflates the binding, wires the buttons, and observes
 * loading, offer, premium status and the countdown from the view model. The dialog is registered
 * on the default EventBus from onCreate to onDestroy, so book-bought and discount events can close
 * it. It dismisses itself once the user becomes premium, buys a book, or a matching discount
 * starts from the activity.
 */
package com.valdarix.fling.feature.blackfriday.ui

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.valdarix.fling.R
import com.valdarix.fling.abtest.FreeSubGroup
import com.valdarix.fling.databinding.DialogPurplePaywallBinding
import com.valdarix.fling.databinding.DialogPurplePaywallPage0Binding
import com.valdarix.fling.databinding.DialogPurplePaywallPage1Binding
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.event.BookBoughtEvent
import com.valdarix.fling.event.DiscountStartEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.purplePaywall.ui.OfferType
import com.valdarix.fling.feature.purplePaywall.ui.PurplePaywallOfferUi
import com.valdarix.fling.feature.purplePaywall.usecase.PurplePaywallOfferMode
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.getAttrColor
import com.valdarix.fling.utils.getAttrFont
import com.valdarix.fling.utils.isSmallScreen
import com.valdarix.fling.utils.loadImage
import com.valdarix.fling.utils.showSingle
import com.valdarix.fling.widget.StrikeTextView
import com.valdarix.fling.widget.getDp
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class PurplePaywallDialog : Hilt_PurplePaywallDialog() {

    /**
     * Read only when a DiscountStartEvent arrives, to check the free-subscription A/B group; being
     * lateinit, it throws if read before injection.
     */
    @Inject
    lateinit var remoteConfig: FlingRemoteConfig

    companion object {
        /**
         * The bundle keys here must match the getters below. The mode is stored by its ordinal, so
         * reordering PurplePaywallOfferMode entries changes which mode a stored value maps back
         * to. bookId may be null.
         */
        fun newInstance(source: String,
                        mode: PurplePaywallOfferMode,
                        bookId: String? = null,
                        enableTimer: Boolean = false): PurplePaywallDialog {
            return PurplePaywallDialog().apply {
                arguments = bundleOf().apply {
                    putString("source", source)
                    putInt("mode", mode.ordinal)
                    putString("bookId", bookId)
                    putBoolean("enableTimer", enableTimer)
                }
            }
        }

    }

    /**
     * Falls back to "home" when arguments or the key are missing; this value is passed to every
     * analytics report and purchase launch.
     */
    private val source get() = arguments?.getString("source") ?: "home"


    /**
     * A missing key yields false, which leaves the dialog cancelable and the close button without
     * a timer.
     */
    private val enableTimer get() = arguments?.getBoolean("enableTimer") ?: false

    /**
     * Kept nullable and cleared in onDestroyView so the fragment does not hold views past the view
     * lifecycle; onCreateView shadows it with a non-null local.
     */
    private var binding: DialogPurplePaywallBinding? = null

    private val viewModel: PurplePaywallViewModel by viewModels()

    override fun getTheme() = R.style.FullScreenDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPurplePaywallBinding.inflate(inflater, container, false)
        val binding = binding!!
        initUi(binding)
        subscribeUi(binding)
        binding.root.applySystemBarsPaddings()
        // With the timer on, back presses and outside taps cannot dismiss the dialog, so closing
        // goes only through btnClose and the timer check in onCloseClicked.
        if (enableTimer){
            this.dialog?.setCancelable(false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reported on every view creation, so a recreated view reports the offer again.
        viewModel.analytics.reportOfferViewed(source)
    }

    private fun initUi(binding: DialogPurplePaywallBinding) {

        if (requireContext().isSmallScreen()){
            updatePaddingForSmallScreen(binding)
        }

        binding.btnClose.setOnClickListener { onCloseClicked() }

        // RICH_NOVEL hides the gradient over the subscription image, and NOIRLIT recolours links
        // below; other app types keep the layout defaults.
        if (Clone.getAppType() == AppType.RICH_NOVEL){
            binding.sellSubscriptionPage.purplePaywallImageGradient.visibility = View.GONE
        }

        binding.sellBookPage.subTerms.movementMethod = LinkMovementMethod.getInstance()
        // Both pages share onMainAction, which picks the purchase by the current offer's type
        // rather than by which button was tapped.
        binding.sellBookPage.btnGoAdFree.setOnClickListener { onMainAction() }

        binding.sellSubscriptionPage.subTerms.movementMethod = LinkMovementMethod.getInstance()
        if(Clone.getAppType() == AppType.NOIRLIT){
            binding.sellSubscriptionPage.subTerms.setLinkTextColor(
                resources.getColor(R.color.primaryAccent)
            )
        }
        binding.sellSubscriptionPage.btnGoAdFree.setOnClickListener { onMainAction() }

        // Tells both the button and the view model whether a timer is on, so the button look and
        // the close check agree.
        updateStateCloseDialog(binding, enableTimer)

    }

    override fun onDismiss(dialog: DialogInterface) {
        // A fragment result is sent only if the caller added "dismissEventKey" to the arguments;
        // newInstance never sets it.
        arguments?.getString("dismissEventKey")?.let { dismissEventKey ->
            setFragmentResult(dismissEventKey, bundleOf())
        }
        super.onDismiss(dialog)
    }

    private fun subscribeUi(binding: DialogPurplePaywallBinding) {

        // Each state emission updates the loading overlay first, then the offer; a null offer
        // leaves both pages as they were.
        viewModel.state.observe(viewLifecycleOwner) { ui ->
            updateLoading(binding, ui.loading)
            updateOffer(binding, ui.offerInfo)
        }

        viewModel.isUserPremium.observe(viewLifecycleOwner) { premium ->
            if (premium) {
                // The premium dialog is shown through a FragmentCommandEvent, whose receiver
                // supplies the lambda argument passed to showSingle. dismissAllowingStateLoss then
                // closes this dialog even if state was already saved.
                EventBus.getDefault().post(FragmentCommandEvent {
                    PremiumReceivedDialog.newInstance().showSingle(it, "No Ads")
                })
                dismissAllowingStateLoss()
            }
        }

        viewModel.formattedOfferTime.observe(viewLifecycleOwner) {
            // The !! throws if the countdown LiveData ever emits null.
            binding.btnClose.updateTime(it!!)
        }

    }

    override fun onDestroyView() {
        // Stops the countdown together with the view, so it cannot keep updating a cleared
        // binding.
        viewModel.cancelTimer()
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BookBoughtEvent) {
        EventBus.getDefault().post(FragmentCommandEvent {
            // The offer title is null if no state has been emitted yet.
            PremiumReceivedDialog.newInstance(false, true, viewModel.state.value?.offerInfo?.title)
                .showSingle(it, "No Ads")
        })
        dismissAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiscountStartEvent) {
        // Dismisses only for discounts started from the activity while the user is in the
        // WeeklyDiscountSellBooksV2purple group; any other discount leaves the paywall open.
        if (event.fromActivity && remoteConfig.abTests.freeSubGroup.value ==
                FreeSubGroup.WeeklyDiscountSellBooksV2purple
        ) {
            dismissAllowingStateLoss()
        }
    }
    private fun onCloseClicked() {
        // When checkTimerLaunching returns true, the dialog stays open and no close is reported.
        if(!viewModel.checkTimerLaunching()){
            viewModel.analytics.reportPaywallClosed(source)
            dismissAllowingStateLoss()
        }
    }

    private fun updateLoading(binding: DialogPurplePaywallBinding, loading: Boolean) {
        binding.loadingLayout.isVisible = loading
    }

    private fun updateOffer(binding: DialogPurplePaywallBinding, offerInfo: PurplePaywallOfferUi?) {
        // The offer is null until the view model loads one, and nothing on screen changes until
        // then.
        if (offerInfo == null) return

        // Only the page matching the offer type is made visible; nothing here hides the other
        // page.
        when (offerInfo.offerType) {
            OfferType.SellBook -> {
                binding.sellBookPage.root.visibility = View.VISIBLE
                updateOffer(binding.sellBookPage, offerInfo)
            }

            OfferType.Subscription -> {
                binding.sellSubscriptionPage.root.visibility = View.VISIBLE
                updateOffer(binding.sellSubscriptionPage, offerInfo)
            }
        }
    }

    /**
     * Fills the book-sale page.
     */
    private fun updateOffer(binding: DialogPurplePaywallPage1Binding, offerInfo: PurplePaywallOfferUi) {
        binding.bookTitle.text = offerInfo.title
        binding.bookAuthor.text = offerInfo.subtitle
        binding.bookPrice.text = offerInfo.price
        binding.bookCover.loadImage(offerInfo.pictureRef)

        // Perks fill the three views by index, and getOrNull clears any view beyond the list; for
        // example, two perks leave perk3 with null text.
        listOf(binding.perk1, binding.perk2, binding.perk3).forEachIndexed { index, imageView ->
            imageView.text = offerInfo.offerPerks.getOrNull(index)
        }

        binding.subTerms.text = offerInfo.offerTerms

    }

    private fun updateOffer(binding: DialogPurplePaywallPage0Binding, offerInfo: PurplePaywallOfferUi) {

        // NOIRLIT tints the perk icons with its accent colour; child views that are not TextViews
        // are skipped.
        if (Clone.getAppType() == AppType.NOIRLIT) {
            binding.subscriptionPerks.children.forEach { perk ->
                if (perk is TextView) {
                    perk.compoundDrawableTintList =
                        ColorStateList.valueOf(requireContext().getColor(R.color.primaryAccent))
                }
            }
        }

        // The price is drawn in Compose with the old price struck through; a null price or old
        // price becomes an empty string.
        binding.subscriptionPrice.setContent {
            StrikeTextView(
                text = offerInfo.price ?: "" ,
                strikeText = offerInfo.oldPrice ?: "" ,
                textSize = getDp(20),
                color = Color(
                    requireContext().getAttrColor(R.attr.colorTextPrimary)
                ),
                fontResId = requireContext().getAttrFont(com.valdarix.fling.core.ui.R.attr.font_400),
                thickness = 2f
            )
        }
        binding.subTerms.text = offerInfo.offerTerms

    }

    private fun onMainAction() {
        // Taps before an offer has loaded do nothing.
        val offerInfo = viewModel.state.value?.offerInfo ?: return

        when (offerInfo.offerType) {
            OfferType.SellBook -> {
                viewModel.analytics.reportBookBuyClicked(source)
                // A null offerId returns from onMainAction after the click was already reported,
                // so no purchase starts; the same holds for the subscription branch.
                viewModel.launchBookPurchase(
                    activity = requireActivity(),
                    source = source,
                    offerId = offerInfo.offerId ?: return,
                    bookId = offerInfo.offerObjectId,
                )
            }

            OfferType.Subscription -> {
                viewModel.analytics.reportPremiumOfferClicked(source)
                viewModel.launchPremiumPurchase(
                    activity = requireActivity(),
                    source = source,
                    basePlanId = offerInfo.offerId ?: return
                )
            }
        }
    }

    private fun updateStateCloseDialog(binding: DialogPurplePaywallBinding, isContainsTimer: Boolean){
        binding.btnClose.updateState(isContainsTimer)
        viewModel.updateStateCloseDialog(isContainsTimer)
    }

    private fun updatePaddingForSmallScreen(binding: DialogPurplePaywallBinding) {
             // On small screens, a divider is added after the subscription perks. The top space
             // margin becomes 100/2 = 50, which layout params read as pixels.
             binding.sellSubscriptionPage.subscriptionPerks.showDividers = LinearLayout.SHOW_DIVIDER_END
             val  params: ConstraintLayout.LayoutParams = binding.sellSubscriptionPage.purplePaywallTopSpace.layoutParams as ConstraintLayout.LayoutParams
             params.topMargin = 100/2
             binding.sellSubscriptionPage.purplePaywallTopSpace.layoutParams = params
    }

}
