package com.valdarix.fling.feature.chat

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's chat feature. The player holds it, but nothing in the app calls it, so it has no
 * members.
 */
@Singleton
class ChatManager @Inject constructor()
