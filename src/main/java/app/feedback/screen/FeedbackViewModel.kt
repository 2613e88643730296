/*
 * Loads the list of feedback issues when the view model is created, and submits a chosen issue
 * with its detail text on request. Each call reports its progress as a DataState on its own state
 * flow. Both flows start Idle, switch to Loading before the remote call, then to Success or Error
 * from the listener callbacks. The callbacks relaunch on viewModelScope to emit, so results are
 * published only while that scope is alive.
 */
package app.feedback.screen

import androidx.lifecycle.viewModelScope

import app.dailyreward.events.DataState

import com.galbenia.jazzworld.appmodels.sharefeebback.response.GetIssuesResponse
import com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback.ShareFeedBackListeners
import com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback.ShareFeedBackRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackListeners
import com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FeedbackViewModel(
    private val shareFeedBackRemoteDataSource: ShareFeedBackRemoteDataSource,
    private val submitFeedBackRemoteDataSource: SubmitFeedBackRemoteDataSource,
) : MainViewModel2() {

    /**
     * Backs getIssuesState, and only fetchIssues writes to it.
     */
    private val _issuesState = MutableStateFlow<DataState>(DataState.Idle)

    private val _submitState = MutableStateFlow<DataState>(DataState.Idle)

    /**
     * The issue list is requested once, at construction; nothing shown here requests it again.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            fetchIssues()
        }
    }

    private suspend fun fetchIssues() {
        _issuesState.emit(DataState.Loading)

        shareFeedBackRemoteDataSource.requestGetIssuesList(object : ShareFeedBackListeners {
            override fun onFailed(errorMessage: String?, errorCode: String) {
                viewModelScope.launch {
                    // A null message becomes an empty string, and errorCode is not passed on.
                    _issuesState.emit(DataState.Error(errorMessage ?: ""))
                }
            }

            override fun onSuccess(response: GetIssuesResponse) {
                viewModelScope.launch {
                    _issuesState.emit(DataState.Success(response))
                }
            }
        })
    }

    /**
     * Returned as a read-only StateFlow so observers can collect the state but cannot emit to it.
     */
    fun getSubmitState(): StateFlow<DataState> {
        return _submitState
    }

    fun getIssuesState(): StateFlow<DataState> {
        return _issuesState
    }

    /**
     * Each call starts a new request on the same flow, and a StateFlow keeps only its latest
     * value, so overlapping submits replace each other's states.
     */
    fun submitFeedback(selectedIssueItem: String, issueDetail: String) {
        viewModelScope.launch(Dispatchers.IO) {

            _submitState.emit(DataState.Loading)

            // The arguments go in detail-then-issue order, the reverse of this method's parameter
            // order.
            submitFeedBackRemoteDataSource.requestSubmitFeedback(
                issueDetail,
                selectedIssueItem,
                object : SubmitFeedBackListeners {
                    override fun onFailed(errorMessage: String?, errorCode: String) {
                        viewModelScope.launch {
                            _submitState.emit(DataState.Error(errorMessage ?: ""))
                        }
                    }

                    override fun onSuccess(response: String) {
                        viewModelScope.launch {
                            _submitState.emit(DataState.Success(response))
                        }
                    }
                })
        }
    }

}
