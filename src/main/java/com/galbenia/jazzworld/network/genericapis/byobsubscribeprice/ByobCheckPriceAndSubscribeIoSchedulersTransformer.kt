/*
 * Runs the upstream subscription on the RxJava IO scheduler and delivers every emission and error
 * on the Android main thread, for BYOB price check and subscribe response bodies.
 */
package com.galbenia.jazzworld.network.genericapis.byobsubscribeprice

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.ResponseBody

/**
Class will specify threads for io and main thread
 */
class ByobCheckPriceAndSubscribeIoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {

    /**
     * observeOn makes both subscribe lambdas of the caller run on the main thread.
     */
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> = upstream
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
