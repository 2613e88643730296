/*
 * Handles the forex request: a successful response is timestamped, cached under a fixed key and
 * posted to forexData, while a failure reposts the earlier cached response held in savedRes, if
 * there is one.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.app.Activity
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.doAsync
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import cache.CacheManager

class MyWorldFragmentViewModelRequestForexApiClosure internal constructor(private val model: MyWorldFragmentViewModel, private val activity: Activity, private val savedRes: AtomicReference<CacheData<Any?>?>) : MyWorldApis.OnMyWorldForexListener {
    /**
     * The saved data is typed Any?, so it must hold a ForexDataResponse for the cast below to
     * succeed.
     */
    override fun onMyWorldForexListenerFailure(errorCode: String?) {
        // Falls back to the cached response when the request fails
        if (savedRes.get() != null && savedRes.get()?.data != null) model.forexData.postValue(savedRes.get()?.data as ForexDataResponse)
    }

    override fun onMyWorldForexListenerSuccess(result: ForexDataResponse?) {
        // A response whose success flag is false or null is dropped without caching, posting or
        // falling back to savedRes.
        if (result != null && result.success == true) {
            // The timestamp under forexKey and the cache entry are written off the main thread, so
            // they may land after the post below.
            doAsync {
                IslamicSettingsStore.saveTime(activity, IslamicSettingsStore.PrefKeys.forexKey())
                CacheManager.save(model.getApplication(), result, ForexDataResponse::class.java, "key_my_world_forex")
            }
            model.forexData.postValue(result)
        }
    }
}
