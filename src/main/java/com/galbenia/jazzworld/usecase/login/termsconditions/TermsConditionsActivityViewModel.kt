/*
 * Loads a content record for the current language, preferring cached data and falling back to a
 * server request. loadContent reads the cache entry for the language, then branches on
 * connectivity and on whether that entry is valid. handleResponse writes a successful server
 * result back under the same key and publishes it. Both methods push results to the bound fields:
 * content and title for display, errorText for failures, and actionsEnabled and contentVisible,
 * which are always set as a pair.
 */
package com.galbenia.jazzworld.usecase.login.termsconditions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.settings.settingsContent.request.SettingsContentsRequest
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.SettingsContentResponse
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import core.network.remote.api.client.ApiClient
import e.b.b.b_2

class TermsConditionsActivityViewModel(application: Application) : AndroidViewModel(application) {
    val isLoading = ObservableField<Boolean>()
    val errorText = MutableLiveData<String>()
    val content = ObservableField<Data>()
    val title = MutableLiveData<String>()
    val actionsEnabled = MutableLiveData<Boolean>()
    val contentVisible = MutableLiveData<Boolean>()

    /*
    * shows valid cached data if present,
    * else calls the server to get data (showing any cached data meanwhile)*/
    fun loadContent(context: Context) {
        // The key is a fixed prefix plus AppStrings.language(), so each language has its own cache
        // entry; handleResponse writes with the same key, so the two must change together.
        val cacheResponse: CacheData<Data>? = NetworkCacheManager.getCacheData(
            getApplication(), Data::class.java, "key_content" + AppStrings.language(),
            CacheUtils.CacheTime.CACHE_TIME_SETTINGS_CONTENT, 0
        ) as CacheData<Data>?

        if (!NetworkUtils.isConnected(getApplication())) {
            // When offline, any cached data is shown even if its cache time has passed, because
            // there is no way to refresh it.
            if (cacheResponse != null && cacheResponse.data != null) {
                content.set(cacheResponse.data!!)
                title.postValue(cacheResponse.data!!.title)
            } else {
                // When offline with nothing cached, the no-internet message is posted,
                // actionsEnabled is set true and contentVisible false.
                errorText.postValue(
                    AppStrings.noInternetMessage())
                if (cacheResponse == null || cacheResponse.data == null) {
                    actionsEnabled.postValue(true);
                    contentVisible.postValue(false);
                }
            }
        } else if (cacheResponse == null || !cacheResponse.isValidTime
            || cacheResponse.data == null) {
            // When online but the entry is missing, expired or empty, any expired data is shown
            // first so the screen is filled while the request runs.
            if (cacheResponse != null && cacheResponse.data != null) {
                content.set(cacheResponse.data!!)
                title.postValue(cacheResponse.data!!.title)
                actionsEnabled.postValue(false);
                contentVisible.postValue(false);
            }
            isLoading.set(true)

            val request =
                SettingsContentsRequest(
                    AppStrings.language(), "1")

            // The subscription is kept in disposable; the error consumer is given the cache entry
            // read above and the context, along with this model.
            disposable = ApiClient.getInstance().api()
                .getSettingsContent(request)
                .compose(SchedulerTransformer())
                .subscribe(
                    SuccessConsumer(this), ErrorConsumer(this, cacheResponse, context)
                )
        } else {
            // When online with a valid, non-empty cache entry, it is used directly and no request
            // is made.
            content.set(cacheResponse.data!!)
            title.postValue(cacheResponse.data!!.title)
            actionsEnabled.postValue(false)
            contentVisible.postValue(false)
        }
    }

    fun handleResponse(
        response: SettingsContentResponse
    ) {

        // The result code is compared ignoring case. Any other code posts the server's msg as
        // errorText and leaves the cache and content unchanged.
        if (response.resultCode.equals("00",
                true)) {
            // The cache is written before the null check below, so a success response with null
            // data is still passed to setCacheData.
            NetworkCacheManager.setCacheData(
                getApplication(),
                response.data,
                Data::class.java,
                "key_content" + AppStrings.language()
            )

            // Content and title are replaced only when both data and its title are present; the
            // two flags below are set false in either case.
            if (response.data != null && response.data!!.title != null)
            {
                title.postValue(response.data?.title)
                content.set(response.data!!)
            }
            actionsEnabled.postValue(false);
            contentVisible.postValue(false);
        } else {
            errorText.postValue(response.msg)
        }
    }

    /**
     * This is assigned only in loadContent's request branch, so reading it before a request has
     * started throws UninitializedPropertyAccessException.
     */
    lateinit var disposable: b_2
}
