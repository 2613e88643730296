package com.galbenia.jazzworld.usecase.viewHistory

import com.google.gson.Gson
import com.galbenia.jazzworld.appmodels.viewHistory.response.UserHistoryResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/** Reads the usage history answer into UserHistoryResponse on the IO scheduler and delivers it on the main thread. */
class HistoryTransformer : ObservableTransformer<ResponseBody, UserHistoryResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<UserHistoryResponse> {
        return upstream.map { Gson().fromJson(it.string(), UserHistoryResponse::class.java) ?: UserHistoryResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
