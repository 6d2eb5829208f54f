package com.valdarix.fling.feature.chat.ui

import androidx.fragment.app.Fragment

/**
 * The chats screen. This build keeps the chats tab hidden, so the screen has no content of its
 * own; the navigation helpers only name it to label analytics sources ("chats").
 */
class ChatFragment : Fragment()
