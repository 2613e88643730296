package com.galbenia.jazzworld.usecase.viewComplaints

import com.google.gson.Gson
import com.galbenia.jazzworld.appmodels.viewComplaints.response.ComplaintHistoryResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the complaint-history answer into ComplaintHistoryResponse on the IO scheduler and delivers it on the main thread. */
class ComplaintResponseTransformer : ObservableTransformer<ResponseBody, ComplaintHistoryResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ComplaintHistoryResponse> {
        return upstream.map { Gson().fromJson(it.string(), ComplaintHistoryResponse::class.java) ?: ComplaintHistoryResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
