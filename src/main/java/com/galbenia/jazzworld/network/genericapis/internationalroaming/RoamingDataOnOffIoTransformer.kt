/*
 * Runs a RoamingDataOnOffResponse stream on the IO scheduler and hands its result to the Android
 * main thread, so callers get a parsed model, not a raw body.
 */
package com.galbenia.jazzworld.network.genericapis.internationalroaming

import com.galbenia.jazzworld.appmodels.internationalroaming.response.RoamingDataOnOffResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RoamingDataOnOffIoTransformer : ObservableTransformer<RoamingDataOnOffResponse, RoamingDataOnOffResponse> {
    /**
     * The element type passes through unchanged; only the threads for subscription and delivery
     * change.
     */
    override fun apply(upstream: Observable<RoamingDataOnOffResponse>): ObservableSource<RoamingDataOnOffResponse> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
