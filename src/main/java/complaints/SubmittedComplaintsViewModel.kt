/*
 * Holds the state of a submitted-complaints screen. On construction it asks the remote source for
 * complaint data and publishes Loading, then Success or Error, through uiState. A successful
 * response is stored in complaintsDataState, and once that coroutine finishes, selectTab runs
 * again with the current tab. selectTab records the chosen tab and replaces complaintsList with
 * either the active or the closed list from the stored data.
 */
package complaints

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintsListItem
import com.galbenia.jazzworld.data.appmodels.support.view_complaints.response.Data
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewComplaintListeners
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewSubmittedComplaintRemoteDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubmittedComplaintsViewModel(
    private val remoteDataSource: ViewSubmittedComplaintRemoteDataSource
) : ViewModel() {
    /**
     * Compose snapshot list that the screen reads. It changes only inside selectTab, which always
     * clears it before refilling it.
     */
    val complaintsList = mutableStateListOf<ComplaintsListItem>()
    private val uiStateMutable = MutableStateFlow<DataState>(DataState.Idle)
    val uiState: StateFlow<DataState> = uiStateMutable
    /**
     * Holds the last successful response, or null before one arrives. selectTab reads it, so a tab
     * chosen before loading ends leaves the list empty.
     */
    private val complaintsDataState = MutableStateFlow<Data?>(null)
    private val complaintsDataFlow = complaintsDataState.asStateFlow()
    /**
     * Starts at ACTIVE, so the first successful load shows active complaints unless the user has
     * already switched tabs.
     */
    private val tabStateMutable = MutableStateFlow(ComplaintState.ACTIVE)
    private val tabStateFlow = tabStateMutable.asStateFlow()

    init {
        loadComplaints()
    }

    private fun loadComplaints() {
        viewModelScope.launch {
            uiStateMutable.emit(DataState.Loading)
            // The result comes back through listener callbacks rather than a return value, so each
            // outcome starts its own coroutine.
            remoteDataSource.requestToGetSubscribedOffers(
                object : ViewComplaintListeners {
                    override fun onSuccess(data: Data?) {
                        viewModelScope.launch {
                            // Data is stored before Success is emitted. The tab is then reapplied
                            // only after this whole coroutine completes.
                            complaintsDataState.update { data }
                            uiStateMutable.emit(DataState.Success(data))
                        }.invokeOnCompletion {
                            // re-apply the selected tab so the list shows the stored data
                            selectTab(tabStateFlow.value)
                        }
                    }

                    // A failure changes only uiState. Any previously stored data and
                    // complaintsList keep what they held.
                    override fun onFailed(error: String) {
                        viewModelScope.launch {
                            uiStateMutable.emit(DataState.Error(error))
                        }
                    }
                }
            )
        }
    }

    /**
     * The UI calls this on a tab switch, and the load calls it after each success. If the data or
     * the tab's list is null, the list ends empty.
     */
    fun selectTab(state: ComplaintState) {
        tabStateMutable.update { state }
        when (state) {
            ComplaintState.ACTIVE -> {
                complaintsList.clear()
                complaintsDataFlow.value?.activeComplaintsList?.let {
                    complaintsList.addAll(it)
                }
            }

            ComplaintState.CLOSE -> {
                complaintsList.clear()
                complaintsDataFlow.value?.closeComplaintsList?.let {
                    complaintsList.addAll(it)
                }
            }
        }
    }
}
