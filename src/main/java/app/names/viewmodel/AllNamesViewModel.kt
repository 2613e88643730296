/*
 * Loads names for a given string from a remote data source and publishes progress as DataState
 * through a StateFlow. loadAllNames emits Loading, then passes a listener whose failure and
 * success callbacks each launch a coroutine in viewModelScope to emit Error or Success.
 */
package app.names.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name
import com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesListeners
import com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesRemoteDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AllNamesViewModel(
    private val allNamesRemoteDataSource: AllNamesRemoteDataSource
) : ViewModel() {

    private var mutableState =
        MutableStateFlow<DataState>(DataState.Idle)
    /**
     * Read-only view for observers, starting at Idle.
     */
    val state: StateFlow<DataState> = mutableState

    suspend fun loadAllNames(name:String) {

        // Emitted before the request, so Loading comes before either callback's result.
        mutableState.emit(DataState.Loading)


        allNamesRemoteDataSource.requestAllNames(name,object :AllNamesListeners{
            override fun onFailed(error: String) {

                // emit suspends, and this callback is not a coroutine, so it launches one to emit.
                viewModelScope.launch {
                    mutableState.emit(DataState.Error(error))
                }

            }

            override fun onSuccess(list: MutableList<Name>?) {
                viewModelScope.launch {
                    // A null list is reported as an empty Success, so the state leaves Loading.
                    mutableState.emit(DataState.Success(list ?: mutableListOf<Name>()))

                }
            }

        })


    }

}
