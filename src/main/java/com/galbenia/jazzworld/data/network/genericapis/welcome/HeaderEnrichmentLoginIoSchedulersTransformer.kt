/*
 * Wraps a ResponseBody stream so the upstream request and its emissions run on different threads.
 * Apply it with compose() to a header enrichment login call before subscribing.
 */
package com.galbenia.jazzworld.data.network.genericapis.welcome

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Subscribes on the IO scheduler and delivers results on the main thread.
 */
class HeaderEnrichmentLoginIoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // observeOn only affects what comes after it, so every operator chained after this
        // transformer runs on the main thread; keep heavy parsing upstream of it.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
