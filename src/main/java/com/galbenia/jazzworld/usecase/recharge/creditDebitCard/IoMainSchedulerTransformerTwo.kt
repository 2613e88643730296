/*
 * Runs an Rx chain of ResponseBody items on the IO scheduler for subscription and upstream work,
 * then hands every emission to downstream observers on the Android main thread.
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
class IoMainSchedulerTransformerTwo : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Observers of the result run on the main thread, so blocking work there would stall the
        // UI.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
