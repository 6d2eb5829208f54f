package com.valdarix.fling.ui.store

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.valdarix.fling.analytics.FlingAnalitycs
import com.valdarix.fling.domain.data.AppResources
import com.valdarix.fling.domain.manager.FriendInviteManager
import com.valdarix.fling.domain.usecase.CoinTransactionUseCase
import com.valdarix.fling.domain.usecase.UserProfileUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.emptyFlow

/**
 * The store's invite-a-friend page: the user's invite link to share.
 */
@HiltViewModel
class InviteFriendViewModel @Inject constructor(
    private val appResources: AppResources,
    private val inviteManager: FriendInviteManager,
    private val userProfileUseCase: UserProfileUseCase,
    private val crystalTransactionUseCase: CoinTransactionUseCase,
    private val analytics: FlingAnalitycs,
) : ViewModel() {

    /** What the share sheet sends: a subject line and the text with the invite link. */
    data class ShareData(val title: String, val text: String)

    /** The invite link of the signed-in user; nothing before a profile exists. */
    val inviteLink: LiveData<Uri?> = (userProfileUseCase.currentUserProfile?.id
        ?.let { inviteManager.getShareInviteRef(it) } ?: emptyFlow()).asLiveData()
}
