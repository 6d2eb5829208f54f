package com.valdarix.fling.repository.pdo

import com.google.firebase.firestore.IgnoreExtraProperties

/** A chat with a story character (`chats`). */
@IgnoreExtraProperties
data class ChatPdo(
    val id: String = "",
    val title: String = "",
    val picture: String? = null,
    val bookId: String? = null,
)

/** The user's state in one chat (`users/<uid>/chats/<chatId>`). */
@IgnoreExtraProperties
data class UserChatPdo(
    val id: String = "",
    val lastMessageId: String? = null,
    val answers: Map<String, String>? = null,
)

/** One message of a chat (`chats/<id>/messages`), ordered by id. */
@IgnoreExtraProperties
data class MessagePdo(
    val id: String = "",
    val text: String = "",
    val fromUser: Boolean = false,
)
