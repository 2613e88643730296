/*
 * Logs each emitted Boolean pair and stores its first value in showIframe and its second in
 * showBkp, so the latest pair replaces any earlier one.
 */
package app.chatgpt.screen

import app.util.AppLogger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

class PairStateCollector(private val showIframe: AtomicReference<Boolean?>,private val showBkp: AtomicReference<Boolean?>): FlowCollector<Pair<Boolean, Boolean>> {
    fun handlePair(pair: Pair<Boolean, Boolean>) {
        AppLogger.debug("TAG_SIMOSA_CHAT_GPT_URL", "LaunchedEffect $pair")
        showIframe.set(pair.first)
        showBkp.set(pair.second)
    }

    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        handlePair(value)
    }
}
