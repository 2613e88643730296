package com.galbenia.jazzworld.usecase.inapptutorial

import com.galbenia.jazzworld.appmodels.inapptutorials.response.Data
import com.galbenia.jazzworld.appmodels.inapptutorials.response.InAppTutorialResponse
import com.galbenia.jazzworld.utils.Tools
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Runs the in-app tutorials call off the main thread and reads its answer there; a failed answer
 * is an error carrying the message to show.
 */
class TutorialsTransformer : ObservableTransformer<ResponseBody, InAppTutorialResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<InAppTutorialResponse> =
        upstream.subscribeOn(Schedulers.io()).map { body ->
            val response = Gson().fromJson(body.string(), InAppTutorialResponse::class.java)
            if (!Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                throw IllegalStateException(Tools.firstNonEmpty(response.msg, response.responseDesc))
            }
            if (Tools.isValidValue(response.dataString)) response.data = Gson().fromJson(response.dataString, Data::class.java)
            response
        }.observeOn(AndroidSchedulers.mainThread())
}
