/*
 * Loads one settings content page by identifier and caches it under "key_content" plus that
 * identifier. loadContent mirrors any cached Data into both an ObservableField and a LiveData, and
 * starts an RxJava request when the cache is stale or absent, handing the identifier to its
 * success handler. handleContentResponse stores a successful response under the same key pattern,
 * so the type it receives must equal the identifier used in loadContent for later loads to hit the
 * cache.
 */
package com.galbenia.jazzworld.usecase.settings.settingsContent

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.settings.settingsContent.request.SettingsContentsRequest
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.SettingsContentResponse
import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.ApiClient
import io.reactivex.rxjava3.disposables.Disposable

class SettingsContentViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Bindable copy of the current page; contentLiveData carries the same Data to LiveData
     * observers.
     */
    private var contentData = ObservableField<Data>()
    private var contentLiveData = MutableLiveData<Data>()
    private var loading = ObservableField<Boolean>()
    private var errorText = MutableLiveData<String>()

 /**
  * lateinit, so onCleared checks ::subscription.isInitialized before disposing.
  */
 lateinit var subscription: Disposable

    fun getContent() = contentLiveData
    fun getErrorText() = errorText
    fun isLoading() = loading

    override fun onCleared() {
        if (::subscription.isInitialized) subscription.dispose()
        super.onCleared()
    }

    /**
     * Fresh cache online is served alone; stale cache online is shown and then refreshed; offline,
     * any cache is shown regardless of age, otherwise the no-internet error is posted.
     */
    fun loadContent(context: Context, identifier: String) {
        val cacheResult = NetworkCacheManager.getCacheData(
            getApplication(),
            Data::class.java, "key_content" + identifier, CacheUtils.CacheTime.CACHE_TIME_SETTINGS_CONTENT, 0L
        )
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            if (cacheResult?.isValidTime() == true && cacheResult.getData() != null) {
                contentData.set(cacheResult.getData() as Data)
                // postValue lets this path run off the main thread, unlike the setValue used on
                // the offers screen.
                contentLiveData.postValue(cacheResult.getData() as Data)
            }
            else {
                if (cacheResult?.getData() != null) {
                    contentData.set(cacheResult.getData() as Data)
                    contentLiveData.postValue(cacheResult.getData() as Data)
                }
                loading.set(true)
                val request = SettingsContentsRequest(identifier, "1")

                subscription = ApiClient.getNewApiClientInstance().getServerAPI().getSettingsContent(ApiHelper.resolveEndpoint("getsettingcontentapi/1.0.0/getsettingcontent", "general/hash/get/settingcontent"), request)
                    .compose(ContentTransformer())
                    .subscribe(
                        ContentSuccess(this, identifier),
                        ContentError(this,context)
                    )
            }
        } else {
            if (cacheResult?.getData() != null) {
                contentData.set(cacheResult.getData() as Data)
                contentLiveData.postValue(cacheResult.getData() as Data)
            }
            else
                errorText.postValue(AppStrings.getNoInternetError())
        }
    }

    internal fun handleContentResponse(response: SettingsContentResponse?, type: String?) {
        // Only resultCode "00", compared ignoring case, counts as success. A null response has a
        // null resultCode, which fails this check, so errorText receives null.
        if (response?.resultCode.equals("00", true)) {
            contentData.set(response?.data)
            NetworkCacheManager.setCacheData(getApplication(), response?.data, Data::class.java,
                "key_content" + type
            )
            // LiveData observers are updated only when data has a non-null title, while
            // contentData and the cache take the data as it is.
            if (response != null && response.data != null && response.data?.title != null)
                contentLiveData.postValue(response.data)
        } else
            errorText.postValue(response?.msg)
    }
}
