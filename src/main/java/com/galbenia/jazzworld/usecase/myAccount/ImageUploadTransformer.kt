package com.galbenia.jazzworld.usecase.myAccount

import com.google.gson.Gson
import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the profile picture upload answer into ImageResponse on the IO scheduler and delivers it on the main thread. */
class ImageUploadTransformer : ObservableTransformer<ResponseBody, ImageResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ImageResponse> {
        return upstream.map { Gson().fromJson(it.string(), ImageResponse::class.java) ?: ImageResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
