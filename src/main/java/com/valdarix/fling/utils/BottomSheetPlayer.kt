package com.valdarix.fling.utils

import androidx.navigation.Navigation
import com.valdarix.fling.MainActivity
import com.valdarix.fling.ui.audio.BottomSheetPlayerController

/**
 * The audio player's bottom sheet of the main screen. The player's screens live outside the
 * navigation host, so the sheet carries the app's NavController for them to navigate with.
 */
fun MainActivity.buildBottomSheetPlayer(): BottomSheetPlayerController {
    val sheet = binding.bottomControlsSheet
    sheet.root.post { Navigation.setViewNavController(sheet.root, navController) }
    return BottomSheetPlayerController(this, sheet)
}
