/*
 * Shifts a ResponseBody stream's subscription to the IO scheduler and its emissions to the Android
 * main thread, letting callers touch views in their observers.
 */
package com.galbenia.jazzworld.usecase.login.welcome

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.ResponseBody
import io.reactivex.rxjava3.schedulers.Schedulers

class ObserveOnMainTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
