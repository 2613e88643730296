/*
 * Shifts a response-body stream so subscription and upstream emission happen on the IO scheduler
 * while results reach subscribers on the Android main thread.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class CarousalWidgetBannerIoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // subscribeOn takes effect wherever it sits in the chain, whereas observeOn only affects
        // the operators and subscribers after it.
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
