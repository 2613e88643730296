/*
 * Moves a stream of response bodies onto the IO scheduler for subscription and delivers its items
 * on the Android main thread.
 */
package com.galbenia.jazzworld.data.network.genericapis

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class RoxSubscribeUnSubscribeIoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    /**
     * Applied through compose, so the network call runs off the main thread.
     */
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
