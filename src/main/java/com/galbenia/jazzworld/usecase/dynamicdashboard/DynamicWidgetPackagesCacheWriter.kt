/*
 * Caches the packages data of a widget packages response under a fixed key when run as an Anko
 * async task, but only when the response carries at least one widget package.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import android.app.Application
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.ResponseWidgetPackages
import org.jetbrains.anko.AnkoAsyncContext
import cache.CacheManager

//dynamic widget and packages
class DynamicWidgetPackagesCacheWriter(private val result: ResponseWidgetPackages?, private val model: DynamicDashboardViewModel) : (AnkoAsyncContext<DynamicDashboardViewModel>) -> Unit {
    override fun invoke(boundContext: AnkoAsyncContext<DynamicDashboardViewModel>) {
        // Elvis binds tighter than the comparison, so this reads (size ?: 0) > 0: a list of 3
        // packages gives 3 > 0 and is cached, while a null result, null data, null list or empty
        // list (0 > 0) writes nothing.
        if (result?.data != null && result?.data?.widgetPackage?.size?: 0 > 0)
            CacheManager.cacheObject(model.getApplication<Application>(), result?.data?:null ,PackageResponseData::class.java, "key_dynamic_widget_packages")
    }

}
