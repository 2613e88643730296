/*
 * Handles a bundle response: it marks the bundle flow successful, stores a non-null response, and
 * replaces the contents of bundleList with its bundles.
 */
package app.config

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.golootlo.response.bundleresponse.GoLootLoBundleResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HandleBundleResponseLambda(
    private val viewModel: GoLootLoViewModel,
    private val response: GoLootLoBundleResponse?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Success is emitted even when the response is null.
        viewModel.bundleFlowState.emit(DataState.Success(""))
        response?.let { viewModel.bundleResponseState.value = it }

        val bundles = response?.data?.bundles
        if (bundles != null) {
            // The list update runs in a new coroutine, so it may finish after invoke returns, and
            // null bundles leave the list unchanged.
            viewModel.viewModelScope.launch {
                if (viewModel.bundleList.isNotEmpty())
                    viewModel.bundleList.clear()
                viewModel.bundleList.addAll(bundles)
            }
        }
    }
}
