/*
 * Loads a list of names from a remote data source and exposes the outcome as a UI-event state
 * flow. fetchNames first emits Cleared and then hands the request to the data source together with
 * a listener. The listener's callbacks launch in viewModelScope to emit Success or Error.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.ninetynine_name

import com.galbenia.jazzworld.data.appmodels.islamic.allnames.Name
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesListeners
import com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesRemoteDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NinetyNameViemodel @Inject constructor(private val dataSource: AllNamesRemoteDataSource) : ViewModel() {

    /**
     * Starts in Loading until the first fetch replaces it.
     */
    private var _names =
        MutableStateFlow<ByobUiEvent<List<*>>>(ByobUiEvent.Loading)
    val names: StateFlow<ByobUiEvent<List<*>>> = _names

    suspend fun fetchNames(identifier: String) {
        // Clears any earlier result before the new request starts.
        _names.emit(ByobUiEvent.Cleared)
        dataSource.requestAllNames(identifier, NamesListener())
    }

    inner class NamesListener : AllNamesListeners {
        override fun onSuccess(list: MutableList<Name>?) {
            viewModelScope.launch {
                // A null list emits nothing, so the state stays Cleared.
                list?.let {
                    _names.emit(
                        ByobUiEvent.Success(list)
                    )
                }
            }

        }

        override fun onFailed(error: String) {
            // The error string is passed through unchanged inside the Error event.
            viewModelScope.launch {
                _names.emit(
                    ByobUiEvent.Error(error)
                )
            }
        }

    }
}
