/*
 * Sends a profile image update to the server and reports the result to an UploadImageListener.
 * requestImageUpdate checks connectivity, guest login and a per-endpoint safe-mode flag, then
 * requestApiCall builds the request, signing it when a feature flag is on. The call runs on the io
 * scheduler, and its result is handled on the main thread. A successful body is parsed, then
 * passed to msaResponseHashMatch, which checks its signature against the same timestamp used for
 * signing and decodes the nested data. Transport errors go to onApiLoadFailed, which turns HTTP
 * codes into user messages.
 */
package com.galbenia.jazzworld.data.network.genericapis.uploadimage

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.analytics.ScreenNames
import app.util.ApiHelper
import app.util.AppUtils
import app.util.resolveApiCacheTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.usecase.myAccount.Request.ImageRequest
import com.galbenia.jazzworld.usecase.myAccount.Response.Data
import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.HttpException

/**
 * The injected Context supplies request headers, string resources and the connectivity check.
 */
class UploadImageDataSource @Inject constructor(val context: Context) {

    /**
     * Fills the request from the image and the stored user's profile image and entity id, using an
     * empty string for each when there is no user data. With the feature flag on, the request gets
     * headers and the timestamp, is serialised and signed, and a new ImageRequest holding only the
     * signature and the JSON string is returned in its place.
     */
    private fun createImageRequest(encodedImage: String, imageAction: String, timeStamp: String): ImageRequest {
        DataManager.getInstance().getUserData()?.network
        DataManager.getInstance().getUserData()?.type
        val request = ImageRequest(encodedImage, imageAction, DataManager.getInstance().getUserData()?.profileImage ?: "", DataManager.getInstance().getUserData()?.entityId ?: "")

        if (AppUtils.isFeatureEnabled()) {
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // The timestamp is set before serialising and signing, so the JSON, the signature and
            // the later response check all share one value.
            request.timeStamp = timeStamp
            val jsonReq = AppUtils.toJsonString(request)
            val authorization = AppUtils.signPayload(request, request.timeStamp.toString())
            val signedRequest = ImageRequest()
            signedRequest.requestConfig = authorization
            signedRequest.requestString = jsonReq
            return signedRequest
        }
        return request
    }

    /**
     * Returns true only when the body is valid data JSON, its codes are not an ApiSpecialCases
     * match, and its signature verifies. Each false path clears result.data when a result exists,
     * and the caller then reports a generic network failure.
     */
    private fun msaResponseHashMatch(
            result: ImageResponse?,
            jsonStringResponse: String,
            finalResultCode: String,
            finalErrorMsg: String,
            timeStamp: String
    ): Boolean {
        if (!AppUtils.isValidDataJson(jsonStringResponse)) {
            return false
        }
        if (result != null) {
            // A matching code is handed to generalAPiUseCase with the first valid message, and the
            // response counts as failed.
            if (ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context, result.resultCode, result.responseCode, AppUtils.firstValidOf(result.msg, result.responseDesc))
                AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.getUserType(), finalErrorMsg, AppConfig.getLanguage(), AnalyticsParams.getSource(), "onboarding/updateprofilepicture", "uploadprofilepictureapi/1.0.0/uploadprofilepicture", "")
                result.data = null
                return false
            }
        }

        // Verification runs on the raw response text, not on the parsed object.
        if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {

            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent("444", AnalyticsParams.getUserType(), ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getLanguage(), AnalyticsParams.getSource(), "onboarding/updateprofilepicture", "uploadprofilepictureapi/1.0.0/uploadprofilepicture", "")
            result?.data = null
            return false
        }
        // dataString is decoded on its own into Data. If it is null or fails to parse, data
        // becomes null but the method still returns true.
        if (result != null) {
            val dataString = result.dataString
            var dataRes: Data? = null
            if (dataString != null) {
                try {
                    dataRes = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(dataString)
                } catch (ex: Exception) {
                }

            }
            result.data = dataRes
        }

        return true
    }
    /**
     * On failed.
     *
     * @param error               the error
     * @param listener the upload image listener
     */
    private fun onApiLoadFailed(error: Throwable?, listener: UploadImageListener) {
        // Besides the 417 case, other HTTP codes get the network message with the code appended.
        // Non-HTTP errors get the plain message and are logged as 404. Any exception while
        // handling, such as an unreadable 417 body, falls back to the network message.
        try {
            if (context == null || error == null) return
            // HTTP 417 carries an ImageResponse body; its responseDesc is passed on when non-empty,
            // otherwise the generic network message is used.
            if (error is HttpException && error.code() == 417) {
                val type = object : TypeToken<ImageResponse>() {
                }.type
                val errorResponse: ImageResponse? = Gson().fromJson(error.response()?.errorBody()?.charStream(), type)
                if (AppUtils.isNotEmptyString(errorResponse?.responseDesc))
                    listener.onFailure(errorResponse?.responseDesc
                            ?: "")
                else
                    listener.onFailure(context.getString(R.string.error_msg_network))

                // responseDesc is logged as is and may be null if the error body did not parse.
                AnalyticsLogger.logRequestEvent(error.code().toString(), AnalyticsParams.getUserType(), errorResponse?.responseDesc, AppConfig.getLanguage(), AnalyticsParams.getSource(), "onboarding/updateprofilepicture", "uploadprofilepictureapi/1.0.0/uploadprofilepicture", "")
            } else if (error is HttpException) {
                listener.onFailure(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()))
                AnalyticsLogger.logRequestEvent(error.code().toString(), AnalyticsParams.getUserType(), error.message.toString(), AppConfig.getLanguage(), AnalyticsParams.getSource(), "onboarding/updateprofilepicture", "uploadprofilepictureapi/1.0.0/uploadprofilepicture", "")
            } else {
                listener.onFailure(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent("404", AnalyticsParams.getUserType(), error.message.toString(), AppConfig.getLanguage(), AnalyticsParams.getSource(), "onboarding/updateprofilepicture", "uploadprofilepictureapi/1.0.0/uploadprofilepicture", "")
            }
        } catch (ex: Exception) {
            listener.onFailure(context.getString(R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent("404", AnalyticsParams.getUserType(), context.getString(R.string.error_msg_network), AppConfig.getLanguage(), AnalyticsParams.getSource(), "onboarding/updateprofilepicture", "uploadprofilepictureapi/1.0.0/uploadprofilepicture", "")
        }

    }


    @SuppressLint("CheckResult")
    private fun requestApiCall(encodedImage: String, imageAction: String, listener: UploadImageListener) {
        // The same path pair used here is repeated in every analytics log in this class.
        val apiRequest = ApiHelper.resolveEndpoint(
                "uploadprofilepictureapi/1.0.0/uploadprofilepicture",
                "onboarding/updateprofilepicture"
        )
        // One timestamp serves both signing in createImageRequest and verification in
        // msaResponseHashMatch.
        val timeStamp = System.currentTimeMillis().toString()
        val request = createImageRequest(encodedImage, imageAction, timeStamp)

        ApiClient
                .getNewApiClientInstance()
                .getServerAPI()
                .getImageUpdatedResponse(apiRequest, request)
                .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
                .subscribe({ response ->
                    val jsonResponseData = response.string()
                    var commonResp: ImageResponse? = null
                    // If the body does not parse, commonResp stays null. When its signature still
                    // verifies, it ends in the failure branch below with an empty message.
                    try {
                        commonResp = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ImageResponse::class.java).fromJson(jsonResponseData)
                    } catch (ex: Exception) {
                    }

                    // Each code and message prefers the result fields and falls back to the
                    // response fields.
                    val finalResultCode = AppUtils.firstNonEmpty(commonResp?.resultCode, commonResp?.responseCode)
                    val finalErrorMsg = AppUtils.firstValidOf(commonResp?.msg, commonResp?.responseDesc)
                    if (!msaResponseHashMatch(commonResp, jsonResponseData, finalResultCode, finalErrorMsg, timeStamp)) {
                        listener.onFailure(context.getString(R.string.error_msg_network))
                        return@subscribe
                    }
                    // Only codes accepted by isSpecialCode count as success, and the listener is
                    // called before the success event is logged.
                    if (commonResp != null && AppUtils.isSpecialCode(commonResp.resultCode, commonResp.responseCode)) {
                        listener.onSuccess(commonResp)
                        AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.getSuccessStatus(), AnalyticsParams.getSuccessMessage(), AppConfig.getLanguage(), AnalyticsParams.getSource(), "onboarding/updateprofilepicture", "uploadprofilepictureapi/1.0.0/uploadprofilepicture", "")
                    } else {
                        // Any other response gives the listener the first valid message, or an
                        // empty string when there is none.
                        var errorMGS: String? =
                                AppUtils.firstValidOf(commonResp?.msg, commonResp?.responseDesc)
                        if (AppUtils.isNotEmptyString(errorMGS)) {
                            listener.onFailure(errorMGS ?: "")
                        } else {
                            errorMGS = ""
                            listener.onFailure(errorMGS)
                        }
                        AnalyticsLogger.logRequestEvent(finalResultCode, AnalyticsParams.getUserType(), finalErrorMsg, AppConfig.getLanguage(), AnalyticsParams.getSource(), "onboarding/updateprofilepicture", "uploadprofilepictureapi/1.0.0/uploadprofilepicture", "")
                    }
                }, { error ->
                    onApiLoadFailed(error, listener)
                })
    }

    /**
     * Checks run in order, and the call is made only when all pass. With no connectivity, the
     * listener gets the no-connectivity message. A non-Jazz login shows the guest restriction for
     * the account screen and returns without calling the listener. When the safe-mode flag is "1",
     * the listener gets the network message.
     */
    fun requestImageUpdate(encodedImage: String, imageAction: String, listener: UploadImageListener) {
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onFailure(context.getString(R.string.error_msg_no_connectivity))
            return
        }

        if (DataManager.getInstance().isNonJazzLogin()) {
            AppUtils.showGuestRestriction(null, ScreenNames.MY_ACCOUNT_SCREEN, false)
            return
        }

        // component1 takes the ApiCallsSafeMode part of the cache-time lookup. A null value never
        // equals "1", so the call goes ahead.
        val safeMode = resolveApiCacheTime("onboarding/updateprofilepicture", CacheUtils.CacheTime.TIME_1_MILLI_SECOND).component1()
        if ((safeMode?.safeMode).equals("1")) {
            listener.onFailure(context.getString(R.string.error_msg_network))
            return
        }
        requestApiCall(encodedImage, imageAction, listener)
    }

}
