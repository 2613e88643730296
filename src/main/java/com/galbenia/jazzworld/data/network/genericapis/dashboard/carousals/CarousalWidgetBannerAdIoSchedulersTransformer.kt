/*
 * Runs upstream response-body work on the IO scheduler and delivers every item, error and
 * completion on the Android main thread.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class CarousalWidgetBannerAdIoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Only downstream delivery moves to the main thread, so subscribers may touch views while
        // the network work stays off it.
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
