/*
 * Sends an invite to the receiver's MSISDN through the remote data source after switching to the
 * IO dispatcher. It passes along whether the number came from the contact list, and hands the
 * listeners on, since the function itself returns nothing.
 */
package com.galbenia.jazzworld.shared.domain.repository.invitefriend

import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendListeners
import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InviteFriendRepository(private val inviteFriendRemoteDataSource: InviteFriendRemoteDataSource) {
    suspend fun inviteFriendRequest(receiverMsisdn:String, numberSelectedFromContact: Boolean, listeners: InviteFriendListeners){
        withContext(Dispatchers.IO) {
            inviteFriendRemoteDataSource.requestToSendInvite(receiverMsisdn, numberSelectedFromContact, listeners)
        }
    }
}
