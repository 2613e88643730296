/*
 * Moves an Observable of raw ResponseBody onto a background thread and delivers its result on the
 * Android main thread.
 */
package com.galbenia.jazzworld.network.genericapis.golootloapi.golootlosubunsubapi

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class GoLootLoSubUnsubApiIoTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    /**
     * subscribeOn picks the Schedulers.io() pool where the upstream call runs, and observeOn puts
     * each emission back on the main thread for the subscriber.
     */
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
