/*
 * Packages a fixed set of State holders, flags, callbacks and integers as a function object that
 * takes a Composer and an Int, so it can be passed wherever a composable content lambda of that
 * shape is expected. Each call hands every stored value, unchanged and in constructor order, to
 * lockedFlowViewLambda10, followed by the two call arguments.
 */
package com.valdarix.fling.shortz.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/**
 * All fields are vals fixed at construction, so repeated invoke calls reuse the same State objects
 * rather than snapshots of their values.
 */
class LockedFlowViewLambda10(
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
    val `$showLocationDialog`: () -> Unit,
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
    // Argument order must match lockedFlowViewLambda10's parameter list exactly, because
    // neighbouring parameters share types (State<*>, Boolean, Int) and a swap would still compile.
    lockedFlowViewLambda10(`$weatherState`, `$currentLocation`, `$weatherPrompt`, `$weatherPrompts`,
        `$mapboxToken`, `$storyState`, `$isFlashlightOn`, `$storyLocked`, `$onClickLockedStory`,
        `$showBottomSheet`, `$showLocationDialog`, `$checkLocationPermission`, `$navigateToSettings`,
        `$onOpenPhonePlayer`, `$object$onFinishedStoryEvent`, `$triggerPersonalizationImmediateGeneration`,
        `$countryKey`, `$storyKey`, `$notifierKey`,
        `$countryIndicatorScrollState`, `$storyError`, p1, p2)
  }
}
