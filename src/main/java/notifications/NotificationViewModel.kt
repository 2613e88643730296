package notifications

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsChangeStatusResponse
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationChangeStatusRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationChangelistner
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationHistoryListener
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationHistoryRemoteDataSource
import com.galbenia.jazzworld.network.genericapis.OfferDetailsApi
import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.utils.AppConstants
import config.AppConfig

/**
 * The legacy notifications screen's data: the number's notification history, marking one as
 * read, and the details of an offer a notification names.
 */
class NotificationViewModel(application: Application) : AndroidViewModel(application) {

    val isLoading = ObservableField<Boolean>()
    val error_value = ObservableField<Int>()
    val errorText = MutableLiveData<String>()
    val notificationsList = MutableLiveData<List<NotificationsHistoryListItem>>()
    /** True once a notification has been marked as read. */
    val readStatus = MutableLiveData<Boolean>()
    /** The offer a notification opened, as found by its id. */
    val offerSearchData = MutableLiveData<SearchData>()

    fun requestNotifications(context: Context) {
        isLoading.set(true)
        NotificationHistoryRemoteDataSource(context).requestToGetNotificationsHistory(object : NotificationHistoryListener {
            override fun onSuccess(notifications: List<NotificationsHistoryListItem>) {
                isLoading.set(false)
                notificationsList.postValue(notifications)
            }

            override fun onFailure(error: String) {
                isLoading.set(false)
                error_value.set(AppConstants.ErrorCodes.errorMessage())
                errorText.postValue(error)
            }
        })
    }

    fun markNotificationRead(context: Context, id: String?) {
        NotificationChangeStatusRemoteDataSource(context).requestToChangeNotificationStatus(id, object : NotificationChangelistner {
            override fun onSuccess(data: NotificationsChangeStatusResponse) {
                readStatus.postValue(true)
            }

            override fun onFailure(error: String) {
                errorText.postValue(error)
            }
        })
    }

    fun requestOfferDetails(context: Context, offerId: String?) {
        isLoading.set(true)
        OfferDetailsApi.requestOfferDetails(context, offerId, AnalyticsEvents.notificationsScreen, object : OfferDetailsApi.OnOfferDetailsListener {
            override fun onOfferDetailsListenerSuccess(result: OfferDetailsResponse) {
                isLoading.set(false)
                val searchData = SearchData()
                // The API hands on refusals too (an id that names no offer): only a found offer is opened
                searchData.data = result.data.takeIf { Tools.isSuccessResponse(result.resultCode, result.responseCode) }
                searchData.searchType = AppConfig.SEARCH_TYPE_OFFER
                searchData.searchKeyword = result.data?.offerId
                offerSearchData.postValue(searchData)
            }

            override fun onOfferDetailsListenerFailure(errorCode: Int) {
                isLoading.set(false)
                errorText.postValue(AppConstants.networkErrorCode)
            }
        })
    }
}
