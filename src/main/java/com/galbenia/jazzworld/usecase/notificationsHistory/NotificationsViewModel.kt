/*
 * Backs the notifications history screen by fetching the history list, changing the user's
 * notification status and loading details for an offer. History and status requests are built from
 * the network and type in DataManager's userData. They are sent through ApiClient with a
 * transformer and handled by success and error objects that are given this view model. Each of
 * these subscriptions goes into one CompositeDisposable that is emptied in onCleared.
 */
package com.galbenia.jazzworld.usecase.notificationsHistory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.appmodels.notifications.request.NotificationsChangeStatusRequest
import com.galbenia.jazzworld.appmodels.notifications.request.NotificationsHistoryRequest
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.network.genericapis.OfferDetailsApi
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.galbenia.jazzworld.data.network.ApiClient

class NotificationsViewModel (application: Application) : AndroidViewModel(application) {

    lateinit var subscription: Disposable

    private val disposables = CompositeDisposable()

    val isLoading = ObservableField<Boolean>()
    val errorText = MutableLiveData<String>()
    /**
     * Backing list for both getters below; the LiveData getter exposes the same instance without
     * write access.
     */
    private val notificationsHistory = MutableLiveData<List<NotificationsHistoryListItem>>()
    val statusResult = MutableLiveData<Boolean>()
    val offerDetails = MutableLiveData<SearchData>()
    val error_value = ObservableField<Int>()

    fun getMutableNotificationsHistory(): MutableLiveData<List<NotificationsHistoryListItem>>{
        return notificationsHistory
    }

    fun getNotificationsHistoryLiveData(): LiveData<List<NotificationsHistoryListItem>>{
        return notificationsHistory
    }

    fun loadOfferDetails(context: Context, id: String?) {
        // There is no connectivity check here. The request and its result go through
        // OfferDetailsApi and OfferDetailsCallback rather than through disposables.
        isLoading.set(true)
        OfferDetailsApi.requestOfferDetails(context, id, OfferDetailsCallback(this, context))
    }

    fun fetchNotificationsHistory(context: Context) {
        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            isLoading.set(true)
            var request: NotificationsHistoryRequest? = null
            var network = DataManager.getInstance().userData?.network
            var type = DataManager.getInstance().userData?.type

            // Null or empty values become "", so the !! on the request line cannot throw.
            network = if(NetworkUtils.isNotEmpty(network)) network else ""
            type = if(NetworkUtils.isNotEmpty(type)) type else ""

            request = NotificationsHistoryRequest(network!!, type!!)

            subscription = ApiClient.newApiClientInstance().apiService.getNotificationsHistory(request)
                    .compose(NotificationsHistoryTransformer())
                    .subscribe(NotificationsHistorySuccess(this), NotificationsHistoryError(this, context))
            disposables.add(subscription)
        } else {
                // A missing network is reported here as an error code in error_value, not as text
                // in errorText.
                error_value.set(AppConstants.ErrorState.getNoNetworkErrorCode())
            }
    }

    /**
     * Keeps the items whose send_time is non-empty, in their original order. A null or empty list
     * yields a new empty list, so the result is never null.
     */
    private fun filterBySendTime(list: List<NotificationsHistoryListItem>?): List<NotificationsHistoryListItem> {
        val newList = arrayListOf<NotificationsHistoryListItem>()
        if (list != null && list.isNotEmpty()) {
            for (i in 0 until list.size) {
                if(NetworkUtils.isNotEmpty(list[i].send_time)) {
                    newList.add(list[i])
                }
            }
        }
        return newList
    }

    fun changeNotificationStatus(context: Context, status: String?) {
        // Without a network this returns without changing isLoading, errorText or error_value.
        if(NetworkUtils.isNetworkAvailable(getApplication())) {
            isLoading.set(true)
            // As in fetchNotificationsHistory, missing userData, network or type
            // falls back to "".
            val network = DataManager.getInstance().userData?.network ?: ""
            val type = DataManager.getInstance().userData?.type ?: ""
            val request = NotificationsChangeStatusRequest(network, type, status)
            subscription = ApiClient.newApiClientInstance().apiService.changeNotificationStatus(request)
                    .compose(ChangeStatusTransformer())
                    .subscribe(ChangeStatusSuccess(this), ChangeStatusError(this, context))
            disposables.add(subscription)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every pending history and status subscription so their handlers stop receiving
        // results for this view model.
        disposables.clear()
    }
}
