/*
 * Suspend callback that ignores its coroutine scope argument and only calls trackContactEvent.
 */
package com.galbenia.jazzworld.presentation.dialog.invite_friend

import kotlinx.coroutines.CoroutineScope

internal class InviteFriendContactEventTracker : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        trackContactEvent()
    }
}
