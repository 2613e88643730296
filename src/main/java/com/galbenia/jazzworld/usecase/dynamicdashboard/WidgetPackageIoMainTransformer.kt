/*
 * Puts the subscription to a ResponseBody source on the io scheduler and hands its emissions and
 * errors to the Android main thread, so subscribers can touch views directly.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadScheduler

class WidgetPackageIoMainTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Operators added after this transformer in a chain run on the main thread, so heavy
        // parsing there would block the UI.
        return upstream.subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
    }
}
