/*
 * Rx transformer that makes a ResponseBody stream subscribe on the IO scheduler and deliver its
 * emissions on the Android main thread.
 */
package com.galbenia.jazzworld.usecase.whatsNew

import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadScheduler

class WhatsNewDataIoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {

    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Applied through compose(), every caller gets the same thread switching.
        return upstream.subscribeOn(IoSchedulers.io())
            .observeOn(MainThreadScheduler.mainThread())
    }
}
