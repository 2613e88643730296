package com.galbenia.jazzworld.usecase.feedback

import com.galbenia.jazzworld.appmodels.feedbackrating.response.SubmitRatingResponse
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the rating answer off the main thread and hands it to the main thread. */
class ResponseTransformer : ObservableTransformer<ResponseBody, SubmitRatingResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<SubmitRatingResponse> {
        return upstream.map { Gson().fromJson(it.string(), SubmitRatingResponse::class.java) ?: SubmitRatingResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
