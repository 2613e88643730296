package invitefriend

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that triggers the popup's message registration. */
internal class SuspendActionLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs message registration inside whichever coroutine launches this body.
        InviteFriendPopup.registerMessages()
    }
}
