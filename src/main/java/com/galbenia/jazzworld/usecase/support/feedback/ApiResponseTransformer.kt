package com.galbenia.jazzworld.usecase.support.feedback

import com.google.gson.Gson
import com.galbenia.jazzworld.appmodels.sharefeebback.response.GetIssuesResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the feedback-issues answer into GetIssuesResponse on the IO scheduler and delivers it on the main thread. */
class ApiResponseTransformer : ObservableTransformer<ResponseBody, GetIssuesResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<GetIssuesResponse> {
        return upstream.map { Gson().fromJson(it.string(), GetIssuesResponse::class.java) ?: GetIssuesResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
