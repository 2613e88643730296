/*
 * Makes a ResponseBody stream subscribe on the IO scheduler and deliver to the Android main
 * thread, so network work stays off the UI thread while observers can touch views.
 */
package com.galbenia.jazzworld.usecase.login.welcome

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import okhttp3.ResponseBody
import io.reactivex.rxjava3.schedulers.Schedulers

class ObserveOnMainFlowTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
