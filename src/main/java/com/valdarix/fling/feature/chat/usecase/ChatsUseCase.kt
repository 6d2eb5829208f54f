package com.valdarix.fling.feature.chat.usecase

import javax.inject.Inject

/**
 * The chats feature is not part of this app; GiftManager only receives this use case and calls
 * nothing on it.
 */
class ChatsUseCase @Inject constructor()
