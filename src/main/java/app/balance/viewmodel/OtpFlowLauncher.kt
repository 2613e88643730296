/*
 * Connects the view model's event flow to an OtpEventCollector built from this launcher's state.
 */
package app.balance.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class OtpFlowLauncher(
    private val viewModel: PelviNoViewModel,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val selectedItem: MutableState<DataItem>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a handler that is still running when a newer event arrives. This
        // call suspends until the flow completes or the coroutine is cancelled.
        viewModel.events.collectLatest(OtpEventCollector(context, viewModel, loadingState, selectedItem)::invoke)
    }
}
