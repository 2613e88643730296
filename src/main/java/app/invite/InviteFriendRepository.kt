package app.invite

import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendListeners
import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendRemoteDataSource
import kotlinx.coroutines.withContext
import nb.c0_2

class InviteFriendRepository(private val inviteFriendRemoteDataSource: InviteFriendRemoteDataSource) {

    /**
     * Results go through the listeners, so this returns once the request call returns on the
     * dispatcher from c0_2.b().
     */
    suspend fun sendToInvite(destination:String, getContacts: Boolean, inviteFriendListeners: InviteFriendListeners){
        withContext(c0_2.b()) {
            inviteFriendRemoteDataSource.requestToSendInvite(destination, getContacts, inviteFriendListeners)
        }

    }
}
