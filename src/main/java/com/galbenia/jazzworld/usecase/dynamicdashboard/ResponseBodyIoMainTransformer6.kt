package com.galbenia.jazzworld.usecase.dynamicdashboard

import schedulers.IoSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import okhttp3.ResponseBody
import mainthread.MainThreadScheduler

/**
 * Response body reads start on io, and results are then handed to the main thread.
 */
class ResponseBodyIoMainTransformer6 : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
    }
}
