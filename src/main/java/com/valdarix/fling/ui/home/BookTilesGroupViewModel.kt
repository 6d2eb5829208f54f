package com.valdarix.fling.ui.home

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Base of a screen of book tiles: one-off events about opening the screen's content, which the
 * screen shows while it is started.
 */
abstract class BookTilesGroupViewModel : ViewModel() {
    sealed interface OpenEvent

    /** The content could not be opened. */
    object ErrorOpen : OpenEvent

    protected val openEvents = MutableSharedFlow<OpenEvent>(extraBufferCapacity = 1)
    val openEvent: Flow<OpenEvent> = openEvents
}
