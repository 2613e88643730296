package com.galbenia.jazzworld.data.network.genericapis.myworld

import Ka.Observable
import Ka.ObservableSource
import Ka.ObservableTransformer
import Ma.AndroidSchedulers
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import hb.Schedulers

/**
 * Runs the gold request on the IO scheduler and delivers results on the Android main thread, so
 * subscribers may touch views.
 */
class MyWorldApisRequestGoldAPICallingInlinedApplyIOSchedulersClosure :
    ObservableTransformer<GoldDataResponse, GoldDataResponse> {
    override fun apply(upstream: Observable<GoldDataResponse>): ObservableSource<GoldDataResponse> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
