package com.galbenia.jazzworld.data.network.genericapis.quaverix

import android.annotation.SuppressLint
import android.content.Context
import app.util.ApiHelper
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtRequest
import com.galbenia.jazzworld.appmodels.jazztunemodel.SetRbtTuneModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.SetRbtTuneResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Remote data source that sets a tune (by its rbt code) as the number's caller tune.
 */
class SetRbtTuneRemoteDataSource @Inject constructor(
    val context: Context
) {

    private fun createRequestPacket(rbtCode: Int?, timeStamp: String): RbtRequest {
        val request = RbtRequest(rbtCode = rbtCode)
        if (!AppUtils.isMsaEnabled()) return request
        request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
        request.timeStamp = timeStamp
        val payload = AppUtils.toJsonString(request)
        val requestConfig = AppUtils.signPayload(request, timeStamp)
        return RbtRequest(requestConfig = requestConfig, requestString = payload)
    }

    /** False for a special-case code or a signature that does not match; else data comes from dataString when signed. */
    private fun msaResponseHashMatch(jsonResponse: String?, response: SetRbtTuneResponse?, timeStamp: String): Boolean {
        if (response == null) return false
        if (ApiSpecialCases.isResultCodeMatch(response.resultCode, response.responseCode)) {
            ApiSpecialCases.generalAPiUseCase(
                context, response.resultCode, response.responseCode,
                AppUtils.firstValidOf(response.msg, response.responseDesc)
            )
            response.data = null
            return false
        }
        if (!AppUtils.isMsaEnabled()) return true
        if (!AppUtils.verifyResponseSignature(jsonResponse, timeStamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
            response.data = null
            return false
        }
        response.data = response.dataString?.let {
            try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SetRbtTuneModel::class.java).fromJson(it)
            } catch (e: Exception) {
                null
            }
        }
        return true
    }

    private fun onApiSuccess(resultResponse: ResponseBody?, timeStamp: String, listener: OnSetQuaveRixListeners) {
        // The body can be read only once, so the raw string is kept both for parsing and for
        // signature verification.
        val jsonResponse = resultResponse?.string()
        val jsonObj = jsonResponse?.let {
            try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SetRbtTuneResponse::class.java).fromJson(it)
            } catch (e: Exception) {
                null
            }
        }
        val resultCode = AppUtils.firstNonEmpty(jsonObj?.resultCode, jsonObj?.responseCode)
        val errorMsg = AppUtils.firstValidOf(jsonObj?.msg, jsonObj?.responseDesc)
        if (!msaResponseHashMatch(jsonResponse, jsonObj, timeStamp)) {
            listener.onSetQuaveRixFailed(context.getString(R.string.error_msg_network))
        } else if (AppUtils.isSpecialCode(jsonObj?.resultCode, jsonObj?.responseCode)) {
            listener.onSetQuaveRixSuccess(jsonObj?.data)
        } else {
            listener.onSetQuaveRixFailed(errorMsg, resultCode)
        }
    }

    private fun onApiLoadFailed(error: Throwable?, listener: OnSetQuaveRixListeners) {
        if (error is HttpException) {
            listener.onSetQuaveRixFailed(
                context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()),
                error.code().toString()
            )
        } else {
            listener.onSetQuaveRixFailed(context.getString(R.string.error_msg_network))
        }
    }

    /**
     * Sets the tune [rbtCode] as the caller tune; [title] is not sent (the server knows the tune by
     * its code).
     */
    @SuppressLint("CheckResult")
    fun setRbtTune(rbtCode: Int?, title: String?, listener: OnSetQuaveRixListeners) {
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onSetQuaveRixFailed(context.getString(R.string.error_msg_no_connectivity))
            return
        }
        val endPoint = ApiHelper.resolveEndpoint("jazzecare/1.0.0/rbtsettune", "rbt_service/settune")
        // One timestamp is shared by the signed request and the response check.
        val timeStamp = System.currentTimeMillis().toString()
        ApiClient.getNewApiClientInstance().serverAPI.setAsRbtTune(endPoint, createRequestPacket(rbtCode, timeStamp))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onApiSuccess(it, timeStamp, listener) }, { onApiLoadFailed(it, listener) })
    }
}
