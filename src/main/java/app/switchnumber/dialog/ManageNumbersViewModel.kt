/*
 * Keeps the linked-account list and drives a number deletion. deleteNumber signals loading and
 * calls the remote data source with a callback. On success the response goes to
 * updateLinkedStatus, which refreshes the list and linkedState and then emits InProgress; on
 * failure an Error event is emitted. Both outcomes log an analytics count. The list is a snapshot
 * state list, so Compose readers recompose when it changes, and the UI collects events from a
 * shared flow.
 */
package app.switchnumber.dialog

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.dailyreward.events.UiState
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.manage_numbers.DeleteNumberListners
import com.galbenia.jazzworld.data.network.genericapis.manage_numbers.ManageNumberRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class ManageNumbersViewModel(private val remoteDataSource: ManageNumberRemoteDataSource) : ViewModel() {
    private val linkedAccountsState: SnapshotStateList<DataItem> = mutableStateListOf()
    /**
     * accounts is the same list object, exposed read-only.
     */
    val accounts: List<DataItem> = linkedAccountsState
    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and the
     * value is dropped when none are collecting.
     */
    private val eventChannel = MutableSharedFlow<UiState>()
    val events: SharedFlow<UiState> = eventChannel
    val linkedState = MutableStateFlow(false)

    fun updateAccounts(list: List<DataItem>?) {
        if (list == null) return
        if (linkedAccountsState.isNotEmpty()) {
            linkedAccountsState.clear()
        }
        linkedAccountsState.addAll(list)
    }

    fun deleteNumber(msisdn: String) {
        val scope = viewModelScope
        val dispatcher = Dispatchers.IO
        scope.launch(dispatcher) {
            eventChannel.emit(UiState.Initial)
            remoteDataSource.requestDeleteNumberAPI(msisdn, object : DeleteNumberListners {
                override fun onDeleteSuccess(response: AddNumberResponse?) {
                    // The callback may arrive on any thread, so updates go through viewModelScope
                    // on the main dispatcher, while the analytics call below runs at once.
                    viewModelScope.launch {
                        updateLinkedStatus(response)
                    }
                    // The logged count is the returned account total minus one, e.g. 3 accounts
                    // give 2; a null list gives 0.
                    var size = 0
                    val linkedAccounts = response?.data?.linkedAccounts
                    if (linkedAccounts != null) {
                        size = linkedAccounts.size - 1
                    }
                    AnalyticsTracker.trackCountEventOther("True", "Success", size)
                }

                override fun onDeleteFailed(message: String) {
                    val userData = DataManager.instance.getUserData()
                    val linkedAccounts = userData?.linkedAccounts
                    // Here the count comes from stored user data instead of the response, e.g. 4
                    // stored accounts give 3.
                    val endIndex = if (linkedAccounts != null) linkedAccounts.size - 1 else 0
                    viewModelScope.launch {
                        eventChannel.emit(UiState.Error(message))
                        AnalyticsTracker.trackCountEventOther("False", message, endIndex)
                    }
                }
            })
        }
    }

    private suspend fun updateLinkedStatus(response: AddNumberResponse?) {
        try {
            if (response?.data != null) {
                // Throws if linkedAccounts is null; the catch below still emits InProgress.
                val count = response.data?.linkedAccounts?.size!!
                // Set when the signed-in number is not among the returned linked accounts
                var isMissing = false
                var index = 0
                // Scans the accounts in order, comparing the signed-in msisdn by its last ten
                // digits. Running past the end marks the number missing, so an empty list sets
                // isMissing to true at once.
                while (true) {
                    if (index >= count) {
                        isMissing = true
                        break
                    }
                    val userData = DataManager.instance.getUserData()
                    val msisdn = userData?.msisdn
                    val item = response.data?.linkedAccounts?.get(index)
                    val isSameLastTenDigits = AppUtils.isSameLastTenDigits(msisdn, item?.msisdn)
                    if (isSameLastTenDigits) {
                        break
                    }
                    index++
                }
                // The list is replaced only while the signed-in number is still linked. When the
                // response or its data is null, nothing in this block runs and no event is
                // emitted.
                if (!isMissing) {
                    val linkedAccounts = response.data?.linkedAccounts
                    updateAccounts(linkedAccounts)
                }
                linkedState.value = isMissing
                eventChannel.emit(UiState.InProgress)
            }
        } catch (e: Exception) {
            // Failures while refreshing the list leave it untouched, but loading still ends
            eventChannel.emit(UiState.InProgress)
        }

    }
}
