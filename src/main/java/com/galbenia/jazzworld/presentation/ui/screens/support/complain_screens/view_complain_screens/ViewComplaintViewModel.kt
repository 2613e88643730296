/*
 * Loads the submitted complaints once, when the view model is created, and exposes them as a
 * Compose list filtered by status. Loading emits Cleared first. The data source's callback then
 * stores the returned Data and emits Success or Error on uiState. Once the store finishes, the
 * current status filter is applied again, so complaints holds either the active list or the closed
 * list. The UI may call applyStatusFilter at any time; before data arrives, the list is simply
 * cleared and stays empty.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem
import com.galbenia.jazzworld.data.appmodels.support.view_complaints.response.Data
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewComplaintListeners
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewSubmittedComplaintRemoteDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ViewComplaintViewModel(
    private val viewSubmittedComplaintRemoteDataSource: ViewSubmittedComplaintRemoteDataSource,
) : ViewModel() {
    /**
     * The list is changed in place rather than replaced, so Compose readers see each filter
     * change.
     */
    val complaints = mutableStateListOf<ComplaintsListItem>()

    /**
     * Starts as Loading, then moves to Cleared as soon as the load begins.
     */
    private val mutableUiState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val uiState: StateFlow<ByobUiEvent> = mutableUiState

    private val dataState = MutableStateFlow<Data?>(null)
    private val dataFlow = dataState.asStateFlow()

    /**
     * Defaults to ACTIVE, so the first load shows active complaints.
     */
    private val statusState = MutableStateFlow(ComplainState.ACTIVE)
    private val statusFlow = statusState.asStateFlow()

    init {
        loadSubscribedOffers()
    }

    private fun loadSubscribedOffers() {
        viewModelScope.launch {
            mutableUiState.emit(ByobUiEvent.Cleared)
            viewSubmittedComplaintRemoteDataSource.requestToGetSubscribedOffers(
                object : ViewComplaintListeners {
                    override fun onFailed(error: String) {
                        // emit suspends and the callback does not, so each emit is launched in
                        // viewModelScope.
                        viewModelScope.launch {
                            mutableUiState.emit(ByobUiEvent.Error(error))
                        }
                    }

                    override fun onSuccess(data: Data?) {
                        viewModelScope.launch {
                            dataState.update { data }
                            mutableUiState.emit(ByobUiEvent.Success(data))
                        }.invokeOnCompletion {
                            // Refresh the shown list for the current status once the data is stored.
                            applyStatusFilter(statusFlow.value)
                        }
                    }
                },
            )
        }
    }

    /**
     * For example, with 3 active and 2 closed complaints stored, CLOSE leaves 2 items in
     * complaints. Any other status value only records the status and leaves the list as it was.
     */
    fun applyStatusFilter(status: ComplainState) {
        statusState.update { status }
        when (status) {
            ComplainState.ACTIVE -> {
                complaints.clear()
                // If the data or its list is null, complaints is left empty after the clear.
                dataFlow.value?.activeComplaintsList?.let { complaints.addAll(it) }
            }

            ComplainState.CLOSE -> {
                complaints.clear()
                dataFlow.value?.closeComplaintsList?.let { complaints.addAll(it) }
            }

            else -> Unit
        }
    }
}
