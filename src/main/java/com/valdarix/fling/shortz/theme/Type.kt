package com.valdarix.fling.shortz.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.valdarix.fling.shortz.R

/** The font of the video screens (the app's Lexend). */
@get:JvmName("getLexendFamilyFont")
val LexendFamily = FontFamily(Font(R.font.lexend_regular))
val lexendFamily = LexendFamily
