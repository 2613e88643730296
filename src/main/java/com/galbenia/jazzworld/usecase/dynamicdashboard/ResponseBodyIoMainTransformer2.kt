package com.galbenia.jazzworld.usecase.dynamicdashboard

import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler

/**
 * Same threading as the others: network work on io, results delivered on the main thread.
 */
class ResponseBodyIoMainTransformer2 : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
    }
}
