/*
 * Returns the producer's extras when it yields non-null ones, otherwise the host activity's
 * default view-model creation extras.
 */
package com.valdarix.fling.ui.audio

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

fun Fragment.activityCreationExtras(extrasProducer: (() -> CreationExtras?)?): CreationExtras =
    extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
