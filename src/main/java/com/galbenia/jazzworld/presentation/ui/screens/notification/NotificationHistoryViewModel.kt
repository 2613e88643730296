/*
 * Holds the UI state for a notification history screen and turns taps on notifications into either
 * an offer search state or a mark-as-read request. History and status-change requests go to remote
 * data sources with listener objects. The inner listener classes relaunch on viewModelScope to
 * emit Error or Success into the matching StateFlow. Each request first emits Cleared, so
 * collectors see a reset before the result. When a status change succeeds, the offer for
 * currentNotificationId is looked up and pushed to searchState.
 */
package com.galbenia.jazzworld.presentation.ui.screens.notification

import android.content.Context
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import G5.s_2
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsChangeStatusResponse
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationChangeStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationChangelistner
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationHistoryListener
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationHistoryRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.util.AppLogger
import search.SearchData
import searchstore.SearchDataStore

class NotificationHistoryViewModel(
    private val historyDataSource: NotificationHistoryRemoteDataSource,
    private val changeStatusDataSource: NotificationChangeStatusRemoteDataSource
) : BaseViewModel() {

    private val _historyState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val historyStateFlow: StateFlow<ByobUiEvent> = _historyState
    private val _changeStatusState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val changeStatusStateFlow: StateFlow<ByobUiEvent> = _changeStatusState
    private val _detailsState = MutableStateFlow<ByobUiEvent>(ByobUiEvent.Loading)
    val detailsStateFlow: StateFlow<ByobUiEvent> = _detailsState

    /**
     * The flag starts false with an empty SearchData and becomes true once search data has been
     * supplied.
     */
    private val _searchState = MutableStateFlow<Pair<Boolean, SearchData>>(false to SearchData())
    val searchState: MutableStateFlow<Pair<Boolean, SearchData>> = _searchState

    /**
     * Id of the notification last opened through the non-offer path. ChangeStatusListener reads it
     * to load the matching offer. It stays empty until then.
     */
    var currentNotificationId: String = ""
        private set

    fun updateSearchState(searchData: SearchData) {
        _searchState.value = true to searchData
    }

    /**
     * Exceptions from either path, including the cast in loadOfferById, are caught and logged with
     * the message or an empty string, so a tap never propagates them to the caller.
     */
    fun onNotificationClick(
        context: Context,
        currentNotification: NotificationsHistoryListItem,
        isOffer: Boolean,
        checkForOfferDetailsData: Boolean
    ) {
        try {
            if (isOffer) {
                handleOfferNotification(currentNotification, checkForOfferDetailsData)
            } else {
                selectNotification(currentNotification)
            }
        } catch (e: Exception) {
            AppLogger.log("Exception", e.message ?: "")
        }
    }

    /**
     * The result is not returned here. It arrives later through HistoryListener, after Cleared has
     * been emitted.
     */
    suspend fun fetchNotificationsHistory() {
        _historyState.emit(ByobUiEvent.Cleared)
        historyDataSource.requestToGetNotificationsHistory(HistoryListener(this))
    }

    inner class HistoryListener(private val model: NotificationHistoryViewModel) :
        NotificationHistoryListener {
        override fun onFailure(error: String) {
            // Callbacks are turned into coroutines on viewModelScope, so emissions stop once the
            // view model is cleared.
            viewModelScope.launch {
                _historyState.emit(ByobUiEvent.Error(error))
            }
        }

        override fun onSuccess(notifications: MutableList<NotificationsHistoryListItem>) {
            viewModelScope.launch {
                _historyState.emit(ByobUiEvent.Success(notifications))
            }
        }
    }

    inner class ChangeStatusListener(private val model: NotificationHistoryViewModel) :
        NotificationChangelistner {
        override fun onFailure(error: String) {
            viewModelScope.launch {
                _changeStatusState.emit(ByobUiEvent.Error(error))
            }
        }

        override fun onSuccess(data: NotificationsChangeStatusResponse) {
            viewModelScope.launch {
                // The offer is loaded before Success is emitted, so searchState is already updated
                // when status collectors react.
                model.loadOfferById(model.currentNotificationId)
                _changeStatusState.emit(ByobUiEvent.Success(""))
            }
        }
    }

    /**
     * There are three cases. If the id is not in the store, a new SearchData carrying only the id
     * is published. If it is stored with an offer, the stored data is published. If it is stored
     * without an offer, nothing changes.
     */
    private fun loadOfferById(id: String) {
        val searchData = SearchDataStore.findById(id)
        if (null == searchData) {
            updateSearchState(SearchData().also { it.setOfferId(id) })
        } else if (null != searchData.getOffer()) {
            // Throws when the stored offer is not an OfferObject
            searchData.getOffer() as OfferObject
            updateSearchState(searchData)
        }
    }

    private fun handleOfferNotification(
        currentNotification: NotificationsHistoryListItem,
        checkForOfferDetailsData: Boolean
    ) {
        // When true, the offer is resolved by notification id through the store, and a null id is
        // skipped. Otherwise it is built from the notification's embedded offer_details.
        if (checkForOfferDetailsData) {
            currentNotification.id?.let {
                loadOfferById(it)
            }
        } else {

            val offerDetails = currentNotification.offer_details
            if (offerDetails != null) {
                val offerObject = s_2.a_2().b()
                    .a(OfferObject::class.java).c(offerDetails)
                val searchData = SearchData(paramOffer = offerObject)
                // The search state is only published when the built offer is an OfferObject. Null
                // offer_details leaves the search state untouched.
                if (searchData.getOffer() is OfferObject) {
                    updateSearchState(searchData)
                }
            }
        }
    }

    private fun selectNotification(currentNotification: NotificationsHistoryListItem) {
        markNotificationAsRead(currentNotification.id)
        // This is set after the status request has been launched. A null id throws here and is
        // caught and logged by onNotificationClick.
        currentNotificationId = currentNotification.id!!
    }

    private fun markNotificationAsRead(notificationId: String?) {
        // Runs on the IO dispatcher and resets the status state to Cleared before the request. A
        // null notificationId is passed through unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            _changeStatusState.emit(ByobUiEvent.Cleared)
            changeStatusDataSource.requestToChangeNotificationStatus(
                notificationId,
                ChangeStatusListener(this@NotificationHistoryViewModel)
            )
        }
    }
}
