package com.galbenia.jazzworld.usecase.settings.settingsContent

import com.google.gson.Gson
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.SettingsContentResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Reads the settings-content answer into SettingsContentResponse on the IO scheduler and delivers
 * it on the main thread.
 */
class ContentTransformer : ObservableTransformer<ResponseBody, SettingsContentResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<SettingsContentResponse> {
        return upstream.map { Gson().fromJson(it.string(), SettingsContentResponse::class.java) ?: SettingsContentResponse() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
