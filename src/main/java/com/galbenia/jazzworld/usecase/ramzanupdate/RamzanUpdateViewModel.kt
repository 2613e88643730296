/*
 * Loads the Ramadan content listing cache-first and publishes it through ramzanResponse.
 * attachContract starts loadRamzanUpdate. That method reads the cached listing under a fixed key.
 * If online with a fresh cache, it uses the cache and sends no request. If online with a stale
 * cache, it shows the stale data and then fetches. If offline, it shows the cache or posts an
 * error. Each fetch is signed with a timestamp, and it replaces the single disposable, which
 * onCleared disposes.
 */
package com.galbenia.jazzworld.usecase.ramzanupdate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField

import com.galbenia.jazzworld.appmodels.ramzanresponse.RamzanUpdateResponse
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.ApiClient
import app.util.ApiHelper
import com.galbenia.jazzworld.appmodels.islamic.request.RamadanContentRequest
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import contract.ActivityContract
import io.reactivex.rxjava3.disposables.Disposable

class RamzanUpdateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Assigned only when a fetch starts, which is why every use is guarded by isInitialized.
     */
    lateinit var disposable: Disposable
    val isLoading = ObservableField<Boolean>()
    val errorText = MutableLiveData<String>()
    val ramzanResponse = MutableLiveData<RamzanUpdateResponse>()

    fun getRamzanUpdateResponse(): MutableLiveData<RamzanUpdateResponse> = ramzanResponse

    /** The screen attaches itself once its observers can be set: the listing loads then. */
    fun attachContract(contract: ActivityContract) {
        // The load uses the application context, whatever screen attaches.
        loadRamzanUpdate(getApplication())
    }

    fun loadRamzanUpdate(context: Context) {
        val cached = NetworkCacheManager.getCacheData(
                getApplication(),
                RamzanUpdateResponse::class.java,
                "key_ramzan_listing_cache",
                CacheUtils.CacheTime.CACHE_TIME_FOR_RAMZAN_LISTING,
                0L
        )
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            // A fresh cache is published directly; no request is made and isLoading is left
            // unchanged.
            if (cached != null && cached.data != null && cached.isValidTime) {
                val responseCached: RamzanUpdateResponse = cached.data as RamzanUpdateResponse
                ramzanResponse.setValue(responseCached)
            } else {
                // Stale cached data is shown at once, so the screen is not empty while the refresh
                // runs.
                if (cached != null && cached.data != null) {
                    ramzanResponse.setValue(cached.data as RamzanUpdateResponse)
                }
                isLoading.set(true)
                // The same timestamp goes into the signed request and into the response
                // transformer, so both work from one value.
                val timeStamp = System.currentTimeMillis().toString()
                // Any earlier fetch is disposed before the field is reassigned, so at most one
                // listing request is live.
                if (this::disposable.isInitialized) disposable.dispose()
                disposable =
                        ApiClient.getNewApiClientInstance().getServerAPI().getRamzanUpdateListing(
                                ApiHelper.resolveEndpoint("jazzecare/1.0.0/getramdancontent", "islam/hash/get/ramadancontent"),
                                signedRequest(context, timeStamp)).compose(
                                RamzanResponseTransformer(timeStamp)).subscribe(RamzanSuccessConsumer(this),
                                RamzanErrorConsumer(this, context)
                        )
            }
        } else {
            if (cached != null && cached.data != null) {
                // Offline, cached data is shown whatever its age.
                ramzanResponse.value = cached.data as RamzanUpdateResponse?
            } else {
                // The error is posted only when offline and nothing is cached.
                errorText.postValue(AppStrings.NO_INTERNET_CONNECTION_UNDER_MENU)
            }
        }
    }

    /**
     * Builds the request from the headers and timestamp, then returns a second request that
     * carries only a hash of the first one (with the timestamp) and its JSON string.
     */
    private fun signedRequest(context: Context, timeStamp: String): RamadanContentRequest {
        val request = RamadanContentRequest(RequestHeaderProvider.instance.getRequestHeaders(context), timeStamp = timeStamp)
        return RamadanContentRequest(requestConfig = Tools.createRequestHash(request, timeStamp),
                requestString = Tools.toJsonString(request))
    }

    override fun onCleared() {
        // The guard covers a view model that never started a fetch, such as one that served only
        // cached data.
        if (this::disposable.isInitialized) disposable.dispose()
        super.onCleared()
    }
}
