package com.galbenia.jazzworld.usecase.viewHistory

import com.google.gson.Gson
import com.galbenia.jazzworld.appmodels.viewHistory.response.DownloadBillResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the history download answer into DownloadBillResponse on the IO scheduler and delivers it on the main thread. */
class ResponseTransformer : ObservableTransformer<ResponseBody, DownloadBillResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<DownloadBillResponse> {
        return upstream.map { Gson().fromJson(it.string(), DownloadBillResponse::class.java) ?: DownloadBillResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
