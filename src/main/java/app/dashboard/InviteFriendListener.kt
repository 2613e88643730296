/*
 * Forwards invite-friend results into DashboardViewModel. A failure sets inviteFriendState to an
 * error. A non-null success string is stored in islamicState, used to build share links and then
 * published as success.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendListeners

class InviteFriendListener(private val viewModel: DashboardViewModel, private val context: Context) :
    InviteFriendListeners {
    override fun inviteFriendFailed(s: String?, errorCode: String) {
        viewModel.inviteFriendState.value = DataState.Error(s.toString())
    }

    override fun inviteFriendSuccess(s: String?) {
        // A null success string is ignored, leaving inviteFriendState unchanged. Both link calls
        // run before Success is published.
        if (s != null) {
            viewModel.islamicState.value = s
            viewModel.createShareLink(s, context)
            viewModel.createShortShareLink(s, context)
            viewModel.inviteFriendState.value = DataState.Success(s)
        }
    }
}
