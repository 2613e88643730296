/*
 * Subscribes the upstream ResponseBody stream on RxJava's IO scheduler and delivers its emissions
 * on the Android main thread. It is applied through compose.
 */
package com.galbenia.jazzworld.data.network.genericapis.golootlo

import okhttp3.ResponseBody
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GoLootLoSubUnsubIoSchedulersTransformer: ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
