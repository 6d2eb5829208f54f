/*
 * Shows a full-screen dialog after a purchase, with a title and button styling chosen from its
 * arguments and a rain animation. newInstance packs the flags and book name into fragment
 * arguments, and onCreate unpacks them into fields. onCreateView inflates the binding, and
 * onViewCreated fills it in. Both buttons post CloseStoreEvent on the default EventBus and then
 * dismiss the dialog.
 */
package com.valdarix.fling.ui.store

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R
import com.valdarix.fling.databinding.DialogPremiumReceivedBinding
import com.valdarix.fling.event.CloseStoreEvent
import com.valdarix.fling.utils.AppType
import com.valdarix.fling.utils.Clone
import com.valdarix.fling.utils.applyStatusBarsMargin
import com.valdarix.fling.utils.fromHtml
import com.valdarix.fling.utils.getAttrColor
import org.greenrobot.eventbus.EventBus

/**
 * Подтверждение покупки
 */
class PremiumReceivedDialog : DialogFragment() {

    /**
     * Set in onCreateView and read in onViewCreated; the null-safe access there skips all view
     * setup if it is absent.
     */
    private var binding: DialogPremiumReceivedBinding? = null

    private var isShorts: Boolean = false
    private var isBuyBook: Boolean = false
    private var bookName: String = ""
    private var isAdsPlus: Boolean = false

    override fun getTheme(): Int = R.style.FullScreenDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field values serve as defaults when a key is missing; for bookName, a missing key
        // and a null value stored by newInstance both yield the empty string.
        arguments?.let { arg ->
            isShorts = arg.getBoolean(isShortsKey, isShorts)
            isBuyBook = arg.getBoolean(isBuyBookKey, isBuyBook)
            bookName = arg.getString(bookNameKey, bookName)
            isAdsPlus = arg.getBoolean(isAdsPlusKey, isAdsPlus)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = DialogPremiumReceivedBinding.inflate(inflater, container, false)
        b.btnClose.applyStatusBarsMargin()
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first true flag wins, so shorts takes precedence over a book purchase, which takes
        // precedence over ads plus.
        val title = when {
            isShorts -> getString(R.string.premium_received_dialog_text_enjoy_shorts)
            isBuyBook -> getString(R.string.premium_received_dialog_text_enjoy_buy_book, bookName).fromHtml()
            isAdsPlus -> getString(R.string.premium_received_dialog_text_enjoy_ads_plus)
            else -> getString(R.string.premium_received_dialog_text_enjoy)
        }
        binding?.also {
            it.crystalCount.text = title
            // Lets any links in the HTML-formatted book title respond to taps.
            it.crystalCount.movementMethod = LinkMovementMethod.getInstance()
            it.viewCrystalRain.animateRain()

            with(it.buyButton) {
                // The NOIRLIT app type uses fixed color resources; other app types take their
                // colors from theme attributes.
                if (Clone.appType == AppType.NOIRLIT) {
                    setBackgroundColor(context.getColor(R.color.primaryAccent))
                    setTextColor(context.getColor(R.color.primaryLight))
                } else {
                    backgroundTintList = ColorStateList.valueOf(context.getAttrColor(android.R.attr.colorPrimary))
                    setTextColor(context.getAttrColor(R.attr.colorBlack))
                }
            }

            // The close button and the book subtitle are shown only for a book purchase.
            it.btnClose.isVisible = isBuyBook
            it.subtitleBuyBook.isVisible = isBuyBook

            // dismissAllowingStateLoss closes the dialog even after the host state has been saved,
            // where dismiss would throw.
            it.buyButton.setOnClickListener { _ ->
                EventBus.getDefault().post(CloseStoreEvent())
                dismissAllowingStateLoss()
            }

            it.btnClose.setOnClickListener { _ ->
                EventBus.getDefault().post(CloseStoreEvent())
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        const val isShortsKey = "isShortsKey"
        const val isBuyBookKey = "isBuyBookKey"
        const val bookNameKey = "bookNameKey"
        const val isAdsPlusKey = "v"

        /**
         * A null bookName is stored as is and turned into the empty string by onCreate.
         */
        fun newInstance(
            isShorts: Boolean = false,
            isBuyBook: Boolean = false,
            bookName: String? = null,
            isAdsPlus: Boolean = false
        ): PremiumReceivedDialog {
            val c = PremiumReceivedDialog()
            c.arguments = bundleOf(
                isShortsKey to isShorts,
                isBuyBookKey to isBuyBook,
                bookNameKey to bookName,
                isAdsPlusKey to isAdsPlus
            )
            return c
        }
    }

}
