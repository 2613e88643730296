package com.galbenia.jazzworld.usecase.dynamicdashboard

import schedulers.IoSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import okhttp3.ResponseBody
import mainthread.MainThreadScheduler

/**
 * Subscribes on io, observes on the main thread; the order of the two calls does not change either
 * thread.
 */
class ResponseBodyIoMainTransformer5 : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
    }
}
