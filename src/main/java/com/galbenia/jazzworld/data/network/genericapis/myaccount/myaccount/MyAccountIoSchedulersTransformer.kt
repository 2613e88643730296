/*
 * Subscribes the ResponseBody observable on RxJava's io scheduler, which also starts the network
 * call there, and delivers its emissions on the Android main thread. getMyAccount composes it, so
 * its subscribe callbacks run on the main thread.
 */
package com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

internal class MyAccountIoSchedulersTransformer :
    ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(
        upstream: Observable<ResponseBody>
    ): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
