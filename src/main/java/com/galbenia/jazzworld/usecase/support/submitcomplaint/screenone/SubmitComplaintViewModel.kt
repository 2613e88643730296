/*
 * Supplies the complaint-category response for the first complaint screen, using cached data
 * before a server call. submitComplaint first reads the cache entry, then branches on network
 * availability. A still-valid entry fills complaintResponse directly. An expired entry is shown
 * while a server request starts. Offline, the expired entry is shown, or errorText gets the
 * no-internet message when nothing is cached. The request's Disposable is kept in subscription so
 * onCleared can dispose it.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.appmodels.submitcomplaint.request.ComplaintManagementRequest
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubmitComplainNewResponse
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.ApiClient
import io.reactivex.rxjava3.disposables.Disposable

class SubmitComplaintViewModel(application: Application) : AndroidViewModel(application) {
    private val complaintResponse = MutableLiveData<SubmitComplainNewResponse>()
    /**
     * This is lateinit and only assigned when a server request starts, so onCleared checks
     * isInitialized because the cache-only paths never set it.
     */
    lateinit var subscription: Disposable
    val errorText = MutableLiveData<String>()
    val isLoading = ObservableField<Boolean>()

    fun getComplaintResponse(): MutableLiveData<SubmitComplainNewResponse> {
        return complaintResponse
    }

    fun submitComplaint(context: Context) {

        // This is null when nothing is cached under this key; otherwise isValidTime tells whether
        // the entry is still inside its cache time.
        var submitComplaintCachedData = NetworkCacheManager.getCacheData(
                getApplication<Application>(),
                SubmitComplainNewResponse::class.java,
                "key_add_submit_complaint",
                CacheUtils.CacheTime.CACHE_TIME_ADD_SUBMIT_COMPLAINT,
                0
        )

        if (NetworkUtils.isNetworkAvailable(getApplication<Application>())) {
            // a still valid cached list is used without calling the server
            if (submitComplaintCachedData != null && submitComplaintCachedData!!.isValidTime && submitComplaintCachedData!!.data != null) {
                complaintResponse.value = submitComplaintCachedData!!.data as SubmitComplainNewResponse?

            } else {

                // An expired entry is still published so the screen has data while the request
                // runs.
                if (submitComplaintCachedData != null && submitComplaintCachedData!!.data != null) {
                    complaintResponse.value = submitComplaintCachedData!!.data as SubmitComplainNewResponse?
                }

                isLoading.set(true)
                // Both subscribers receive this ViewModel, which is why the Disposable is kept and
                // disposed in onCleared.
                subscription = ApiClient.getNewApiClientInstance().getServerAPI().getComplaintMangemnetList(ApiHelper.resolveEndpoint("complaint/1.0.0/getAppComplaint", "complainmanagement/appcomplaint"), ComplaintManagementRequest("1"))
                        .compose(ResponseTransformer())
                        .subscribe(ResponseSubscriber(this), ErrorSubscriber(this@SubmitComplaintViewModel, context))

            }

        } else {
            // Offline, even an expired entry is used; the no-internet error is posted only when no
            // cached data exists at all.
            if (submitComplaintCachedData != null && submitComplaintCachedData!!.data != null) {
                complaintResponse.value = submitComplaintCachedData!!.data as SubmitComplainNewResponse?
            } else {
                errorText.postValue(AppStrings.noInternetError)
            }
        }
    }

    override fun onCleared() {
        if (::subscription.isInitialized) {
            subscription.dispose()
        }
        super.onCleared()
    }
}
