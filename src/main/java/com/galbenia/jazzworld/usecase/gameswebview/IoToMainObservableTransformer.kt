/*
 * Makes a ResponseBody Observable subscribe on the RxJava io scheduler and deliver its items on
 * the Android main thread, for use with compose.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class IoToMainObservableTransformer constructor() :
    ObservableTransformer<ResponseBody, ResponseBody> {

    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // subscribeOn sets where the upstream work starts; observeOn moves every later event to
        // the main thread, so subscribers can touch views.
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }
}
