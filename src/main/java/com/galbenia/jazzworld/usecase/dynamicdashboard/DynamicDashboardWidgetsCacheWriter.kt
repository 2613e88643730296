/*
 * Writes the dynamic dashboard response to the cache when run as an Anko async task on the view
 * model. The response comes from a shared AtomicReference read at run time, so whatever was stored
 * there last before the task runs is what gets cached.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import android.app.Application
import android.content.Context
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.DynamicDashboardResponse
import com.galbenia.jazzworld.utils.AppStorageKeys
import org.jetbrains.anko.AnkoAsyncContext
import cache.CacheManager
import java.util.concurrent.atomic.AtomicReference

/**
 * The reference must hold a response before invoke runs; the cache call uses the view model's
 * Application, while the passed Context only builds the storage key.
 */
class DynamicDashboardWidgetsCacheWriter (private val model: DynamicDashboardViewModel, private val result: AtomicReference<DynamicDashboardResponse?>, private val context: Context) : (AnkoAsyncContext<DynamicDashboardViewModel>) -> Unit {
    override fun invoke(boundContext: AnkoAsyncContext<DynamicDashboardViewModel>) {
        // The non-null assertion throws NullPointerException when the reference is empty, so
        // nothing is written in that case.
        CacheManager.cacheObject(model.getApplication<Application>(),result.get()!!,DynamicDashboardResponse::class.java, AppStorageKeys.getKey(context, "key_dynamic_dashboard_widget"))
    }
}
