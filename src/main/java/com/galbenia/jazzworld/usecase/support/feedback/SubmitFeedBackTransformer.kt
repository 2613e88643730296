package com.galbenia.jazzworld.usecase.support.feedback

import com.google.gson.Gson
import com.galbenia.jazzworld.appmodels.sharefeebback.response.SubmitFeedBackResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the submit-feedback answer into SubmitFeedBackResponse on the IO scheduler and delivers it on the main thread. */
class SubmitFeedBackTransformer : ObservableTransformer<ResponseBody, SubmitFeedBackResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<SubmitFeedBackResponse> {
        return upstream.map { Gson().fromJson(it.string(), SubmitFeedBackResponse::class.java) ?: SubmitFeedBackResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
