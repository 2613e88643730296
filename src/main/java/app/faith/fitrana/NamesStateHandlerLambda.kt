/*
 * Mirrors each DataState from a names load into two Compose states. Loading raises the flag,
 * Success clears it and stores the list, Error clears it and keeps the previous list, and Idle
 * changes nothing.
 */
package app.faith.fitrana

import app.dailyreward.events.DataState
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name

/**
 * Updates the loading flag and the names list from each emitted [DataState].
 */
internal class NamesStateHandlerLambda(
    private val loadingState: MutableState<Boolean>,
    private val namesState: MutableState<List<Name>>
) : suspend (DataState) -> Unit {
    override suspend fun invoke(result: DataState) {
        when (result) {
            is DataState.Loading -> {
                updateLoading(loadingState, true)
            }
            is DataState.Success -> {
                // The cast checks only that data is a List, so a non-Name element fails only when
                // it is read.
                @Suppress("UNCHECKED_CAST")
                val names = result.data as List<Name>
                updateLoading(loadingState, false)
                updateNamesList(namesState, names)
            }
            is DataState.Error -> {
                updateLoading(loadingState, false)
            }
            is DataState.Idle -> {
                // do nothing
            }
        }
    }
}
