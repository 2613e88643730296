package com.galbenia.jazzworld.data.network.genericapis.myworld

import Ka.Observable
import Ka.ObservableSource
import Ka.ObservableTransformer
import Ma.AndroidSchedulers
import hb.Schedulers
import okhttp3.ResponseBody

/**
 * Subscribes on IO and emits the raw response body on the main thread, so parsing runs there.
 */
class MyWorldApisRequestMyWorldDataInlinedApplyIOSchedulersClosure :
    ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
