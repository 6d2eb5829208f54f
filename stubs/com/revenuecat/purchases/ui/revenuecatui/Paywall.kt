// Stand-in for RevenueCat's paywall UI (com.revenuecat.purchases:purchases-ui): a plain Compose screen
// that shows the offering's paywall texts and one button per package with its price. A tap hands the
// package to the app's PurchaseLogic, which runs the purchase through the app's own billing.
package com.revenuecat.purchases.ui.revenuecatui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Package
import kotlinx.coroutines.launch

sealed class PurchaseLogicResult {
    object Success : PurchaseLogicResult()
    object Cancellation : PurchaseLogicResult()
    data class Error(val message: String? = null) : PurchaseLogicResult()
}

interface PurchaseLogic {
    suspend fun performPurchase(activity: Activity, rcPackage: Package): PurchaseLogicResult
    suspend fun performRestore(customerInfo: CustomerInfo): PurchaseLogicResult
}

class PaywallOptions private constructor(
    val offering: Offering?,
    val purchaseLogic: PurchaseLogic?,
    val shouldDisplayDismissButton: Boolean,
    val dismissRequest: () -> Unit
) {
    class Builder(private val dismissRequest: () -> Unit) {
        private var offering: Offering? = null
        private var purchaseLogic: PurchaseLogic? = null
        private var dismissButton = true
        fun setOffering(offering: Offering?) = apply { this.offering = offering }
        fun setPurchaseLogic(purchaseLogic: PurchaseLogic?) = apply { this.purchaseLogic = purchaseLogic }
        fun setShouldDisplayDismissButton(shouldDisplayDismissButton: Boolean) =
            apply { dismissButton = shouldDisplayDismissButton }
        fun build() = PaywallOptions(offering, purchaseLogic, dismissButton, dismissRequest)
    }
}

@Composable
fun Paywall(options: PaywallOptions) {
    // With no offering nothing is drawn, unlike the SDK's paywall, which shows the current
    // offering.
    val offering = options.offering ?: return
    val activity = LocalContext.current.findActivity()
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        offering.paywall?.let { paywall ->
            Text(paywall.title, color = Color.White)
            paywall.subtitle?.let { Text(it, color = Color.White) }
            paywall.features.forEach { Text("• $it", color = Color.White) }
        }
        // The purchase result is dropped, so the screen is neither dismissed on success nor shows
        // an error, unlike the SDK's paywall. A tap does nothing without a PurchaseLogic or an
        // Activity.
        offering.availablePackages.forEach { rcPackage ->
            Button(
                onClick = {
                    val logic = options.purchaseLogic ?: return@Button
                    activity ?: return@Button
                    scope.launch { logic.performPurchase(activity, rcPackage) }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
            ) {
                Text("${offering.paywall?.callToAction ?: rcPackage.product.title} ${rcPackage.product.price.formatted}")
            }
        }
        if (options.shouldDisplayDismissButton) {
            Button(onClick = options.dismissRequest, modifier = Modifier.fillMaxWidth()) { Text("Close") }
        }
    }
}

private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
