/*
 * Suspend callable that ignores its argument and only calls InviteFriendPopup.registerMessages.
 */
package app.quasario.component

import invitefriend.InviteFriendPopup
import nb.M_2

internal class ActionSuspendLambda : suspend (M_2) -> Unit {

    override suspend fun invoke(scope: M_2) {
        InviteFriendPopup.registerMessages()
    }
}
