/*
 * Handles the outcome of the MyWorld data request for MyWorldFragmentViewModel and posts fresh,
 * cached or merged widget data to its LiveData. On failure it falls back to the response held in
 * the shared cacheEntry, or sets an error message if there is none. On success without refresh, it
 * edits the cached widget list in place. Widgets flagged for removal are dropped, widgets whose
 * widgetTypeFormated matches a server widget are replaced, and unmatched server widgets are
 * appended. A non-empty result is then handed to MyWorldDataCacheWriter on a background thread,
 * and the request time is stored only for refresh calls.
 */
package com.galbenia.jazzworld.usecase.myworld

import android.app.Activity

import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools

import org.jetbrains.anko.doAsync

import java.util.concurrent.atomic.AtomicReference

import com.galbenia.jazzworld.data.network.networkcache.CacheData

/**
 * refresh chooses between merging into the cached list (false) and using the server result as is
 * (true). cacheEntry is read and changed directly, so the merged list becomes the cached object
 * itself.
 */
class MyWorldFragmentViewModelRequestToMyWorldApiClosure(private val refresh: Boolean, private val cacheEntry: AtomicReference<CacheData<Any?>?>,
                                  private val model: MyWorldFragmentViewModel, private val activity: Activity) : MyWorldApis.OnMyWorldDataListener {
    override fun onMyWorldDataListenerFailure(errorString: String?) {
        model.loadingStatus.postValue(false)
        // Cached data takes priority over an error, so the last stored response stays visible
        // instead of an error message.
        if (cacheEntry.get()?.data != null) {
            val myWorldData: MyWorldDataResponse = cacheEntry.get()!!.data as MyWorldDataResponse
            model.myWorldData.postValue(myWorldData)
        } else {
            // Whether errorString is valid or not, the same generic error message is set.
            when {
                (Tools.instance.isValidValue(errorString)) -> model.errorValue.set(AppConstants.ErrorCodes.errorMessage())
                else -> model.errorValue.set(AppConstants.ErrorCodes.errorMessage())
            }
        }
    }

    override fun onMyWorldDataListenerSuccess(result: MyWorldDataResponse?) {
        // Check and list to cache property and remove items needs to be removed, replace cached rows with the rows got from server, add new rows
        var cachedResponseFound = false
        // Merging happens only for non-refresh calls whose cached list has at least one widget;
        // otherwise the server result is posted unchanged. Example: cached [A, B, C], a removal
        // set naming B, and server [A', D] with both flags false give [A', C, D].
        if (!refresh) {
            if (cacheEntry.get()?.data != null) {
                val cachedMyWorldData = cacheEntry.get()!!.data as MyWorldDataResponse
                if (cachedMyWorldData.data?.widgetMainResponseList != null) {
                    if ((cacheEntry.get()!!.data as MyWorldDataResponse).data?.widgetMainResponseList?.size!! > 0) {
                        cachedResponseFound = true

                        // Build Cache Object for the new items to be added or removed
                        val cacheMyWorldItem = model.createCacheItem(cacheEntry.get(), result)

                        (cacheEntry.get()!!.data as MyWorldDataResponse).data?.itemToAddedInListForNextCall = ""
                        // The marker is cleared first, so a value from an earlier merge never
                        // survives when createCacheItem yields nothing valid.
                        if (Tools.instance.isValidValue(cacheMyWorldItem.itemToAddedInListForNextCall)) {
                            (cacheEntry.get()!!.data as MyWorldDataResponse).data?.itemToAddedInListForNextCall =
                                cacheMyWorldItem.itemToAddedInListForNextCall!!
                        }

                        // Remove Item From List which we don't want to display
                        val iterator = (cacheEntry.get()!!.data as MyWorldDataResponse).data?.widgetMainResponseList?.iterator() as MutableIterator<WidgetMainResponseList>
                        while (iterator != null && iterator.hasNext()) {
                            val value = iterator.next()
                            // A widget without a valid widgetTypeFormated is never removed, and
                            // nothing is removed when itemToRemoveInList is not valid.
                            if (Tools.instance.isValidValue(value.widgetTypeFormated)) {
                                if (Tools.instance.isValidValue(cacheMyWorldItem.itemToRemoveInList))
                                    if (cacheMyWorldItem.itemToRemoveInList!!.contains(value.widgetTypeFormated!!))
                                        iterator.remove()
                            }
                        }

                        // Replace Item with latest updates in cache object
                        for (i in 0 until (cacheEntry.get()!!.data as MyWorldDataResponse).data?.widgetMainResponseList?.size!!) {
                            if (Tools.instance.isValidValue(
                                    (cacheEntry.get()!!.data as MyWorldDataResponse).data?.widgetMainResponseList?.get(i)?.widgetTypeFormated
                                )
                            ) {
                                result?.data?.widgetMainResponseList.let {
                                    if (it != null) {
                                        for (j in 0 until it.size) {
                                            if (Tools.instance.isValidValue(it[j].widgetTypeFormated)) {
                                                // Widgets match when their widgetTypeFormated values
                                                // are equal. Every matching server widget overwrites
                                                // slot i, so the last match wins. Each match is
                                                // flagged so the append pass below skips it.
                                                if ((cacheEntry.get()!!.data as MyWorldDataResponse).data?.widgetMainResponseList?.get(i)?.widgetTypeFormated == it[j].widgetTypeFormated) {
                                                    it[j].isItemAddedinList = true
                                                    // If the cached list is not an ArrayList, the cast
                                                    // fails, the exception is printed and the cached
                                                    // widget stays at i.
                                                    try {
                                                        ((cacheEntry.get()!!.data as MyWorldDataResponse).data?.widgetMainResponseList as ArrayList<WidgetMainResponseList>).set(
                                                            i,
                                                            it[j]
                                                        )
                                                    } catch (e: java.lang.Exception) {
                                                        e.printStackTrace()
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Add if Item is new in server response list and not previously added in cache list
                        result?.data?.widgetMainResponseList.let {
                            if (it != null) {
                                for (j in 0 until it.size) {
                                    // Only widgets whose flag is explicitly false are appended; a
                                    // widget with a null flag is left out of the merged list.
                                    if (it[j].isItemAddedinList != null && !it[j].isItemAddedinList!!) {
                                        ((cacheEntry.get()!!.data as MyWorldDataResponse).data?.widgetMainResponseList as ArrayList<WidgetMainResponseList>).add(
                                            it[j]
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Disable Loading Animation and set value form result or from cache
        model.loadingStatus.postValue(false)
        // The response is wrapped in an AtomicReference so the background writer reads the same
        // response object that is posted below.
        var responseObject : AtomicReference<MyWorldDataResponse?> = AtomicReference()
        responseObject.set(result)
        // The merged cache object is posted instead of result, but it takes its cache time from
        // the server result.
        if (cachedResponseFound) {
            (cacheEntry.get()!!.data as MyWorldDataResponse).data?.cacheTimeForMyWorldWidgets = result?.data?.cacheTimeForMyWorldWidgets
            responseObject.set(cacheEntry.get()!!.data as MyWorldDataResponse)
        }

        // Run follow-up work in background when there is data to show
        if (responseObject.get()?.data?.widgetMainResponseList != null && responseObject.get()?.data?.widgetMainResponseList!!.isNotEmpty()) {
            // The cache write runs off the main thread through Anko doAsync and starts only when
            // there is a non-empty list to show.
            doAsync(task = MyWorldDataCacheWriter(model, responseObject, activity))
            model.errorValue.set(AppConstants.ErrorCodes.noDataMessage())
        }

        // Save time of fetching request
        if (refresh) {
            // Only refresh calls record the request time, so merged non-refresh responses leave
            // the stored time unchanged.
            AppPreferences.getInstance().saveMyWorldApiRequestTime(System.currentTimeMillis())
        }

        // postValue allows this callback to run on any thread. Null is posted when result was null
        // and no cache merge took place.
        model.myWorldData.postValue(responseObject.get())
    }
}
