/*
 * Runs a gold response stream's subscription and upstream work on the IO scheduler. Emissions,
 * errors and completion are delivered on the Android main thread.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import io.reactivex.rxjava3.schedulers.Schedulers

class MyWorldGoldIoSchedulersTransformer :
    ObservableTransformer<GoldDataResponse, GoldDataResponse> {
    override fun apply(upstream: Observable<GoldDataResponse>): ObservableSource<GoldDataResponse> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
