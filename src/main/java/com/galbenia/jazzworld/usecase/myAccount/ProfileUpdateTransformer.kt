package com.galbenia.jazzworld.usecase.myAccount

import com.google.gson.Gson
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the profile update answer into UpdateProfileResponse on the IO scheduler and delivers it on the main thread. */
class ProfileUpdateTransformer : ObservableTransformer<ResponseBody, UpdateProfileResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<UpdateProfileResponse> {
        return upstream.map { Gson().fromJson(it.string(), UpdateProfileResponse::class.java) ?: UpdateProfileResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
