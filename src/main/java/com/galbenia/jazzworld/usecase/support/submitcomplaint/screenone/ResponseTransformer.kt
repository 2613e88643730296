package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone

import com.google.gson.Gson
import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubmitComplainNewResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the complaint-category answer into SubmitComplainNewResponse on the IO scheduler and delivers it on the main thread. */
class ResponseTransformer : ObservableTransformer<ResponseBody, SubmitComplainNewResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<SubmitComplainNewResponse> {
        return upstream.map { Gson().fromJson(it.string(), SubmitComplainNewResponse::class.java) ?: SubmitComplainNewResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
