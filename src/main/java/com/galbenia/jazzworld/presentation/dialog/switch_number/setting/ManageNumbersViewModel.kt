/*
 * Deletes a linked number through the remote data source and mirrors the outcome into a Compose
 * state list and an event stream. deleteNumber emits Loading and then calls the API. Its listener
 * either emits an Error or passes the response to processDeleteResponse, and both paths log
 * analytics with a derived account count. processDeleteResponse checks whether the signed-in
 * user's msisdn is still among the returned accounts. It replaces the list only in that case, sets
 * deleteResult and emits Success.
 */
package com.galbenia.jazzworld.presentation.dialog.switch_number.setting

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import events.WelcomeEvent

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

import utils.StringUtils

import analytics.ViewModelAnalytics

class ManageNumbersViewModel(private val remoteDataSource: ManageNumberRemoteDataSource) :
    ViewModel() {
    /**
     * Observable backing list that Compose can watch; only replaceLinkedAccounts changes it.
     */
    private val linkedAccountsState = mutableStateListOf<DataItem>()
    val linkedAccounts: List<DataItem> = linkedAccountsState

    /**
     * Created with no replay, so an event emitted while nothing is collecting is lost.
     */
    private val mutableEvents = MutableSharedFlow<WelcomeEvent>()
    val events: SharedFlow<WelcomeEvent> = mutableEvents

    // true when the current user's number is no longer among the linked accounts
    var deleteResult: MutableStateFlow<Boolean> = MutableStateFlow(false)
        private set

    private suspend fun processDeleteResponse(deleteNumberResponse: AddNumberResponse?) {
        try {
            // A null response or null data emits no event at all, so observers stay on Loading.
            if (deleteNumberResponse?.data != null) {
                // The null check above guarantees data is present, but a null linkedAccounts list
                // throws here, and the catch below reports that as an error event.
                val linkedAccountsSize = deleteNumberResponse.data?.linkedAccounts?.size!!
                var found = false
                for (i in 0 until linkedAccountsSize) {
                    // Numbers are matched with StringUtils.isSameNumber rather than plain string
                    // equality.
                    if (StringUtils.isSameNumber(
                            DataManager.getInstance().getUserData()?.msisdn,
                            deleteNumberResponse.data?.linkedAccounts?.get(i)?.msisdn
                        )
                    ) {
                        found = true
                        break
                    }
                }
                // If the user's own number is gone, the shown list is left unchanged.
                if (found) {
                    replaceLinkedAccounts(deleteNumberResponse.data?.linkedAccounts)
                }

                deleteResult.value = !found
                mutableEvents.emit(WelcomeEvent.Success)
            }
        } catch (e: Exception) {
            // failures while processing the response are reported as an error event
            mutableEvents.emit(WelcomeEvent.Error(e.message.orEmpty()))
        }
    }

    fun deleteNumber(msisdn: String) {
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            mutableEvents.emit(WelcomeEvent.Loading)
            remoteDataSource.requestDeleteNumberAPI(
                msisdn,
                object : DeleteNumberListners {
                    override fun onDeleteFailed(message: String) {
                        // Remaining accounts after the delete, falling back to 1 when no list
                        // exists: three stored accounts give 2, and a null list gives 0.
                        val accountSize = (DataManager.getInstance().getUserData()?.linkedAccounts?.size.takeIf { it != null }?:1) - 1
                        // The listener callback is not suspending, so the emit runs in a new
                        // viewModelScope coroutine.
                        viewModelScope.launch {
                            mutableEvents.emit(WelcomeEvent.Error(message))
                            ViewModelAnalytics.logDeleteNumber("False", message, accountSize)
                        }
                    }

                    override fun onDeleteSuccess(response: AddNumberResponse?) {
                        // Counted from the response, so a null response or list logs 0.
                        val accountSize = (response?.data?.linkedAccounts?.size.takeIf { it != null }?:1) - 1
                        viewModelScope.launch {
                            processDeleteResponse(response)
                        }
                        // Logged right away, before processDeleteResponse finishes, so "True" is
                        // recorded even if processing later emits an Error.
                        ViewModelAnalytics.logDeleteNumber("True", "Success", accountSize)
                    }
                })

        }
    }

    /**
     * A null argument keeps the current list, while an empty list clears it.
     */
    fun replaceLinkedAccounts(linkedAccounts: List<DataItem>?) {
        linkedAccounts?.let { accounts ->
            if (linkedAccountsState.isNotEmpty()) {
                linkedAccountsState.clear()
            }
            linkedAccountsState.addAll(accounts)
        }
    }
}
