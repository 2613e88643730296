/*
 * Runs the weather response stream, whose type is imported under an alias, on the IO scheduler.
 * Results are observed on the Android main thread, so callers can update views directly.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse as DalraZoResponse
import io.reactivex.rxjava3.schedulers.Schedulers

class MyWorldWeatherIoSchedulersTransformer :
    ObservableTransformer<DalraZoResponse, DalraZoResponse> {
    override fun apply(upstream: Observable<DalraZoResponse>): ObservableSource<DalraZoResponse> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
