/*
 * Maps each emitted DataState to the caller's Compose states through setLoading and setList.
 * Loading passes true, Success and Error pass false, and Idle does nothing.
 */
package app.names.viewmodel

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name

/**
 * Updates the loading flag and the list of names from each emitted state.
 */
class NamesStateCollector(
    private val isLoading: MutableState<Boolean>,
    private val nameList: MutableState<List<Name>>
) : suspend (DataState<*>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(state: DataState<*>) {
        // Error calls only setLoading and never touches nameList, so the earlier list stays shown.
        when (state) {
            is DataState.Success<*> -> {
                val list = state.data as List<Name>
                setLoading(isLoading, false)
                setList(nameList, list)
            }
            is DataState.Loading -> setLoading(isLoading, true)
            is DataState.Idle -> {}
            is DataState.Error -> setLoading(isLoading, false)
        }
    }
}
