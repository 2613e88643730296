package com.galbenia.jazzworld.data.network.genericapis

import Ka.l
import Ka.p
import Ka.q_2
import Ma.a_2
import okhttp3.ResponseBody

/**
 * Moves upstream work to the scheduler from hb.a_2 and delivers results on the Ma.a_2 scheduler.
 */
class SettingContentTermsConditionsApiRequestApiCallInlinedApplyIOSchedulersClosure : q_2<ResponseBody, ResponseBody> {
    override fun apply(upstream: l<ResponseBody>): p<ResponseBody> {
        return upstream.subscribeOn(hb.a_2.b())
                .observeOn(a_2.a())
    }
}
