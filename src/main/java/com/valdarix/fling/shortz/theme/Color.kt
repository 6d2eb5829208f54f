package com.valdarix.fling.shortz.theme

import androidx.compose.ui.graphics.Color

// The colours of the video screens. Some are named in two spellings by the screens; both name the
// same colour (the capitalised one has its own JVM name, as the two would clash there).

/** Sheet, card and cover backgrounds. */
@get:JvmName("getDarkGrayColor")
val DarkGray = Color(0xFF1C1A22)
val darkGray = DarkGray

/** Background of the small card column. */
val lightGray = Color(0xFF2A2731)

/** Accent: the playing episode, the spinner, links. */
@get:JvmName("getFlingPinkishColor")
val FlingPinkish = Color(0xFFFF4F8B)
val flingPinkish = FlingPinkish

/** The unlock button and the check marks of the premium features. */
val premiumGreen = Color(0xFF4CD964)

/** The date badge and the notify button of coming-soon cards. */
val PalePurple = Color(0xFFD9C8FF)

/** Main text on dark backgrounds. */
@get:JvmName("getWhiteGrayColor")
val WhiteGray = Color(0xFFE6E1EE)
val whiteGray = WhiteGray

@get:JvmName("getWhite20Color")
val White20 = Color.White.copy(alpha = 0.2f)
val white20 = White20
@get:JvmName("getWhite40Color")
val White40 = Color.White.copy(alpha = 0.4f)
val white40 = White40
val white60 = Color.White.copy(alpha = 0.6f)
@get:JvmName("getWhite70Color")
val White70 = Color.White.copy(alpha = 0.7f)
val white70 = White70
@get:JvmName("getWhite80Color")
val White80 = Color.White.copy(alpha = 0.8f)
val white80 = White80
