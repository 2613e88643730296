/*
 * Applied to a ResponseBody stream, subscribes it on the RxJava io scheduler and delivers its
 * items and errors on the Android main thread. The network read stays off the UI thread, while
 * subscribers can update views directly.
 */
package com.galbenia.jazzworld.data.network.genericapis.taxcertificate

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.ResponseBody

class TaxCertificateBillIoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
