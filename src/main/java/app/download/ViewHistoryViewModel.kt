/*
 * Holds the state for a view-history screen and fetches the "Yesterday" history as soon as it is
 * created. Results from `ViewHistoryRepository` arrive through listener callbacks and are written
 * to `viewHistory` and `eventFlow`. Filter chips, the selected identifier and the selected period
 * are kept as Compose state, changed only by the select methods. `downloadHistory` requests a
 * base64 PDF for the selected period, saves and opens it, then reports the outcome on the separate
 * `uiState` flow and to analytics.
 */
package app.download

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsTracker
import app.dailyreward.events.DataState
import app.ui.common.logDebug
import app.util.AppLogger
import app.util.AppUtils
import app.viewhistory.ViewHistoryDownloadRepository
import app.viewhistory.ViewHistoryRepository
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.OnViewHistoryDownLoadListeners
import com.galbenia.jazzworld.data.network.genericapis.viewhistory.OnViewHistoryListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.viewhistory.model.FilterItem
import app.viewhistory.model.FilterItemsProvider

class ViewHistoryViewModel(
    private val viewHistoryRepository: ViewHistoryRepository,
    private val viewHistoryDownloadRepository: ViewHistoryDownloadRepository
) : ViewModel() {
    /**
     * Stays empty until `loadFilterItems` runs, so calling `selectIdentifier` before that changes
     * no chip.
     */
    private val _filterItems = MutableStateFlow<List<FilterItem>>(emptyList())
    val filterItems: StateFlow<List<FilterItem>> = _filterItems
    private val _viewHistory = MutableStateFlow<UserHistoryResponse>(
        UserHistoryResponse()
    )
    val viewHistory: StateFlow<UserHistoryResponse> = _viewHistory
    private val _selectedIdentifier = mutableStateOf("All")
    val selectedIdentifier: State<String> = _selectedIdentifier
    private val _isLoading = mutableStateOf(false)
    private val isLoading: State<Boolean> = _isLoading
    /**
     * The default matches the period fetched in `loadInitialData` and the key of the first entry
     * in `createPeriodOptions`. `downloadHistory` passes this raw string to the repository.
     */
    private val _selectedPeriod = mutableStateOf("Yesterday")
    val selectedPeriod: State<String> = _selectedPeriod
    private val _uiState = MutableStateFlow<DataState>(DataState.Idle)
    val uiState: StateFlow<DataState> = _uiState
    /**
     * Tracks the history fetch only; the PDF download reports on `uiState`, so each flow can show
     * its own loading and error state.
     */
    private val _eventFlow = MutableStateFlow<DataState>(DataState.Idle)
    val eventFlow: StateFlow<DataState> = _eventFlow
    /**
     * `createPeriodOptions` is called while the properties are being initialised, so it must not
     * read any state declared after this line.
     */
    private val _periodOptions = MutableStateFlow(createPeriodOptions())
    val periodOptions: StateFlow<List<ToggleState>> = _periodOptions.asStateFlow()

    init {
        loadInitialData()
    }

    /**
     * The catch only handles exceptions thrown while the repository call is being started on IO.
     * Results delivered later through the listener set `eventFlow` themselves.
     */
    private fun loadInitialData() {
        viewModelScope.launch {
            _eventFlow.value = DataState.Loading
            try {
                withContext(Dispatchers.IO) {
                    fetchViewHistory("Yesterday")
                }

            } catch (e: Exception) {
                _eventFlow.value = DataState.Error(e.message.orEmpty())
            }
        }
    }

    fun saveBillPdf(billByteString: String, context: Context) {
        // An empty string is skipped, so nothing is written or opened. The file is saved and then
        // opened under the same name, built from the current time in milliseconds, for example
        // "HistoryFile:1700000000000.pdf".
        if (AppUtils.isNotEmptyString(billByteString)) {
            AppLogger.log("PDF: ", billByteString.toString())
            val fileName = "HistoryFile:" + System.currentTimeMillis() + ".pdf"
            AppUtils.saveBase64File(billByteString, fileName, context)
            AppUtils.openPdf(fileName, context)


        }


    }

    fun createPeriodOptions(): List<ToggleState> {
        return listOf(
            ToggleState(R.string.last_24_hours, "Yesterday"),
            ToggleState(R.string.lbl_last_week, "Last 7 Days"),
        )
    }

    fun loadFilterItems(context: Context) {
        _filterItems.value = FilterItemsProvider.getFilterItems(context)
    }

    /**
     * Any identifier not listed here maps to 0. For example, "All", the default selection, gives
     * 0.
     */
    fun getTypeCode(identifier: String): Int {
        return when (identifier) {
            "calls" -> 1
            "sms" -> 2
            "data" -> 3
            "offer" -> 4
            "recharge" -> 5
            else -> 0
        }
    }

    /**
     * Every item whose identifier equals the argument is marked selected and all others are
     * cleared. If no item matches, no chip stays selected.
     */
    fun selectIdentifier(identifier: String) {
        _selectedIdentifier.value = identifier

        // Update isSelected field
        _filterItems.value = _filterItems.value.map {
            it.copy(isSelected = it.identifier == identifier)
        }
    }

    fun selectPeriod(updatedType: String) {
        _selectedPeriod.value = updatedType
    }


    /**
     * The argument goes to the repository unchanged, and `eventFlow` is set to Loading before the
     * request starts.
     */
    fun fetchViewHistory(identifier: String) {
        identifier.logDebug("azzz.viewhistory")
        _eventFlow.value = DataState.Loading
        viewHistoryRepository.fetchUserHistory(identifier, object : OnViewHistoryListeners {
            override fun onViewHistoryFailed(message: String?, errorCode: String) {

                message.toString().logDebug("azzz.viewhistory")
                // When `message` is null, `toString()` gives the text "null", and that text
                // becomes the error message.
                _eventFlow.value = DataState.Error(message.toString())
            }

            override fun onViewHistorySuccess(response: UserHistoryResponse?) {

                // A null response changes nothing, so `eventFlow` stays at Loading.
                if (response != null) {
                    _viewHistory.value=response
                    _eventFlow.value=DataState.Success(response)
                    response.toString().logDebug("azzz.viewhistory")
                }
            }
        })
    }


    /**
     * The period label sent to analytics comes from the selected period. For example, "Last 7
     * Days" becomes "7 Days", and any value without a matching branch becomes an empty label.
     */
    fun downloadHistory(context: Context) {
        viewModelScope.launch {
            _uiState.emit(DataState.Loading)
        }
        // Period label reported to analytics
        val selectedPeriodString: String
        // The type code sent with the download request is always an empty string.
        val typeCode = ""
        val days = selectedPeriod.value
        when (days) {
            "Yesterday" -> {
                selectedPeriodString = "1 Day"
            }

            "Last 7 Days" -> {
                selectedPeriodString = "7 Days"
            }

            "Last 30 Days" -> {

                selectedPeriodString = "30 Days"
            }
            else -> {
                selectedPeriodString = ""
            }
        }
        viewHistoryDownloadRepository.downloadBill(typeCode, days, object :
            OnViewHistoryDownLoadListeners {
            override fun onViewHistoryDownloadSuccess(result: String?) {
                // A null result emits nothing, so `uiState` stays at Loading. Otherwise the PDF is
                // saved and opened before Success is emitted and the success event is tracked with
                // the period label.
                result?.let {
                    viewModelScope.launch {
                        saveBillPdf(result, context)
                        viewModelScope.launch {
                            AppLogger.log("TAG_DEBUG", "api called successfully")
                            _uiState.emit(DataState.Success(result))
                            AnalyticsTracker.trackUsageReport(
                                AnalyticsEvents.category(),
                                AnalyticsEvents.successLabel(),
                                AnalyticsEvents.successAction(),
                                selectedPeriodString
                            )
                        }
                    }
                }
            }

            // The error text ("null" when no message is given) is both emitted as the Error state
            // and sent to analytics, together with the period label.
            override fun onViewHistoryDownloadFailed(message: String?, errorCode: String) {
                viewModelScope.launch {
                    AppLogger.log("TAG_DEBUG", "API Failed, Error is: $message")
                    _uiState.emit(DataState.Error(message.toString()))
                    AnalyticsTracker.trackUsageReport(
                        AnalyticsEvents.category(),
                        AnalyticsEvents.action(),
                        message.toString(),
                        selectedPeriodString
                    )
                }
            }
        })
    }


}
