/*
 * Maps message states to a shared processing flag, true on Empty and false on a coded message or
 * error. The reference is read once per call and must already be set, or the !! throws.
 */
package app.mainscreen

import androidx.compose.runtime.MutableState
import app.dailyreward.events.MessageState
import java.util.concurrent.atomic.AtomicReference

internal class ProcessingStateHandler(
    private val stateRef: AtomicReference<MutableState<Boolean>?>
) : suspend (MessageState) -> Unit {

    override suspend fun invoke(value: MessageState) {
        val ref = stateRef.get()
        when (value) {
            is MessageState.Empty -> {
                ref!!.value = true
            }

            is MessageState.MessageWithCode -> {
                ref!!.value = false
            }

            is MessageState.Error -> {
                ref!!.value = false
            }
        }
    }
}
