package app.invite

import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendListeners
import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendRemoteDataSource
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class InviteFriendRepository(private val inviteFriendRemoteDataSource: InviteFriendRemoteDataSource) {

    /**
     * Results go through the listeners, so this returns once the request call returns on the
     * IO dispatcher.
     */
    suspend fun sendToInvite(destination:String, getContacts: Boolean, inviteFriendListeners: InviteFriendListeners){
        withContext(Dispatchers.IO) {
            inviteFriendRemoteDataSource.requestToSendInvite(destination, getContacts, inviteFriendListeners)
        }

    }
}
