/*
 * Makes a chain of ResponseBody items subscribe and do its upstream work on the Rx IO scheduler,
 * and deliver its emissions on the Android main thread.
 */
package com.galbenia.jazzworld.usecase.recharge.creditDebitCard

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Transformer that assigns threads to Rx observable chains
 */
class IoMainSchedulerTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Only operators added after this transformer receive items on the main thread; those
        // before it stay on IO.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
