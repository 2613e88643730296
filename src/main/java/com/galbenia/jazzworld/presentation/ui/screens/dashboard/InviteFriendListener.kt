/*
 * Writes invite-friend API results into DashboardViewModel state. A failure sets inviteFriendState
 * to an error. A success stores the text, runs both text handlers and then marks success.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import events.ByobUiEvent
import android.content.Context
import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendListeners

class InviteFriendListener(
        private val model: DashboardViewModel,
        private val context: Context
) : InviteFriendListeners
{
        override fun inviteFriendFailed(message: String?, errorCode: String) {
                // A null message becomes the text "null" through toString.
                model.inviteFriendState.value = ByobUiEvent.Error(message.toString())
        }

        override fun inviteFriendSuccess(message: String?) {
                // A null success message changes no state, so inviteFriendState keeps its previous
                // value.
                message?.let {
                        model.inviteFriendText.value = it
                        model.handleInviteText(it, context)
                        model.processInviteText(it, context)
                        model.inviteFriendState.value = ByobUiEvent.Success(it)
                }
        }
}
