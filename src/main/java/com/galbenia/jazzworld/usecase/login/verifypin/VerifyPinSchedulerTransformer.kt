/*
 * Runs the upstream response-body observable's subscription on the I/O scheduler and delivers its
 * items on the Android main thread, so network work stays off the UI thread.
 */
package com.galbenia.jazzworld.usecase.login.verifypin

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.ResponseBody
import io.reactivex.rxjava3.schedulers.Schedulers

class VerifyPinSchedulerTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // subscribeOn applies wherever it sits in the chain, while observeOn only moves the steps
        // that come after it.
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
