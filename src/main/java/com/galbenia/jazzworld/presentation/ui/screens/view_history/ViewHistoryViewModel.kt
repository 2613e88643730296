/*
 * Holds the view-history screen state: the filter list, the selected filter and date, the last
 * fetched history, and two event streams for the history load and the PDF download. Creating the
 * view model emits Cleared and loads history for "Yesterday". loadHistory and download each reset
 * their event stream, call a repository with a callback, and report through that callback. On
 * success, loadHistory stores the response and emits Success. On success, download saves and opens
 * the PDF, then emits Success.
 */
package com.galbenia.jazzworld.presentation.ui.screens.view_history

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.OnViewHistoryDownLoadListeners
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.OnViewHistoryListeners
import events.ByobUiEvent
import filters.ViewHistoryFilter
import filters.ViewHistoryFilters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.viewhistory.ViewHistoryDownloadRepository
import app.viewhistory.ViewHistoryRepository
import app.util.AppLogger
import utils.StringUtils

class ViewHistoryViewModel(
    private val viewHistoryRepository: ViewHistoryRepository,
    private val viewHistoryDownloadRepository: ViewHistoryDownloadRepository,
) : ViewModel() {

    /**
     * Starts empty until loadFilters runs, so selectFilter before that changes only
     * _selectedFilter.
     */
    private val _filters = MutableStateFlow<List<ViewHistoryFilter>>(emptyList())
    val filters: StateFlow<List<ViewHistoryFilter>> = _filters

    /**
     * Replaced only by a non-null success response; a failure keeps the previous value.
     */
    private val _history = MutableStateFlow(UserHistoryResponse())
    val history: StateFlow<UserHistoryResponse> = _history

    private val _selectedFilter = mutableStateOf("All")
    val selectedFilter: State<String> = _selectedFilter

    private val _isDownloading = mutableStateOf(false)
    private val isDownloading: State<Boolean> = _isDownloading

    private val _selectedDate = mutableStateOf("Yesterday")
    val selectedDate: State<String> = _selectedDate

    /**
     * Both event flows start at Loading, and each request emits Cleared first so collectors see a
     * reset before the result.
     */
    private val _downloadEvents =
        MutableStateFlow<ByobUiEvent<Any>>(ByobUiEvent.Loading)
    val downloadEvents: StateFlow<ByobUiEvent<Any>> = _downloadEvents

    private val _historyEvents =
        MutableStateFlow<ByobUiEvent<Any>>(ByobUiEvent.Loading)
    val historyEvents: StateFlow<ByobUiEvent<Any>> = _historyEvents

    init {
        CoroutineScope(Dispatchers.b()).launch {
            //Clear previous state
            _historyEvents.emit(ByobUiEvent.Cleared)
            // loadHistory emits Cleared again itself before it fetches.
            loadHistory("Yesterday")
        }
    }

    // Writes the downloaded PDF content to a file and opens it
    fun savePdf(billByteString: String, context: Context) {
        // Data that isValidData rejects is neither saved nor opened, and nothing is reported back.
        if (StringUtils.isValidData(billByteString)) {
            AppLogger.debug("PDF: ", billByteString.toString())
            // A millisecond timestamp makes the name, so calls at least a millisecond apart get
            // different files.
            val fileName = "HistoryFile:" + System.currentTimeMillis() + ".pdf"
            StringUtils.saveFile(billByteString, fileName, context)
            // Opens by the same fileName that saveFile was given.
            StringUtils.openFile(fileName, context)
        }
    }

    fun tabIndex(identifier: String): Int {
        // For example, "sms" gives 2, and any unlisted identifier gives 0.
        return when (identifier) {
            "data" -> 3
            "sms" -> 2
            "calls" -> 1
            "recharge" -> 5
            "offer" -> 4
            else -> 0
        }
    }

    fun loadHistory(identifier: String) {
        // The Cleared emission runs in its own coroutine, so fetch starts without waiting for it.
        CoroutineScope(Dispatchers.b()).launch {
            //Clear previous state
            _historyEvents.emit(ByobUiEvent.Cleared)
        }
        viewHistoryRepository.fetch(identifier, object : OnViewHistoryListeners {
            override fun onViewHistorySuccess(userHistoryResponse: UserHistoryResponse?) {
                // A null response changes nothing, so the event stays at Cleared.
                userHistoryResponse?.let {
                    _history.value = it
                    CoroutineScope(Dispatchers.b()).launch {
                        _historyEvents.emit(ByobUiEvent.Success(it))
                    }
                }
            }

            override fun onViewHistoryFailed(message: String?, errorCode: String) {
                CoroutineScope(Dispatchers.b()).launch {
                    // A null message becomes the text "null" through toString.
                    _historyEvents.emit(ByobUiEvent.Error(message.toString()))
                }
            }
        })
    }

    fun selectFilter(identifier: String) {
        _selectedFilter.value = identifier
        // Marks only entries whose type equals identifier; if none match, all become unselected.
        _filters.value = _filters.value.map { filter ->
            filter.copy(isSelected = filter.type == identifier)
        }
    }

    fun selectDate(updatedType: String) {
        _selectedDate.value = updatedType
    }

    fun loadFilters(context: Context) {
        _filters.value = ViewHistoryFilters.create(context)
    }

    fun download(context: Context) {
        viewModelScope.launch {
            _downloadEvents.emit(ByobUiEvent.Cleared)
        }
        // Sends the date that selectDate last stored, which defaults to "Yesterday".
        viewHistoryDownloadRepository.download("", selectedDate.value,
            object : OnViewHistoryDownLoadListeners {
                override fun onViewHistoryDownloadSuccess(response: String?) {
                    response?.let { pdfString ->
                        viewModelScope.launch {
                            // Success is emitted after the save and open attempt and carries the
                            // raw response, even when savePdf skipped it.
                            savePdf(pdfString, context)
                            viewModelScope.launch {
                                AppLogger.debug("TAG_DEBUG", "api called successfully")
                                _downloadEvents.emit(ByobUiEvent.Success(response))
                            }
                        }
                    }
                }

                override fun onViewHistoryDownloadFailed(message: String?, errorCode: String) {
                    viewModelScope.launch {
                        AppLogger.debug("TAG_DEBUG", "API Failed, Error is: $message")
                        // As in loadHistory, a null message is emitted as "null".
                        _downloadEvents.emit(ByobUiEvent.Error(message.toString()))
                    }
                }
            })
    }
}
