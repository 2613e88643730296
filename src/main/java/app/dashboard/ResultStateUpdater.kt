/*
 * Sets the see-all flag from a message result. An Empty result shows it; a MessageWithCode or
 * Error hides it. Null or any other state leaves the flag as it was.
 */
package app.dashboard

import androidx.compose.runtime.MutableState
import app.dailyreward.events.MessageState

internal class ResultStateUpdater(
    private val showSeeAll: MutableState<Boolean>
) : suspend (MessageState?) -> Unit {
    override suspend fun invoke(result: MessageState?) {
        when (result) {
            is MessageState.Empty -> showSeeAll.value = true
            is MessageState.MessageWithCode -> showSeeAll.value = false
            is MessageState.Error -> showSeeAll.value = false
            else -> {}
        }
    }
}
