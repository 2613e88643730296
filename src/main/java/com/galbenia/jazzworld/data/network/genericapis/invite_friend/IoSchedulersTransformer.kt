/*
 * Puts the invite call on RxJava's IO scheduler for subscription and delivers its items and errors
 * on the Android main thread, so the subscriber's handlers, and therefore the invite listeners,
 * run on the main thread.
 */
package com.galbenia.jazzworld.data.network.genericapis.invite_friend

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class IoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
