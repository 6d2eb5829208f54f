/*
 * Reads and writes chat data in Firestore and maps the documents to the pdo classes. Template
 * paths are filled with a profile or chat id through String.format, and each Task is awaited
 * through asCoroutine. The mode argument lets a caller choose server only, cache only, or the
 * default of server with cache fallback.
 */
package com.valdarix.fling.repository.firebase

import com.valdarix.fling.repository.pdo.ChatPdo
import com.valdarix.fling.repository.pdo.MessagePdo
import com.valdarix.fling.repository.pdo.UserChatPdo
import com.valdarix.fling.repository.utils.asCoroutine
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseChatsRepo @Inject constructor(private val db: FirebaseFirestore) {

    suspend fun loadChats(mode: Source = Source.DEFAULT): List<ChatPdo> =
        db.collection(FirebaseEndpoints.CHATS.path)
            .get(mode)
            .asCoroutine()
            .toObjects(ChatPdo::class.java)

    suspend fun loadUserChats(profileId: String, mode: Source = Source.DEFAULT): List<UserChatPdo> =
        db.collection(String.format(FirebaseEndpoints.USER_CHATS.path, profileId))
            .get(mode)
            .asCoroutine()
            .toObjects(UserChatPdo::class.java)

    /**
     * Messages come back sorted by their id field, lowest first, and documents with no id field
     * are left out by the orderBy.
     */
    suspend fun loadChatMessages(chatId: String, mode: Source = Source.DEFAULT): List<MessagePdo> =
        db.collection(String.format(FirebaseEndpoints.CHAT_MESSAGES.path, chatId))
            .orderBy("id", Query.Direction.ASCENDING)
            .get(mode)
            .asCoroutine()
            .toObjects(MessagePdo::class.java)

    /**
     * mergeFields writes only the named fields into the document keyed by data.id. It leaves the
     * document's other fields as they are and creates the document if it is missing.
     */
    suspend fun saveChat(profileId: String, data: UserChatPdo, fieldsToUpdate: List<String>) {
        db.collection(String.format(FirebaseEndpoints.USER_CHATS.path, profileId))
            .document(data.id)
            .set(data, SetOptions.mergeFields(fieldsToUpdate))
            .asCoroutine()
    }
}
