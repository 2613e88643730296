/*
 * Runs a ResponseBody Observable's subscription on the IO scheduler and hands its emissions to the
 * Android main thread.
 */
package com.galbenia.jazzworld.network.genericapis.internationalroaming

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class RoamingTariffIoTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    /**
     * The network work stays off the main thread, and results and errors come back on it.
     */
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
