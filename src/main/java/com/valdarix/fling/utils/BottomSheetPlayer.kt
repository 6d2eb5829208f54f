package com.valdarix.fling.utils

import com.valdarix.fling.MainActivity
import com.valdarix.fling.ui.audio.BottomSheetPlayerController

/** The audio player's bottom sheet of the main screen. */
fun MainActivity.buildBottomSheetPlayer(): BottomSheetPlayerController =
    BottomSheetPlayerController(this, binding.bottomControlsSheet)
