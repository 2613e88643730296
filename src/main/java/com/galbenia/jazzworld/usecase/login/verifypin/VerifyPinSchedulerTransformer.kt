package com.galbenia.jazzworld.usecase.login.verifypin

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import mainthread.MainThreadScheduler
import okhttp3.ResponseBody
import schedulers.IoSchedulers

class VerifyPinSchedulerTransformer : ObservableTransformer<ResponseBody, ResponseBody> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        // Network work runs on the IO scheduler and results are delivered on the main thread, so
        // subscribers may touch views directly.
        return upstream.subscribeOn(IoSchedulers.io())
            .observeOn(MainThreadScheduler.mainThread())
    }
}
