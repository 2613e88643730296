/*
 * Wraps an auto-payment retry stream so its subscription runs on the RxJava IO scheduler and its
 * results arrive on the Android main thread. Apply it with compose before subscribing.
 */
package com.galbenia.jazzworld.usecase.main

import com.galbenia.jazzworld.appmodels.autopayment.response.AutoPaymentRetryResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadScheduler

class AutoPaymentRetryIoMainTransformer : ObservableTransformer<AutoPaymentRetryResponse, AutoPaymentRetryResponse> {
    override fun apply(upstream: Observable<AutoPaymentRetryResponse>): ObservableSource<AutoPaymentRetryResponse> {
        // subscribeOn takes effect wherever it sits in the chain, while observeOn moves only the
        // downstream emissions, so onNext may touch views.
        return upstream.subscribeOn(IoSchedulers.io())
            .observeOn(MainThreadScheduler.mainThread())
    }
}
