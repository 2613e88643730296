/*
 * Runs the subscription to a stream of response bodies on the RxJava io scheduler and delivers its
 * items on the Android main thread.
 */
package com.galbenia.jazzworld.usecase.byob.fragments.newoffer

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.ResponseBody
import io.reactivex.rxjava3.schedulers.Schedulers

class BackgroundToMainSchedulerTransformer :
    ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
