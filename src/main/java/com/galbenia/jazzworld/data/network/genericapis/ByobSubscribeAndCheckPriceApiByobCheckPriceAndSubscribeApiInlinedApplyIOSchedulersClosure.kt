package com.galbenia.jazzworld.data.network.genericapis

import Ka.l
import Ka.p
import Ka.q_2
import okhttp3.ResponseBody

/**
 * Reusable transformer that subscribes upstream on one scheduler and delivers results on another,
 * for ResponseBody streams.
 */
class ByobSubscribeAndCheckPriceApiByobCheckPriceAndSubscribeApiInlinedApplyIOSchedulersClosure : q_2<ResponseBody, ResponseBody> {
    override fun apply(upstream: l<ResponseBody>): p<ResponseBody> {
        return upstream.subscribeOn(hb.a_2.b())
                .observeOn(Ma.a_2.a())
    }
}
