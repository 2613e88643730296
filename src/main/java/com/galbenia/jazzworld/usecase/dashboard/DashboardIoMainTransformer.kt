/*
 * Moves an upstream ResponseBody stream's subscription onto RxJava's io scheduler and delivers its
 * items, errors and completion on the Android main thread, for use with compose().
 */
package com.galbenia.jazzworld.usecase.dashboard

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers

class DashboardIoMainTransformer: ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Operators applied after this transformer run on the main thread.
        return upstream.subscribeOn(IoSchedulers.io()).observeOn(MainThreadScheduler.mainThread())
    }
}
