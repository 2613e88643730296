/*
 * Mirrors a DataState stream into a loading flag that is true only while Loading. Unlike the error
 * collector, it shows nothing when an error arrives.
 */
package melrazo.content

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState

internal class LoadingStateCollector(
    private val isLoading: MutableState<Boolean>
) : suspend (DataState) -> Unit {
    override suspend fun invoke(item: DataState) {
        when (item) {
            is DataState.Loading -> isLoading.value = true
            is DataState.Success -> isLoading.value = false
            DataState.Idle -> isLoading.value = false
            is DataState.Error -> isLoading.value = false
        }
    }
}
