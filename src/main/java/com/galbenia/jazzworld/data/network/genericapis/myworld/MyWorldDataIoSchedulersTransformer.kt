/*
 * Runs subscription and upstream work for raw response-body streams on the IO scheduler. Items,
 * errors and completion are delivered on the Android main thread.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

class MyWorldDataIoSchedulersTransformer :
    ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
