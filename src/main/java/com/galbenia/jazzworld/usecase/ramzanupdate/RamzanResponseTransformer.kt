package com.galbenia.jazzworld.usecase.ramzanupdate

import com.galbenia.jazzworld.appmodels.ramzanresponse.Data
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamzanUpdateResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * Runs the Ramadan listing call off the main thread and reads its answer there: a signed answer
 * must match timeStamp, and its data is read from dataString; a failed or unmatched answer is an
 * error carrying the message to show.
 */
class RamzanResponseTransformer(private val timeStamp: String) : ObservableTransformer<ResponseBody, RamzanUpdateResponse> {
    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<RamzanUpdateResponse> =
        upstream.subscribeOn(Schedulers.io()).map { body ->
            val json = body.string()
            val response = Gson().fromJson(json, RamzanUpdateResponse::class.java)
            if (!Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                throw IllegalStateException(Tools.firstNonEmpty(response.msg, response.responseDesc))
            }
            if (Tools.hasRequiredJsonKeys(json) && !Tools.verifyResponseHash(json, timeStamp)) {
                throw IllegalStateException(AppConstants.networkErrorKey())
            }
            if (Tools.isValidValue(response.dataString)) response.data = Gson().fromJson(response.dataString, Data::class.java)
            response
        }.observeOn(AndroidSchedulers.mainThread())
}
