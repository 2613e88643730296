package com.galbenia.jazzworld.usecase.gameswebview

import ioscheduling.IoSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import okhttp3.ResponseBody
import mainthreadscheduling.MainThreadScheduler

/**
 * Same threading as IoToMainObservableTransformer: the upstream subscribes on IO, and results are
 * delivered on the main thread.
 */
class IoToMainObservableTransformerTwo  constructor() : ObservableTransformer<ResponseBody, ResponseBody> {

    /**
     * If observeOn is dropped, subscribers receive the body on the IO thread.
     */
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(IoSchedulers.performIo())
            .observeOn(MainThreadScheduler.performMainThread())
    }
}
