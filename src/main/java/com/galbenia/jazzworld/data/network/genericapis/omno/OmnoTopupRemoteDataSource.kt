package com.galbenia.jazzworld.data.network.genericapis.omno

import android.content.Context
import app.util.AppUtils
import app.util.resolveEndpoint
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.omno.topup.OmnoTopUpData
import com.galbenia.jazzworld.data.appmodels.omno.topup.OmnoTopUpRequest
import com.galbenia.jazzworld.data.appmodels.omno.topup.OmnoTopUpResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Remote data source of a top-up of another network's number, paid from JazzCash (the sibling of
 * JazzCashTopupRemoteDataSource). Nothing is cached.
 */
class OmnoTopupRemoteDataSource @Inject constructor(
    val context: Context
) {
    private var disposable: Disposable? = null

    private fun createOmnoTopUpRequest(
        amount: String, packId: String, subscriberId: String, operatorCode: String, register: String,
        mpin: String, amountWithTax: String, reference: String, timeStamp: String
    ): OmnoTopUpRequest {
        val request = OmnoTopUpRequest(
            amount = amount,
            packId = packId,
            subscriberId = subscriberId,
            operatorCode = operatorCode,
            register = AppUtils.toPakistaniNumber(register),
            mpin = mpin,
            amountWithTax = amountWithTax,
            reference = reference
        )
        if (!AppUtils.isMsaEnabled()) return request
        request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
        request.timeStamp = timeStamp
        val payload = AppUtils.toJsonString(request)
        val requestConfig = AppUtils.signPayload(request, timeStamp)
        return OmnoTopUpRequest().apply {
            this.requestConfig = requestConfig
            this.requestString = payload
        }
    }

    /** False for a special-case code or a signature that does not match; else data comes from dataString when signed. */
    private fun msaResponseHashMatch(jsonStringResponse: String, result: OmnoTopUpResponse?, timeStamp: String): Boolean {
        if (result == null) return false
        if (ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
            ApiSpecialCases.generalAPiUseCase(
                context, result.resultCode, result.responseCode,
                AppUtils.firstValidOf(result.msg, result.responseDesc)
            )
            result.data = null
            return false
        }
        if (!AppUtils.isMsaEnabled()) return true
        if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
            result.data = null
            return false
        }
        val dataString = result.dataString
        if (AppUtils.isNotEmptyString(dataString) == true) {
            result.data = try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(OmnoTopUpData::class.java).fromJson(dataString!!)
            } catch (e: Exception) {
                null
            }
        }
        return true
    }

    private fun onApiFailed(error: Throwable?, listener: OmnoTopUpListeners) {
        if (error is HttpException && error.code() == 417) {
            // A 417 carries the refusal in its body.
            val errorResponse = try {
                Gson().fromJson(error.response()?.errorBody()?.charStream(), OmnoTopUpResponse::class.java)
            } catch (e: Exception) {
                null
            }
            listener.onTopupFailed(errorResponse?.responseDesc ?: context.getString(R.string.error_msg_network))
        } else if (error is HttpException) {
            listener.onTopupFailed(
                context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code())
            )
        } else {
            listener.onTopupFailed(context.getString(R.string.error_msg_network))
        }
    }

    fun omnoTopUp(
        amount: String,
        packId: String,
        subscriberId: String,
        operatorCode: String,
        register: String,
        mPIN: String,
        amountWithTax: String,
        reference: String,
        listener: OmnoTopUpListeners
    ) {
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onTopupFailed(context.getString(R.string.error_msg_no_connectivity))
            return
        }
        val endPoint: String = resolveEndpoint("omno-service/topup", "omno-service/topup")
        // The same timestamp is signed into the request and checked against the answer.
        val timeStamp = System.currentTimeMillis().toString()
        val request = createOmnoTopUpRequest(
            amount, packId, subscriberId, operatorCode, register, mPIN, amountWithTax, reference, timeStamp
        )
        disposable = ApiClient.getNewApiClientInstance().serverAPI
            .getOmnoTopUp(endPoint, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val jsonStringResponse = response.string()
                val result = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(OmnoTopUpResponse::class.java).fromJson(jsonStringResponse)
                } catch (ex: Exception) {
                    null
                }
                val message = AppUtils.firstValidOf(result?.msg, result?.responseDesc)
                if (!msaResponseHashMatch(jsonStringResponse, result, timeStamp)) {
                    listener.onTopupFailed(message.ifEmpty { context.getString(R.string.error_msg_network) })
                } else if (result != null && AppUtils.isSpecialCode(result.resultCode, result.responseCode)) {
                    listener.onTopupSuccess(result)
                } else {
                    listener.onTopupFailed(message.ifEmpty { context.getString(R.string.error_msg_network) })
                }
            }, { error ->
                onApiFailed(error, listener)
            })
    }
}
