package com.galbenia.jazzworld.data.network.genericapis.myworld

import Ka.Observable
import Ka.ObservableSource
import Ka.ObservableTransformer
import Ma.AndroidSchedulers
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse as DalraZoResponse
import hb.Schedulers

/**
 * Runs the weather request on the IO scheduler and delivers results on the Android main thread, so
 * subscribers may touch views.
 */
class MyWorldApisRequestWeatherAPICallingInlinedApplyIOSchedulersClosure :
    ObservableTransformer<DalraZoResponse, DalraZoResponse> {
    override fun apply(upstream: Observable<DalraZoResponse>): ObservableSource<DalraZoResponse> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
