/*
 * Does the same as TaxCertificateBillIoSchedulersTransformer. The ResponseBody source is
 * subscribed on the io scheduler and observed on the Android main thread, so blocking work runs in
 * the background and results arrive on the UI thread.
 */
package com.galbenia.jazzworld.data.network.genericapis.taxcertificate

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.ResponseBody

class TaxCertificateIoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
