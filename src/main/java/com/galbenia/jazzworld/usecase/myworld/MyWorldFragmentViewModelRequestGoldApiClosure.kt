/*
 * Handles the gold price request: a successful response is timestamped, cached under a fixed key
 * and posted to goldData, while a failure reposts the earlier cached response held in savedRes, if
 * there is one.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.app.Activity
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.doAsync
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import cache.CacheManager

class MyWorldFragmentViewModelRequestGoldApiClosure internal constructor(private val model: MyWorldFragmentViewModel, private val activity: Activity, private val savedRes: AtomicReference<CacheData<Any?>?>) : MyWorldApis.OnMyWorldGoldListener {
    /**
     * The saved data is typed Any?, so it must hold a GoldDataResponse for the cast below to
     * succeed.
     */
    override fun onMyWorldGoldListenerFailure(errorCode: String?) {
        // Falls back to the cached response when the request fails
        if (savedRes.get() != null && savedRes.get()?.data != null) model.goldData.postValue(savedRes.get()?.data as GoldDataResponse)
    }

    override fun onMyWorldGoldListenerSuccess(result: GoldDataResponse?) {
        // A response whose success flag is false or null is dropped without caching, posting or
        // falling back to savedRes.
        if (result != null && result.success == true) {
            // The timestamp under goldKey and the cache entry are written off the main thread, so
            // they may land after the post below.
            doAsync {
                IslamicSettingsStore.saveTime(activity, IslamicSettingsStore.PrefKeys.goldKey())
                CacheManager.save(model.getApplication(), result, GoldDataResponse::class.java, "key_my_world_gold")
            }
            model.goldData.postValue(result)
        }
    }
}
