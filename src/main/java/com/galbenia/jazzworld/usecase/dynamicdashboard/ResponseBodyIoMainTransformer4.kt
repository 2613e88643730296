package com.galbenia.jazzworld.usecase.dynamicdashboard

import io.reactivex.schedulers.Schedulers as IoSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import okhttp3.ResponseBody
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler

/**
 * Upstream subscription moves to io; downstream callbacks run on the main thread for UI updates.
 */
class ResponseBodyIoMainTransformer4 : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(IoSchedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
    }
}
