/*
 * Moves the upstream ResponseBody stream onto RxJava's io scheduler for subscription and delivers
 * every emission, error and completion on the Android main thread, so callers can apply it with
 * compose() before updating views.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadScheduler

class BannerCarousalIoMainTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // The subscribeOn call decides where the source starts; observeOn switches only the later
        // steps, so UI code must come after it.
        return upstream.subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
    }
}
