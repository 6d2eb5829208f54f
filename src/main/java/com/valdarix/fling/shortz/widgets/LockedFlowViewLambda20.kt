/*
 * Holds the same kinds of captured values as LockedFlowViewLambda10, without $showLocationDialog,
 * and exposes them as a function of a Composer and an Int. Calling it forwards every stored value
 * in constructor order, then the Composer and the Int, to lockedFlowViewLambda20.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

class LockedFlowViewLambda20(
    val `$weatherState`: State<*>,
    val `$currentLocation`: State<*>,
    val `$weatherPrompt`: State<*>,
    val `$weatherPrompts`: State<*>,
    val `$mapboxToken`: State<*>,
    val `$storyState`: State<*>,
    val `$isFlashlightOn`: Boolean,
    val `$storyLocked`: String,
    val `$onClickLockedStory`: () -> Unit,
    val `$showBottomSheet`: () -> Unit,
    val `$checkLocationPermission`: (Boolean) -> Unit,
    val `$navigateToSettings`: Boolean,
    val `$onOpenPhonePlayer`: Boolean,
    val `$object$onFinishedStoryEvent`: Boolean,
    val `$triggerPersonalizationImmediateGeneration`: State<*>,
    val `$countryKey`: State<*>,
    val `$storyKey`: State<*>,
    val `$notifierKey`: State<*>,
    val `$countryIndicatorScrollState`: Int,
    val `$storyError`: Int,
) : Function2<Composer?, Int, Unit> {
  public override fun invoke(p1: Composer?, p2: Int) {
    // Keep this list aligned with lockedFlowViewLambda20's signature: $checkLocationPermission
    // directly follows $showBottomSheet here, and swapped adjacent State<*>, Boolean or Int
    // arguments would still compile.
    lockedFlowViewLambda20(`$weatherState`, `$currentLocation`, `$weatherPrompt`, `$weatherPrompts`,
        `$mapboxToken`, `$storyState`, `$isFlashlightOn`, `$storyLocked`, `$onClickLockedStory`,
        `$showBottomSheet`, `$checkLocationPermission`, `$navigateToSettings`, `$onOpenPhonePlayer`,
        `$object$onFinishedStoryEvent`, `$triggerPersonalizationImmediateGeneration`, `$countryKey`,
        `$storyKey`, `$notifierKey`, `$countryIndicatorScrollState`, `$storyError`, p1, p2)
  }
}
