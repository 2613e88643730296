package com.galbenia.jazzworld.data.network.genericapis.myworld

import Ka.Observable
import Ka.ObservableSource
import Ka.ObservableTransformer
import Ma.AndroidSchedulers
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import hb.Schedulers

/**
 * Runs the forex request on the IO scheduler and delivers results on the Android main thread, so
 * subscribers may touch views.
 */
class MyWorldApisRequestForexAPICallingInlinedApplyIOSchedulersClosure :
    ObservableTransformer<ForexDataResponse, ForexDataResponse> {
    override fun apply(upstream: Observable<ForexDataResponse>): ObservableSource<ForexDataResponse> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
