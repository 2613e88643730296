/*
 * Applies the same io-subscribe, main-thread-observe scheduling to a ResponseBody Observable as
 * IoToMainObservableTransformer, with an identical apply body.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class IoToMainObservableTransformerThree constructor() :
    ObservableTransformer<ResponseBody, ResponseBody> {

    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // subscribeOn affects the upstream wherever it sits in the chain, while observeOn affects
        // only operators and subscribers after it.
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
