package invitefriend

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that passes the entered text and the current state flag to the callback. */
internal class CallbackSuspendLambda(
    private val callback: (String, Boolean) -> Unit,
    private val text: String,
    private val isOpenState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state flag is read when the coroutine runs, not when this object is built.
        callback(text, InviteFriendPopup.isOpen(isOpenState))
    }
}
