package com.galbenia.jazzworld.usecase.login.welcome

import io.reactivex.k_2
import io.reactivex.o_2
import io.reactivex.p_2
import mainthread.MainThreadScheduler
import okhttp3.ResponseBody
import schedulers.IoSchedulers

class ObserveOnMainFlowTransformer : p_2<ResponseBody, ResponseBody> {
    override fun apply(upstream: k_2<ResponseBody>): o_2<ResponseBody> {
        // Subscription happens on the IO scheduler, and items are delivered on the main thread.
        return upstream
            .subscribeOn(IoSchedulers.io())
            .observeOn(MainThreadScheduler.mainThread())
    }
}
