/*
 * Loads the user's call detail history and downloads bill data for the history screens.
 * fetchUserHistory maps the time period to a cache key and serves fresh cached history; otherwise
 * it shows any stale copy and requests new data, handing the reply to HistorySuccessConsumer along
 * with this view model and the key. handleUserHistoryResult checks the result code, caches good
 * replies under a non-empty key and posts the data. downloadBill builds a request from the stored
 * user data, and handleDownloadBillResult posts the bill bytes of a successful reply. Every
 * request's disposable is added to historyDisposables, which onCleared clears.
 */
package com.galbenia.jazzworld.usecase.viewHistory

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.appmodels.viewHistory.request.DownloadBillRequest
import com.galbenia.jazzworld.appmodels.viewHistory.request.ViewHistoryRequest
import com.galbenia.jazzworld.appmodels.viewHistory.response.Data
import com.galbenia.jazzworld.appmodels.viewHistory.response.DownloadBillResponse
import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.viewHistory.fragments.FragmentTypes
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class ViewHistoryViewModel(application: Application) : AndroidViewModel(application) {

    val history = MutableLiveData<Data>()
    val billBytes = MutableLiveData<String>()
    val errorText = MutableLiveData<String>()

    private val loading =ObservableField<Boolean>()
    /**
     * Holds only the most recent request; disposal goes through historyDisposables.
     */
    lateinit var subscription: Disposable
    private val historyDisposables = CompositeDisposable()

    override fun onCleared() {
        // clear() disposes every pending history and download request but leaves the container
        // usable.
        historyDisposables.clear()
        super.onCleared()
    }

    val isLoading: ObservableField<Boolean>
        get() = loading

    fun fetchUserHistory(context: Context, timePeriod: String?) {

        // timePeriod must be non-null: the !! throws NullPointerException before any cache or
        // network work is done.
        val cdrKey=getCdrKey(timePeriod!!)

        val application =getApplication<Application>()

        val cachedDataObject = NetworkCacheManager.getCacheData(application, UserHistoryResponse:: class.java, cdrKey, CacheUtils.CacheTime.CACHE_TIME_CDR, 0L)
        if (NetworkUtils.isNetworkAvailable(application)) {
            if (cachedDataObject != null && cachedDataObject.isValidTime() && cachedDataObject.getData() != null) {
                // A fresh cache hit is passed with cdrKey, so handleUserHistoryResult writes the
                // same response back under that key.
                handleUserHistoryResult(cachedDataObject.getData() as UserHistoryResponse?, cdrKey)
            } else {
                if (cachedDataObject != null && cachedDataObject.getData() != null) {
                    // Stale data is passed with an empty key so it is not cached again, and the
                    // code falls through to a server request.
                    handleUserHistoryResult(cachedDataObject.getData() as UserHistoryResponse?, "")
                }

                // Missing network or type fields are sent as empty strings.
                val network = if (NetworkUtils.isNotNullOrEmpty(DataManager.getInstance().userData?.network)) DataManager.getInstance().userData?.network!! else ""
                val type =  if (NetworkUtils.isNotNullOrEmpty(DataManager.getInstance().userData?.type)) DataManager.getInstance().userData?.type!! else ""

                // Both dates default to the same offset, -1. "Yesterday" widens the range to -1..0
                // and "Last 7 Days" to -7..0; any other period keeps the default.
                var fromDate=NetworkUtils.getDateWithOffset(-1)
                var toDate=NetworkUtils.getDateWithOffset(-1)


                if (timePeriod == "Yesterday"){
                    fromDate=NetworkUtils.getDateWithOffset(-1)
                    toDate=NetworkUtils.getDateWithOffset(0)
                }else if (timePeriod == "Last 7 Days"){
                    fromDate=NetworkUtils.getDateWithOffset(-7)
                    toDate=NetworkUtils.getDateWithOffset(0)

                }

                    val request = ViewHistoryRequest(network, type, fromDate, toDate)
                    loading.set(true)
                    subscription=ApiClient.getNewApiClientInstance().getServerAPI().getUserHistoryData(ApiHelper.resolveEndpoint("ecare/1.0.0/calldetailrecord", "viewhistory/get/viewhistory"), request)
                        .compose(HistoryTransformer())
                        .subscribe(HistorySuccessConsumer(this, cdrKey), HistoryErrorConsumer(this, context))
                    // Added so that onCleared can dispose of it; each call adds one more
                    // disposable.
                    historyDisposables.add(subscription)
                }

        }else{
            errorText.postValue(AppStrings.noInternetMessage())
        }
    }

    internal fun handleUserHistoryResult(response: UserHistoryResponse?, key: String) {
        // String?.equals returns false for a null code, so a null response takes the error branch.
        if (response?.resultCode.equals("00", ignoreCase = true)) {

            if (response != null && response.data != null) {

                // Only a successful reply that has data and a non-empty key is cached;
                // response.data is posted even when it is null.
                if (NetworkUtils.isNotNullOrEmpty(key)) {
                    val application =getApplication<Application>()
                    NetworkCacheManager.setCacheData(application,response, UserHistoryResponse:: class.java, key)
                }

            }
            history.postValue(response?.data);

        } else {

            // A null response or message appears as the text null, because Kotlin string
            // concatenation renders null that way; a fixed suffix follows the message.
            errorText.postValue(response?.msg + ":::" + "PPP")
        }
    }
    fun downloadBill(context: Context, fragmentType: String, timePeriod: String?) {

        val application =getApplication<Application>()

        if (NetworkUtils.isNetworkAvailable(application)) {

                val network = if (NetworkUtils.isNotNullOrEmpty(DataManager.getInstance().userData?.network)) DataManager.getInstance().userData?.network!! else ""
                val type =  if (NetworkUtils.isNotNullOrEmpty(DataManager.getInstance().userData?.type)) DataManager.getInstance().userData?.type!! else ""

                var fromDate=NetworkUtils.getDateWithOffset(-1)
                var toDate=NetworkUtils.getDateWithOffset(-1)


                if (timePeriod == "Yesterday"){
                    fromDate=NetworkUtils.getDateWithOffset(-1)
                    toDate=NetworkUtils.getDateWithOffset(0)
                }else if (timePeriod == "Last 7 Days"){
                    fromDate=NetworkUtils.getDateWithOffset(-7)
                    toDate=NetworkUtils.getDateWithOffset(0)
                }

                // A missing address, CNIC or name becomes an empty string in the request.
                val address = DataManager.getInstance().userData?.address ?: ""

                val cnic = DataManager.getInstance().userData?.cnic ?: ""

                val name = DataManager.getInstance().userData?.name ?: ""

                // Uses the same date rules as fetchUserHistory.
                val request = DownloadBillRequest(address, toDate, cnic, type, name, fromDate, network)

                loading.set(true)
                subscription = ApiClient.getNewApiClientInstance().getServerAPI().getDownloadCDRs(ApiHelper.resolveEndpoint("ecare/1.0.0/downloadcdr", "viewhistory/download/cdr"), request)
                    .compose(ResponseTransformer())
                    .subscribe(DownloadBillSuccessConsumer(this, context, fragmentType), DownloadBillErrorConsumer(this, context))
                historyDisposables.add(subscription)

        }else{
            errorText.postValue(AppStrings.noInternetMessage())
        }
    }

    internal fun handleDownloadBillResult(context: Context?, timePeriod: String?, response: DownloadBillResponse?) {
        if (response?.resultCode.equals("00", ignoreCase = true)) {
            // Bill bytes are posted only when present; a successful reply without them posts
            // nothing.
            if (response?.data?.billByte != null) {
                billBytes.postValue(response.data?.billByte)

                if (context != null && NetworkUtils.isNotNullOrEmpty(timePeriod)) {
                    if (timePeriod==FragmentTypes.callsType() || timePeriod==FragmentTypes.smsType() || timePeriod==FragmentTypes.dataType())
                    {

                    }else if(timePeriod==FragmentTypes.billType())
                    {

                    }
                }
            }
        } else {
            // A failure with no message posts an empty string, so observers still receive an
            // update.
            if (response?.msg != null) {
                errorText.postValue(response.msg);
            } else {
                errorText.postValue("")
            }
        }
    }


    fun getCdrKey(timeperiod: String) : String {
        // Any period other than "Last 7 Days", including an empty one, maps to the yesterday key.
        // For example, "Last 7 Days" gives key_cdr_week and "Today" gives key_cdr_yesterday.
        var key="key_cdr_yesterday"
        if (NetworkUtils.isNotNullOrEmpty(timeperiod)) {
            when(timeperiod) {
                "Yesterday" -> {
                    key ="key_cdr_yesterday"

                }
                "Last 7 Days" -> {
                    key ="key_cdr_week"

                }
            }
        }
        return key
    }
}
