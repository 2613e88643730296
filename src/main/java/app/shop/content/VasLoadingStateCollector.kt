/*
 * Maps each MessageState to the shared Boolean the same way the result collector does, but with no
 * snackbar: Empty sets it true, and MessageWithCode and Error set it false and drop any message.
 */
package app.shop.content

import androidx.compose.runtime.MutableState
import app.dailyreward.events.MessageState

internal class VasLoadingStateCollector(
    private val state: MutableState<Boolean>,
) : suspend (MessageState) -> Unit {
    override suspend operator fun invoke(value: MessageState) {
        when (value) {
            is MessageState.Empty -> {
                state.value = true
            }

            is MessageState.MessageWithCode -> {
                state.value = false
            }

            is MessageState.Error -> {
                state.value = false
            }
        }
    }
}
