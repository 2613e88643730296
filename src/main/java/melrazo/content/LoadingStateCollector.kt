package melrazo.content

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState

/**
 * Loading sets isLoading to true; Success and Error both clear it, and the payload and error
 * message are ignored.
 */
internal class LoadingStateCollector(
    private val isLoading: MutableState<Boolean>
) : suspend (DataState<Any?>) -> Unit {
    override suspend fun invoke(item: DataState<Any?>) {
        when (item) {
            is DataState.Loading -> isLoading.value = true
            is DataState.Success<Any?> -> isLoading.value = false
            is DataState.Error -> isLoading.value = false
        }
    }
}
