/*
 * requestApiCall composes this transformer into the update profile call. The HTTP request runs on
 * the io scheduler, and the success and error lambdas run on the Android main thread.
 */
package com.galbenia.jazzworld.data.network.genericapis.updateprofile

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.ResponseBody

class UpdateProfileIoSchedulersTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
