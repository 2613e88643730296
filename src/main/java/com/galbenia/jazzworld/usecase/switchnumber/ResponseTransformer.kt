package com.galbenia.jazzworld.usecase.switchnumber

import com.google.gson.Gson
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the delete-number answer into AddNumberResponse on the IO scheduler and delivers it on the main thread. */
class ResponseTransformer : ObservableTransformer<ResponseBody, AddNumberResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<AddNumberResponse> {
        return upstream.map { Gson().fromJson(it.string(), AddNumberResponse::class.java) ?: AddNumberResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
