/*
 * Saves the My World response held in the shared AtomicReference through CacheManager, and is
 * built to run as an Anko async block.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.app.Activity
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.utils.AppStorageKeys
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext
import cache.CacheManager

internal class MyWorldDataCacheWriter(private val model: MyWorldFragmentViewModel, private val postWidgetData: AtomicReference<MyWorldDataResponse?>, private val activity: Activity) : ((AnkoAsyncContext<*>) -> Unit) {
    override fun invoke(it: AnkoAsyncContext<*>) {
        CacheManager.save(
                model.getApplication(),
                postWidgetData.get(),
                MyWorldDataResponse::class.java,
                AppStorageKeys.getKey(activity, "key_my_world")
        )
    }

}
