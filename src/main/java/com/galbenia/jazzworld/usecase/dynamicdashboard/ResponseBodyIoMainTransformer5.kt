package com.galbenia.jazzworld.usecase.dynamicdashboard

import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler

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
