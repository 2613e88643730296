/*
 * Runs the subscription to a ResponseBody source on the io scheduler and hands results and errors
 * to the Android main thread.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadScheduler

class DashboardWidgetsIoMainTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Work placed after this transformer in a chain runs on the main thread, while the network
        // read itself happens on an io worker.
        return upstream.subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
    }
}
