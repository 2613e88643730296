/*
 * Transformer that subscribes response-body streams on the RxJava IO scheduler and delivers
 * emissions on the Android main thread, so network reads stay off the UI thread while callbacks
 * run where views can be touched.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.ResponseBody

class RecommendedOfferIoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
