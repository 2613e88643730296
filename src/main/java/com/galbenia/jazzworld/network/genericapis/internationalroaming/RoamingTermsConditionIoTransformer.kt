/*
 * Puts the subscription of a ResponseBody Observable on the RxJava IO scheduler and delivers its
 * signals on the Android main thread.
 */
package com.galbenia.jazzworld.network.genericapis.internationalroaming

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class RoamingTermsConditionIoTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    /**
     * The body type is unchanged; only the subscription thread and the delivery thread are set.
     */
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
