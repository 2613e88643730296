package com.galbenia.jazzworld.data.network.genericapis

import rxjava.Observable
import rxjava.ObservableSource
import rxjava.ObservableTransformer
import rxandroid.AndroidSchedulers
import rxschedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Runs the request on the IO scheduler and delivers the ResponseBody on the Android main thread,
 * so subscribers can update the UI directly.
 */
class RoxSubscribeUnSubscribeApiRequestApiCallInlinedApplyIOSchedulersClosure : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
