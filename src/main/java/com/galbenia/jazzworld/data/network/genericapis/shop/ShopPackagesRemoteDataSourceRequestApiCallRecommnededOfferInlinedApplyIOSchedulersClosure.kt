package com.galbenia.jazzworld.data.network.genericapis.shop

import Ka.l
import Ka.p
import Ka.q

import okhttp3.ResponseBody

/**
 * Runs the upstream subscription on a background scheduler and delivers results on another, so the
 * network call stays off the caller's thread.
 */
class ShopPackagesRemoteDataSourceRequestApiCallRecommnededOfferInlinedApplyIOSchedulersClosure : q<ResponseBody, ResponseBody> {
    override fun apply(upstream: l<ResponseBody>): p<ResponseBody?> {
        return upstream.subscribeOn(hb.a.b())
            .observeOn(Ma.a.a())
    }
}
