/*
 * Maps each DataState of a notification history load onto three Compose states: a loading flag,
 * the item list and a loaded flag, applied in the order the states arrive.
 */
package app.notifications.history

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem

/** Applies notification history load results to the screen state. */
class HistoryStateCollector(
    private val loadingState: MutableState<Boolean>,
    private val itemsState: MutableState<List<NotificationsHistoryListItem>>,
    private val loadedState: MutableState<Boolean>
) : suspend (DataState) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(state: DataState) {
        when (state) {
            is DataState.Loading -> {
                loadingState.value = true
            }
            is DataState.Success -> {
                // Only the List type is checked at runtime; the elements are assumed to be history
                // items.
                itemsState.value = state.data as List<NotificationsHistoryListItem>
                loadingState.value = false
                loadedState.value = true
            }
            is DataState.Error -> {
                // Error keeps the earlier items and the loaded flag, and only ends the loading
                // indicator.
                setSnackStateWithDefaults(message = state.errorMessage)
                loadingState.value = false
            }
            is DataState.Idle -> {}
        }
    }
}
