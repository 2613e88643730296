package com.galbenia.jazzworld.usecase.dashboard

import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.schedulers.Schedulers as IoSchedulers

/**
 * Subscribes on the IO scheduler and delivers results on the main thread, so callers may touch
 * views in their observers.
 */
class DashboardIoMainTransformerTwo: ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // subscribeOn moves the upstream work onto IO wherever it appears, and observeOn switches
        // only what comes after it.
        return upstream.subscribeOn(IoSchedulers.io()).observeOn(MainThreadScheduler.mainThread())
    }
}
