package com.galbenia.jazzworld.usecase.faqs

import com.google.gson.Gson
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the FAQ answer into FaqResponse on the IO scheduler and delivers it on the main thread. */
class FaqTransformer : ObservableTransformer<ResponseBody, FaqResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<FaqResponse> {
        return upstream.map { Gson().fromJson(it.string(), FaqResponse::class.java) ?: FaqResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
