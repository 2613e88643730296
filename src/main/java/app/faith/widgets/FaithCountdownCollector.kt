/*
 * Adapts a string collector so it can collect FaithUiState, forwarding only each state's
 * countdownTime downstream, which may be null.
 */
package app.faith.widgets

import com.galbenia.jazzworld.presentation.ui.screens.faith.uiState.FaithUiState
import kotlinx.coroutines.flow.FlowCollector

class FaithCountdownCollector(private val collector: FlowCollector<String?>) : FlowCollector<FaithUiState> {
    override suspend fun emit(value: FaithUiState) { collector.emit(value.countdownTime) }
}
