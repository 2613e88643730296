package com.galbenia.jazzworld.data.network.genericapis.invite_friend

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Runs the request on the IO pool and delivers the body on the Android main thread, so subscribers
 * may touch UI.
 */
class IoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
