package com.galbenia.jazzworld.usecase.dynamicdashboard

import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler

/**
 * Subscribes upstream on the io scheduler and delivers on the main thread, so subscribers may
 * touch views directly.
 */
class ResponseBodyIoMainTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
    }
}
