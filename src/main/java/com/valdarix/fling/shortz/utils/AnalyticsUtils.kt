/*
 * Runs the callback once each time the composable enters composition; the constant key stops
 * recompositions repeating it.
 */
package com.valdarix.fling.shortz.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun sendSingleEvent(actionEvent : () -> Unit) {
    LaunchedEffect(Unit){
        actionEvent()
    }
}
