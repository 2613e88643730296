/*
 * Puts the upstream work of a ResponseBody observable on the RxJava IO scheduler and delivers the
 * bodies, errors and completion on the Android main thread.
 */
package com.galbenia.jazzworld.usecase.main

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadScheduler
import okhttp3.ResponseBody

class ResponseBodyIoMainTransformerH : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Emissions and errors are passed on unchanged; only the threads they run on change.
        return upstream.subscribeOn(IoSchedulers.io()).observeOn(MainThreadScheduler.mainThread())
    }
}
