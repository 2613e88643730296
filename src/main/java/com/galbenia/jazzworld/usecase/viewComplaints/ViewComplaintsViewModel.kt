/*
 * Loads the user's complaint history cache-first and publishes it through complaints, along with a
 * loading flag, error text and an error-state code for the screen. loadComplaints reads the cached
 * entry and then picks one of four paths: a fresh cache hit, stale cache shown while refreshing, a
 * full server load, or the offline fallback. Server results go to ComplaintSuccessConsumer and
 * ComplaintErrorConsumer, which both receive this view model. The single stored subscription is
 * disposed before each new request and in onCleared.
 */
package com.galbenia.jazzworld.usecase.viewComplaints

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.appmodels.support.view_complaints.request.ComplaintHistoryRequest
import com.galbenia.jazzworld.appmodels.viewComplaints.response.Data
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.utils.constants.ErrorState
import io.reactivex.rxjava3.disposables.Disposable

class ViewComplaintsViewModel(application: Application) : AndroidViewModel(application) {
    val complaints = MutableLiveData<Data?>()
    lateinit var subscription: Disposable

    private val loading = ObservableField<Boolean>()
    val isLoading: ObservableField<Boolean> get() = loading
    val errorText = MutableLiveData<String>()
    private val errorValue = ObservableField<Int>()
    fun getError_value(): ObservableField<Int> {
        return this.errorValue
    }

    init {
        // The screen starts with no spinner and the no-error state, so it shows neither before the
        // first load.
        this.loading.set(false)
        this.errorValue.set(ErrorState.noError())
    }

    fun loadComplaints(context: Context) {
        val application = getApplication<Application>()

        val cachedDataObject =
            NetworkCacheManager.getCacheData(application, Data:: class.java, "key_view_complaint_history", CacheUtils.CacheTime.CACHE_TIME_VIEW_COMPLAINT_HISTORY, 0L)

        if (NetworkUtils.isNetworkAvailable(application)) {

                // A cache entry that is within its lifetime and holds data is used as is, and no
                // request is sent.
                if (cachedDataObject != null && cachedDataObject.isValidTime() && cachedDataObject.getData() != null) {
                    complaints.value = cachedDataObject.getData() as Data?
                } else {
                    // loadFromServer only decides whether the spinner is shown. With stale data
                    // already on screen the refresh runs quietly; otherwise the spinner is raised.
                    // Both cases send the request.
                    var loadFromServer: Boolean
                    if (cachedDataObject != null && cachedDataObject.getData() != null) {
                        loadFromServer = false
                        complaints.value = cachedDataObject.getData() as Data?
                    } else {
                        loadFromServer = true
                    }

                            if (loadFromServer) {
                                loading.set(true)
                            }
                            // A missing user gives an empty msisdn, and the request is still sent.
                            val msisdn = DataManager.getInstance().userData?.msisdn?:""

                            val request = ComplaintHistoryRequest(msisdn)

                            // Every refresh disposes and replaces the previous subscription.
                            if (this::subscription.isInitialized) {
                                subscription.dispose()
                            }
                            subscription = ApiClient.getNewApiClientInstance().getServerAPI().getComplaintHistory(ApiHelper.resolveEndpoint("jazzecare/1.0.0/complainthistory", "complainmanagement/complain/history"), request)
                                    .compose(ComplaintResponseTransformer())
                                    .subscribe(ComplaintSuccessConsumer(this), ComplaintErrorConsumer(this, context))

                }
        }else{
            // When offline, cached data is shown whatever its age; the message and the no-internet
            // state are set only when there is no cached data at all.
            if (cachedDataObject != null && cachedDataObject.getData() != null) {
                complaints.value = cachedDataObject.getData() as Data? }
            else{
                errorText.postValue(AppStrings.noInternetMessage())
                errorValue.set(ErrorState.noInternet())
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Guarded because subscription is lateinit and stays unset if no request was ever made.
        if (this::subscription.isInitialized) {
            subscription.dispose()
        }
    }
}
