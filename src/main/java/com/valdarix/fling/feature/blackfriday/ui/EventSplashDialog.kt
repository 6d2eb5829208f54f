/*
 * Shows a full-screen promotional offer dialog with up to two choice cards, a main action button
 * and a close button that can carry a countdown. The dialog reads its configuration from fragment
 * arguments and redraws itself from every emission of EventSplashViewModel's state LiveData. A
 * card click changes the selected index. The action button then starts a subscription purchase,
 * starts a book purchase or opens a collection, depending on the selected offer's type. Premium
 * status from the view model, or a BookBoughtEvent on the default EventBus, posts a command to
 * show PremiumReceivedDialog and dismisses this dialog.
 */
package com.valdarix.fling.feature.blackfriday.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.databinding.DialogBackFridaySplashBinding
import com.valdarix.fling.domain.data.AppLocalStorage
import com.valdarix.fling.domain.data.BookGroupType
import com.valdarix.fling.event.BookBoughtEvent
import com.valdarix.fling.event.FragmentCommandEvent
import com.valdarix.fling.feature.blackfriday.usecase.EventOfferMode
import com.valdarix.fling.feature.blackfriday.usecase.toAnalytics
import com.valdarix.fling.feature.blackfriday.usecase.toCollectionAnalytics
import com.valdarix.fling.feature.blackfriday.usecase.toEventOfferMode
import com.valdarix.fling.feature.blackfriday.usecase.toOrdinal
import com.valdarix.fling.feature.blackfriday.usecase.toYearPrice
import com.valdarix.fling.ui.store.PremiumReceivedDialog
import com.valdarix.fling.utils.applySystemBarsPaddings
import com.valdarix.fling.utils.getUserSegment
import com.valdarix.fling.utils.navigateSafe
import com.valdarix.fling.utils.setTextOrGone
import com.valdarix.fling.utils.setTextOrInvisible
import com.valdarix.fling.utils.showSingle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.DialogInterface
import javax.inject.Inject

@AndroidEntryPoint
class EventSplashDialog : Hilt_EventSplashDialog() {

    companion object {

        /**
         * This key is used both inside the arguments bundle and in the fragment result.
         * gotoCollection sets it to false in arguments, and onDismiss forwards it, defaulting to
         * true.
         */
        const val SHOW_SPLASH_KEY = "show_splash_key"

        /**
         * newInstance does not put "dismissEventKey", so a caller must add it to arguments for
         * onDismiss to publish a fragment result.
         */
        fun newInstance(
            source: String,
            mode: EventOfferMode,
            bookId: String? = null,
            enableTimer: Boolean = false
        ) = EventSplashDialog().apply {
            // mode is stored as an int through toOrdinal and decoded by the mode getter with
            // toEventOfferMode, so both conversions must stay in step.
            arguments = bundleOf(
                "source" to source,
                "mode" to mode.toOrdinal(),
                "bookId" to bookId,
                "enableTimerKey" to enableTimer
            )
        }
    }

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    @Inject
    lateinit var appLocalStorage: AppLocalStorage

    private var binding: DialogBackFridaySplashBinding? = null

    private val viewModel by viewModels<EventSplashViewModel>()

    /**
     * Each getter re-reads arguments on every access, so later writes to arguments are visible; a
     * missing source falls back to the collection label.
     */
    private val source: String
        get() = arguments?.getString("source") ?: "black_friday_collection"

    /**
     * A missing key and missing arguments both produce ordinal 0, so either case decodes to
     * whatever mode ordinal 0 maps to.
     */
    private val mode: EventOfferMode
        get() = (arguments?.getInt("mode") ?: 0).toEventOfferMode()

    private val enableTimer: Boolean
        get() = arguments?.getBoolean("enableTimerKey") ?: false

    /**
     * Находим какое предложение мы показываем пользователю.
     */
    private val offerType: EventOfferMode?
        get() = viewModel.state.value?.currentOfferMode ?: viewModel.state.value?.requestedOfferMode

    /**
     * The dialog always uses the full-screen theme, regardless of the host's dialog theme.
     */
    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lasts from onCreate to onDestroy, not just while the view exists, so
        // BookBoughtEvent is handled even between onDestroyView and onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view-lifecycle owner is available here, which reportOfferViewed needs for its
        // observer.
        reportOfferViewed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is nullable because onDestroyView clears it; initUi and subscribeUi receive the
        // non-null instance directly.
        binding = DialogBackFridaySplashBinding.inflate(inflater, container, false)
        binding?.let {
            initUi(it)
            subscribeUi(it)
            it.root.applySystemBarsPaddings()
        }
        // With a timer, back presses and outside taps cannot cancel the dialog, so it can only be
        // closed through btnClose or a purchase or navigation path.
        if (enableTimer) dialog?.setCancelable(false)
        return binding?.root
    }

    private fun initUi(binding: DialogBackFridaySplashBinding) {
        with(binding) {
            btnClose.setOnClickListener {
                // Closing proceeds only when checkTimerLaunching returns false; otherwise the
                // click does nothing here.
                if (!viewModel.checkTimerLaunching()) {
                    onCloseClicked()
                }
            }
            // Card position equals the index into offerItems. A card with no matching item is set
            // INVISIBLE by updateOffers, so it does not receive clicks.
            getChoiceItems(binding).forEachIndexed { index, offerView ->
                offerView.root.setOnClickListener {
                    viewModel.state.value?.offerItems?.getOrNull(index)?.run {
                        reportPremiumBookOfferClicked(this)
                    }
                    viewModel.setSelectedItem(index)
                }
            }
            // Lets links inside the terms text respond to taps.
            subTerms.movementMethod = LinkMovementMethod.getInstance()
            btnGoAdFree.setOnClickListener { onMainAction() }

            // Called once at setup with the argument value, so the timer mode is fixed for the
            // life of this view.
            updateStateCloseDialog(binding, enableTimer)
        }
    }

    private fun reportPremiumBookOfferClicked(clickedOffer: EventOfferChoiceUi) {
        // Subscription offers fall into the else branch and log nothing on card click.
        when (clickedOffer.offerType) {
            OfferType.SellBook -> {
                val bookId = clickedOffer.offerObjectId
                analytics.log {
                    AnalyticsEvent.PremiumOfferBookClicked(true, bookMeta(bookId), mode.toAnalytics(), source)
                }
            }
            OfferType.CollectionRef ->
                analytics.log { AnalyticsEvent.PremiumOfferBookClicked(false, null, mode.toAnalytics(), source) }
            else -> Unit
        }
    }


    private fun subscribeUi(binding: DialogBackFridaySplashBinding) {
        // Each emission redraws every part of the view. Order matters: updateSelectedItem sets
        // subTerms with setTextOrGone, then the next line overrides it with setTextOrInvisible, so
        // empty terms keep their layout space.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            updateUI(binding, state)
            updateOffers(binding, state.offerItems)
            updateSelectedItem(binding, state.selectedOfferIndex, state.selectedOffer)
            binding.subTerms.setTextOrInvisible(state.selectedOffer?.offerTerms)
        }
        // Becoming premium shows the confirmation through a posted command rather than directly,
        // then this dialog dismisses without waiting for state saving.
        viewModel.isUserPremium.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                EventBus.getDefault().post(FragmentCommandEvent {
                    PremiumReceivedDialog.newInstance().showSingle(it, "No Ads")
                })
                dismissAllowingStateLoss()
            }
        }
        // Each formatted time string from the view model is pushed into the close button.
        viewModel.formattedOfferTime.observe(viewLifecycleOwner) {
            binding.btnClose.updateTime(it)
        }
    }

    override fun onDestroyView() {
        binding = null
        // The countdown is tied to the view, so recreating the view starts without a running timer
        // until the view model restarts it.
        viewModel.cancelTimer()
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN delivery is required because the handler dismisses the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BookBoughtEvent) {
        EventBus.getDefault().post(FragmentCommandEvent {
            // The title is read when the posted command runs, not when the event arrives, and is
            // null if no offer is selected by then.
            val clickedOfferTitle = viewModel.state.value?.selectedOffer?.title
            PremiumReceivedDialog.newInstance(isBuyBook = true, bookName = clickedOfferTitle).showSingle(it, "No Ads")
        })
        dismissAllowingStateLoss()
    }

    /**
     * Logs a close event with fixed "yearly" and false flags plus the mode's year price, then
     * dismisses.
     */
    private fun onCloseClicked() = lifecycleScope.launch {
        analytics.log {
            AnalyticsEvent.PremiumOfferClosed(
                source,
                "yearly",
                mode.toYearPrice(),
                false,
                false,
                mode.toAnalytics(),
                offerType?.isBookOffer() ?: false,
                viewModel.state.value?.findBookId?.let { bookMeta(it) },
                false,
                viewModel.state.value?.hasBookWithDiscount
            )
        }
        dismissAllowingStateLoss()
    }

    /**
     * Only two cards exist, so offers beyond index 1 in offerItems are never rendered.
     */
    private fun getChoiceItems(binding: DialogBackFridaySplashBinding) =
        listOf(binding.choiceItem1, binding.choiceItem2)

    private fun updateUI(
        binding: DialogBackFridaySplashBinding,
        state: EventSplashUi
    ) {
        val res = resources

        // Each null field leaves the view's previous value in place rather than clearing it.
        state.title?.let { binding.titleChoiceOption.setText(it) }
        state.subtitle?.let { binding.subtitleChoiceOption.setText(it) }
        state.buttonBackgroundRes?.let { binding.btnGoAdFree.setBackgroundResource(it) }
        state.backgroundRes?.let {
            binding.apply {
                dialogEventSplashBackground.setImageResource(it)
                // The loading overlay is hidden only once a background resource arrives; until
                // then it stays visible.
                loadingLayout.visibility = View.GONE
            }
        }
        state.gradientRes?.let { binding.dialogEventSplashGradient.setBackgroundResource(it) }
        state.actionButtonTextColor?.let { binding.btnGoAdFree.setTextColor(res.getColor(it)) }

        getChoiceItems(binding).forEachIndexed { index, itemBinding ->
            val item = state.offerItems.getOrNull(index)

            // Per-card styling comes from the offer at the same index; cards with no offer keep
            // their old styling.
            item?.backgroundRes?.let { itemBinding.cardRoot.setBackgroundResource(it) }
            item?.offerBackgroundRes?.let { itemBinding.offerDiscount.setBackgroundResource(it) }
            item?.descriptionTextColor?.let {
                itemBinding.textDescriptionOffer.setTextColor(res.getColor(it))
            }
        }
    }

    private fun updateSelectedItem(
        binding: DialogBackFridaySplashBinding,
        selectedOfferIndex: Int,
        selectedOffer: EventOfferChoiceUi?
    ) {
        getChoiceItems(binding).forEachIndexed { index, offerView ->
            offerView.root.isSelected = index == selectedOfferIndex
        }
        // With no selected offer, the button falls back to the default Black Friday purchase text.
        binding.btnGoAdFree.text = resources.getString(
            selectedOffer?.actionTextResId ?: R.string.buy_sub_action_black_friday
        )
        binding.subTerms.setTextOrGone(selectedOffer?.offerTerms)
    }

    private fun updateOffers(
        binding: DialogBackFridaySplashBinding,
        state: List<EventOfferChoiceUi>
    ) {
        getChoiceItems(binding).forEachIndexed { index, offerView ->
            val item = state.getOrNull(index)
            // For example, a one-item list shows card 0 and sets card 1 INVISIBLE, so the layout
            // keeps its slot.
            if (item != null) {
                with(offerView) {
                    root.visibility = View.VISIBLE
                    iconOption.setImageResource(item.iconId)
                    titleOption.setTextColor(item.offerType.toTitleColor())
                    titleOption.text = item.title
                    textOldPrice.setTextOrGone(item.oldPrice)
                    textPrice.setTextOrGone(item.price)
                    textDescriptionOffer.text = item.info
                    offerDiscount.setTextOrGone(item.discount)
                    textPriceSpecial.setTextOrGone(item.priceSpecial)
                }
            } else {
                offerView.root.visibility = View.INVISIBLE
            }
        }
    }

    private fun updateStateCloseDialog(
        binding: DialogBackFridaySplashBinding,
        isContainsTimer: Boolean
    ) {
        // Sends the same flag to both the close button and the view model so their timer handling
        // agrees.
        binding.btnClose.updateState(isContainsTimer)
        viewModel.updateStateCloseDialog(isContainsTimer)
    }

    private fun onMainAction() {
        // With no selected offer the main button does nothing.
        viewModel.state.value?.selectedOffer?.run {
            when (offerType) {
                OfferType.Subscription -> {
                    analytics.log {
                        AnalyticsEvent.PremiumOfferStartClick(
                            source,
                            "yearly",
                            mode.toYearPrice(),
                            false,
                            false,
                            mode.toAnalytics(),
                            this@EventSplashDialog.offerType?.isBookOffer() ?: false,
                            viewModel.state.value?.findBookId?.let { bookMeta(it) },
                            false,
                            bOfferWithDiscount = viewModel.state.value?.hasBookWithDiscount
                        )
                    }
                    // If offerId is null, the click is logged but no purchase starts.
                    offerId?.let { viewModel.launchPremiumPurchase(requireActivity(), source, it) }
                }
                OfferType.SellBook -> {
                    analytics.log {
                        // bookDiscount is true whenever the offer has any non-null discount text.
                        AnalyticsEvent.BookBuyClicked(source, bookMeta(offerObjectId), bookDiscount = discount != null, abGroup = mode.toAnalytics())
                    }
                    offerId?.let {
                        viewModel.launchBookPurchase(requireActivity(), source, it, offerObjectId)
                    }
                }
                OfferType.CollectionRef -> {
                    analytics.logEvent(
                        AnalyticsEvent(
                            name = "Premium_Offer_GoTo_Collection_Clicked",
                            params = mapOf(
                                "offer_type" to mode.toCollectionAnalytics(),
                                "offer_design" to mode.toAnalytics()
                            )
                        )
                    )
                    // Unlike the purchase branches, this branch logs two events: one here and a
                    // CollectionOpened in gotoCollection.
                    gotoCollection(offerObjectId)
                }
            }
        }
    }

    private fun gotoCollection(collectionId: String) {
        analytics.logEvent(
            AnalyticsEvent.CollectionOpened(
                mode.toCollectionAnalytics(),
                "editorschoice",
                "Collection",
                getUserSegment(appLocalStorage)
            )
        )
        navigateSafe(
            controller = findNavController(),
            actionId = R.id.nav_action_category_global,
            args = bundleOf(
                "categoryId" to collectionId,
                "groupType" to BookGroupType.Collection
            )
        )
        // Setting this to false records that the splash should not reappear; onDismiss forwards
        // the value to the caller.
        arguments?.putBoolean(SHOW_SPLASH_KEY, false)
        dismissAllowingStateLoss()
    }

    private fun reportOfferViewed() {
        // The observer is one-shot: it removes itself after the first state with offers, so the
        // view is logged once per view creation, and again if the view is recreated.
        viewModel.state.observe(viewLifecycleOwner, object : Observer<EventSplashUi> {
            override fun onChanged(state: EventSplashUi) {
                if (state.offerItems.isNotEmpty()) {
                    analytics.log {
                        AnalyticsEvent.PremiumOfferViewed(
                            source,
                            "yearly",
                            mode.toYearPrice(),
                            false,
                            false,
                            offerType?.isBookOffer() ?: false,
                            state.findBookId?.let { bookMeta(it) },
                            mode.toAnalytics(),
                            false,
                            bOfferWithDiscount = state.hasBookWithDiscount
                        )
                    }
                    viewModel.state.removeObserver(this)
                }
            }
        })
    }

    /**
     * Book-sale titles use primary_70; all other offer types use white.
     */
    private fun OfferType.toTitleColor() =
        resources.getColor(if (this == OfferType.SellBook) R.color.primary_70 else R.color.white)

    override fun onDismiss(dialog: DialogInterface) {
        arguments?.run {
            getString("dismissEventKey")?.let {
                // The result goes to the key supplied in arguments. For example, after
                // gotoCollection it carries false; after a plain close it carries true, because
                // nothing wrote the key.
                setFragmentResult(it, bundleOf(SHOW_SPLASH_KEY to getBoolean(SHOW_SPLASH_KEY, true)))
            }
        }
        super.onDismiss(dialog)
    }


}
