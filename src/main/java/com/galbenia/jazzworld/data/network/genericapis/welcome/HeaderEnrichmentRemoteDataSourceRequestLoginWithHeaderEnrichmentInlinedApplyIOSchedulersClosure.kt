package com.galbenia.jazzworld.data.network.genericapis.welcome

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Subscribes on the IO scheduler and delivers results on the main thread.
 */
class HeaderEnrichmentRemoteDataSourceRequestLoginWithHeaderEnrichmentInlinedApplyIOSchedulersClosure : ObservableTransformer<ResponseBody, ResponseBody> {
    /**
     * Work runs on an IO thread and results come back on the Android main thread, so subscribers
     * can update UI directly. Both calls are needed: without observeOn, results arrive on the IO
     * thread.
     */
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
