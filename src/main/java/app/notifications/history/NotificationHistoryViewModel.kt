/*
 * Keeps the notification screen's state in flows: the history list, the status-change request, a
 * detail state and a published offer pair. Each public flow is a read-only view of a private
 * mutable one, except offerState, which is exposed mutable. A click either publishes an offer at
 * once (looked up by id in TileManager or parsed from the item's JSON with Moshi) or sends a
 * status-change request. When that request succeeds, the offer for the remembered selected id is
 * published. Listener callbacks are not suspending, so each one launches on viewModelScope to emit
 * its result.
 */
package app.notifications.history

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import app.dashboard.tiles.TileManager
import app.util.AppLogger
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsChangeStatusResponse
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationChangeStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationChangelistner
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationHistoryListener
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationHistoryRemoteDataSource
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import com.galbenia.jazzworld.data.model.SearchData
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NotificationHistoryViewModel(
    private val historyDataSource: NotificationHistoryRemoteDataSource,
    private val changeStatusDataSource: NotificationChangeStatusRemoteDataSource,
) : MainViewModel2() {

    // Notification list ke liye state
    private val historyState = MutableStateFlow<DataState>(DataState.Idle)
    val historyStateFlow: StateFlow<DataState> = historyState

    // Status change ke liye state
    private val changeStatusState = MutableStateFlow<DataState>(DataState.Idle)
    val changeStatusFlow: StateFlow<DataState> = changeStatusState

    private val detailState = MutableStateFlow<DataState>(DataState.Idle)
    val detailFlow: StateFlow<DataState> = detailState

    // Offer state: (published, search data)
    val offerState = MutableStateFlow<Pair<Boolean, SearchData>>(Pair(false, SearchData()))

    // Currently selected notification ID
    var selectedNotificationId: String = ""
        /**
         * Only changeNotificationStatus assigns it; the status-change success handler reads it to
         * choose which offer to load.
         */
        private set

    // Load offer by ID (used when notification is an offer)
    private fun loadOfferById(id: String) {
        // There are three outcomes. With no tile entry, a fresh SearchData carrying only the id is
        // published. An entry with non-null data is published as is. An entry whose data is null
        // publishes nothing.
        val offerData = TileManager.getOfferById(id)
        when {
            offerData == null -> {
                val searchData = SearchData()
                searchData.offerId = id
                publishOfferState(searchData)
            }
            offerData.data != null -> {
                val offer = offerData.data as OfferObject
                publishOfferState(offerData)
            }
        }
    }

    // Process a notification that contains offer data (either by ID or JSON)
    private fun processNotificationOffer(item: NotificationsHistoryListItem, isIdParsing: Boolean) {
        if (isIdParsing) {
            // In id mode the notification's own id serves as the offer id; a null id publishes
            // nothing.
            item.id?.let { loadOfferById(it) }
        } else {
            val offerDetails = item.offer_details
            if (offerDetails != null) {
                // The adapter is built through reflection on every call. Malformed JSON throws,
                // and onNotificationClicked's catch logs it. A JSON literal null yields null,
                // which fails the check below, so nothing is published.
                val offerObject = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(OfferObject::class.java)
                    .fromJson(offerDetails)
                val searchData = SearchData(data = offerObject)
                if (searchData.data is OfferObject) {
                    publishOfferState(searchData)
                }
            }
        }
    }

    // Trigger status change and remember the selected notification
    private fun changeNotificationStatus(item: NotificationsHistoryListItem) {
        requestStatusChange(item.id)
        // A null id throws here, after the request has already been launched with null; the catch
        // in onNotificationClicked logs it.
        selectedNotificationId = item.id!!
    }

    // API call to change notification status
    private fun requestStatusChange(id: String?) {
        // Loading is emitted on the IO dispatcher before the request. The callbacks relaunch on
        // viewModelScope, which runs on the main dispatcher, to emit from non-suspending listener
        // methods.
        viewModelScope.launch(Dispatchers.IO) {
            changeStatusState.emit(DataState.Loading)
            changeStatusDataSource.requestToChangeNotificationStatus(id, object : NotificationChangelistner {
                override fun onSuccess(data: NotificationsChangeStatusResponse) {
                    viewModelScope.launch {
                        // loadOfferById runs synchronously, so offerState is updated before
                        // Success is emitted.
                        loadOfferById(selectedNotificationId)
                        changeStatusState.emit(DataState.Success(""))
                    }
                }

                override fun onFailure(error: String) {
                    viewModelScope.launch {
                        changeStatusState.emit(DataState.Error(error))
                    }
                }
            })
        }
    }

    /**
     * Each call replaces the whole pair with published set to true, whatever the previous value
     * was.
     */
    fun publishOfferState(searchData: SearchData) {
        offerState.value = Pair(true, searchData)
    }

    // Handles a notification: shows its offer or changes its status
    fun onNotificationClicked(
        context: Context,
        item: NotificationsHistoryListItem,
        isHtmlOffer: Boolean,
        isIdParsing: Boolean,
    ) {
        // An exception from offer parsing or from the id assertion is logged with its message, or
        // an empty string if it has none, and then dropped; no state flow reports it.
        try {
            if (isHtmlOffer) {
                // It's an offer → show the offer
                processNotificationOffer(item, isIdParsing)
            } else {
                // It's a regular notification → change its status
                changeNotificationStatus(item)
            }
        } catch (e: Exception) {
            AppLogger.log("Exception", e.message ?: "")
        }
    }

    // Load notification history
    suspend fun loadNotificationsHistory() {
        // Loading is emitted in the caller's coroutine; results reach historyState only through
        // the listener callbacks.
        historyState.emit(DataState.Loading)
        historyDataSource.requestToGetNotificationsHistory(object : NotificationHistoryListener {
            override fun onSuccess(notifications: List<NotificationsHistoryListItem>) {
                viewModelScope.launch {
                    // The list is passed on unchanged, so an empty list still produces Success.
                    historyState.emit(DataState.Success(notifications))
                }
            }

            override fun onFailure(error: String) {
                viewModelScope.launch {
                    historyState.emit(DataState.Error(error))
                }
            }
        })
    }
}
