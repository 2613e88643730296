/*
 * Starts the ResponseBody source on RxJava's io scheduler and moves its emissions, errors and
 * completion to the Android main thread for the code that consumes it.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadScheduler

class OverlayIoMainTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // The main-thread switch posts each event to the UI looper, so a busy main thread delays
        // downstream handling.
        return upstream.subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
    }
}
