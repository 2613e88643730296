/*
 * Another ResponseBody transformer whose apply matches IoToMainObservableTransformer: it
 * subscribes on Schedulers.io() and observes on AndroidSchedulers.mainThread().
 */
package com.galbenia.jazzworld.usecase.gameswebview

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class IoToMainObservableTransformerTwo  constructor() : ObservableTransformer<ResponseBody, ResponseBody> {

    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Errors reach the main thread too, so an onError handler can update the UI directly.
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
