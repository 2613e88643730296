/*
 * Saves the dashboard Data held in the shared AtomicReference through CacheManager, under the key
 * AppStorageKeys builds from "key_dashboard" for this context, when run as an Anko async function.
 */
package com.galbenia.jazzworld.data

import android.content.Context
import cache.CacheManager
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.utils.AppStorageKeys
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class DataManagerUpdateUserBalanceClosure(
    val context: Context,
    val dashboardData: AtomicReference<Data?>
) : (AnkoAsyncContext<DataManager>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DataManager>) {
        // get() is read only when the closure runs, so the value saved is the one current at that
        // moment, and it may be null.
        CacheManager.save(
            context,
            dashboardData.get(),
            com.galbenia.jazzworld.usecase.dashboard.models.response.Data::class.java,
            AppStorageKeys.getKey(context, "key_dashboard")
        )
    }
}
