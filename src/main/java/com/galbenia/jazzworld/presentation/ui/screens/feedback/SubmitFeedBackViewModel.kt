/*
 * Loads the server's list of feedback issues as soon as the view model is created, and sends the
 * user's feedback when asked. Each request's progress is published as Idle, Loading, Success or
 * Error on its own state flow. The data sources answer through listener callbacks, and those
 * callbacks launch coroutines on viewModelScope to emit the result. issuesFlow and resultFlow keep
 * only the successful payloads, falling back to empty values when a payload has an unexpected
 * type. A separate state for the success dialog changes only through updateSuccessState.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback

import events.ByobUiEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.sharefeebback.response.GetIssuesResponse
import com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback.ShareFeedBackListeners
import com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback.ShareFeedBackRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackListeners
import com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SubmitFeedBackViewModel(
    private val shareDataSource: ShareFeedBackRemoteDataSource,
    private val submitDataSource: SubmitFeedBackRemoteDataSource
) : BaseViewModel() {

    /**
     * Starts at Idle, and init moves it to Loading almost at once.
     */
    private var _issuesMutableState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Idle)
    val issuesState = _issuesMutableState as StateFlow<ByobUiEvent>

    /**
     * Every submitFeedback call emits Loading here first, so the previous Success or Error is
     * replaced before the new request starts.
     */
    private var _submitMutableState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Idle)
    val submitState = _submitMutableState as StateFlow<ByobUiEvent>

    /** The issues the server offers, once loaded. */
    val issuesFlow: Flow<List<String>> = issuesState.filterIsInstance<ByobUiEvent.Success>()
        .map { (it.data as? GetIssuesResponse)?.data?.issuesList.orEmpty() }

    /** The server's answer to each feedback sent. */
    val resultFlow: Flow<String> = submitState.filterIsInstance<ByobUiEvent.Success>().map { it.data as? String ?: "" }

    /**
     * Nothing here links this to submitState, so the screen has to call updateSuccessState to open
     * or close the dialog.
     */
    private val successState = MutableStateFlow(FeedbackSuccessState())

    fun getSuccessStateFlow(): StateFlow<FeedbackSuccessState> = successState

    fun updateSuccessState(state: FeedbackSuccessState) {
        successState.value = state
    }

    init {
        // Load the list of issues as soon as the screen's view model is created
        viewModelScope.launch(Dispatchers.IO) {
            fetchIssues()
        }
    }

    private suspend fun fetchIssues() {
        _issuesMutableState.emit(ByobUiEvent.Loading)
        shareDataSource.requestGetIssuesList(object : ShareFeedBackListeners {
            // Callbacks are not suspend functions, so emitting needs a new coroutine; a null
            // message becomes an empty string, so an Error always carries a String.
            override fun onFailed(errorMessage: String?, errorCode: String) {
                viewModelScope.launch {
                    _issuesMutableState.emit(ByobUiEvent.Error(errorMessage ?: ""))
                }
            }

            override fun onSuccess(response: GetIssuesResponse) {
                viewModelScope.launch {
                    _issuesMutableState.emit(ByobUiEvent.Success(response))
                }
            }
        })
    }

    /**
     * The data source takes issueDetail first and selectedIssueItem second, the reverse of this
     * method's parameter order.
     */
    fun submitFeedback(selectedIssueItem: String, issueDetail: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _submitMutableState.emit(ByobUiEvent.Loading)
            submitDataSource.requestSubmitFeedback(
                issueDetail,
                selectedIssueItem,
                object : SubmitFeedBackListeners {
                    override fun onFailed(errorMessage: String?, errorCode: String) {
                        viewModelScope.launch {
                            _submitMutableState.emit(ByobUiEvent.Error(errorMessage ?: ""))
                        }
                    }

                    // resultFlow passes this text on, so Success("Thanks") yields "Thanks"; a
                    // payload that is not a String would yield "".
                    override fun onSuccess(response: String) {
                        viewModelScope.launch {
                            _submitMutableState.emit(ByobUiEvent.Success(response))
                        }
                    }
                })
        }
    }
}

/** The feedback screen's success dialog: whether it shows, and the server's message in it. */
data class FeedbackSuccessState(val message: String = "", val showDialog: Boolean = false)
