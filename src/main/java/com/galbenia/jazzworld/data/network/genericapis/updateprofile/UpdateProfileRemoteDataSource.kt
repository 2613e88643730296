/*
 * Sends a profile update built from the caller's request and the user data in DataManager, and
 * reports the result through an UpdateProfileListener. requestUpdateProfile checks connectivity
 * and a safe-mode flag first. requestApiCall then builds the body with createUpdateProfileRequest,
 * posts it, parses the reply and picks success or failure. In MSA mode the profile fields are
 * encrypted and the whole body is signed with a timestamp. The same timestamp is later used to
 * verify the reply's signature. Transport and HTTP errors go to onApiLoadFailed, and the results
 * of a sent request are logged to analytics under the same two endpoint paths.
 */
package com.galbenia.jazzworld.data.network.genericapis.updateprofile

import app.util.AppLogger
import app.util.ApiHelper
import app.util.AppConstants
import app.util.AppUtils
import app.util.resolveApiCacheTime

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import javax.inject.Inject

import locale.LanguageHelper

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * The injected context supplies string resources, the request language and the root request
 * headers.
 */
class UpdateProfileRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Merges the caller's fields with the stored user data into a new request. In MSA mode it
     * returns only a signed envelope, and otherwise it returns the plain request.
     */
    private fun createUpdateProfileRequest(
        timeStamp: String,
        updateProfileObect: UpdateProfileRequest
    ): UpdateProfileRequest {
        // Network and type fall back to blank when no user data is stored.
        val network = DataManager.getInstance().getUserData()?.network.orEmpty()
        val type = DataManager.getInstance().getUserData()?.type.orEmpty()
        // The request's name goes into the local `email`, which is also used as parentName when
        // the current user is the parent.
        val email = updateProfileObect.name.orEmpty()
        val dob = updateProfileObect.dob.orEmpty()
        val address = updateProfileObect.location.orEmpty()
        // A missing gender is sent as AppConstants.keyThree.
        val gender = updateProfileObect.gender ?: AppConstants.keyThree
        // The date of birth is reformatted here, before any encryption, so the encrypted value is
        // the dashed form.
        var dataFormate: String? = getDataFormate(dob)
        var parentName: String? =
            DataManager.getInstance().getParentUserData()?.name
        val subscriberType: String
        // The parent account is sent as subscriber type "1" with its own name as parentName. Any
        // other account is sent as "2" with the stored parent's name.
        if (DataManager.getInstance().isCurrentUserParrent()) {
            subscriberType = "1"
            parentName = email
        } else {
            subscriberType = "2"
        }

        var emailTemp: String? = email
        var addressTemp: String? = address

        // Encrypt the profile fields when the MSA mode is on
        if (AppUtils.isNotEmptyString(parentName) && AppUtils.isMsaEnabled()) {
            parentName = EncryptionServices.encrypt(parentName!!, DataManager.getInstance().keyUserModel())
        }
        if (AppUtils.isNotEmptyString(emailTemp) && AppUtils.isMsaEnabled()) {
            emailTemp = EncryptionServices.encrypt(emailTemp!!, DataManager.getInstance().keyUserModel())
        }
        if (AppUtils.isNotEmptyString(dataFormate) && AppUtils.isMsaEnabled()) {
            dataFormate =
                EncryptionServices.encrypt(dataFormate!!, DataManager.getInstance().keyUserModel())
        }

        if (AppUtils.isNotEmptyString(addressTemp) && AppUtils.isMsaEnabled()) {
            addressTemp = EncryptionServices.encrypt(addressTemp!!, DataManager.getInstance().keyUserModel())
        }


        // Arguments are positional and must follow the UpdateProfileRequest constructor order.
        // Gender, type, language, network and subscriber type are never encrypted.
        val updateProfileRequest = UpdateProfileRequest(
            gender,
            dataFormate,
            emailTemp,
            addressTemp,
            type,
            LanguageHelper.getLanguage(context),
            network,
            parentName,
            subscriberType
        )

        // Headers, customerId, parentMsisdn and timeStamp are set only in MSA mode, and before
        // serialization, so the JSON string and the signature both include them.
        if (AppUtils.isMsaEnabled()) {
            updateProfileRequest.requestHeaders =
                (RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context))

            // customerId is set only when the stored entityId is non-empty, and parentMsisdn
            // likewise only when the parent msisdn is non-empty.
            if (AppUtils.isNotEmptyString(
                    DataManager.getInstance().getUserData()?.entityId
                )
            ) {
                updateProfileRequest.customerId = DataManager.getInstance().getUserData()?.entityId
            }
            if (AppUtils.isNotEmptyString(DataManager.getInstance().getParentUserData()?.msisdn)) {
                updateProfileRequest.parentMsisdn = DataManager.getInstance()
                    .getParentUserData()?.msisdn!!
            }

            // This timestamp is the one requestApiCall later passes to verifyResponseSignature.
            // Changing it here without changing that call would break reply verification.
            updateProfileRequest.timeStamp = timeStamp

            //request data as a string
            val encryptRequest: String = AppUtils.toJsonString(updateProfileRequest)
            //Sign payload
            val signedRequest: String =
                AppUtils.signPayload(
                    updateProfileRequest,
                    updateProfileRequest.timeStamp.toString()
                )
            // The server receives a fresh request holding just the signature in requestConfig and
            // the serialized full request in requestString.
            var requestDataEntity = UpdateProfileRequest()
            requestDataEntity.requestConfig = signedRequest
            requestDataEntity.requestString = encryptRequest
            return requestDataEntity
        } else {
            // Without MSA, the request carries no headers, customerId, parentMsisdn or timeStamp.
            return updateProfileRequest
        }

    }

    /**
     * Turns a space-separated date into a dashed one. For example, "12 05 1990" gives
     * "12-05-1990". Input with fewer than three parts, such as "1990", gives a blank result.
     */
    private fun getDataFormate(date: String): String {
        try {
            // The limit of 3 keeps any further spaces in the last part. For example, "12 May 1990
            // x" splits into "12", "May" and "1990 x", which gives "12-May-1990 x".
            val list: List<String> = Regex(" ").split(date, 3)
            if (list.size >= 3) {
                return list[0] + "-" + list[1] + "-" + list[2]
            } else {
                return ""
            }
        } catch (exc: Exception) {
            // Any failure is logged and yields a blank date, which then skips encryption.
            AppLogger.log("Exception", exc.message ?: "")
            return ""
        }
    }


    /**
     *For hash match
     */
    private fun msaResponseHashMatch(
        response: UpdateProfileResponse?,
        json: String,
        tempRespCode: String,
        tempRespDesc: String?,
        timeStamp: String
    ) {
        // Checks only run in MSA mode (a Mono request is not signed) and for valid data JSON;
        // special result codes are handled and logged before any signature check.
        if (AppUtils.isMsaEnabled() && AppUtils.isValidDataJson(json)) {
            // A null response (unparseable JSON) skips the special-code test and goes straight to
            // the signature check.
            if (response != null) {
                val isSpecialCode = (ApiSpecialCases.isResultCodeMatch(
                    response.resultCode, response.responseCode
                ))
                // A special result code is passed to ApiSpecialCases and logged as a failure. It
                // returns before the signature check, so no hash mismatch is reported for it.
                if (isSpecialCode) {
                    ApiSpecialCases.generalAPiUseCase(
                        context, response.resultCode, response.responseCode,
                        AppUtils.firstValidOf(response.msg, response.responseDesc)
                    )

                    AnalyticsLogger.logRequestEvent(
                        tempRespCode,
                        AnalyticsParams.failureStatus(),
                        tempRespDesc,
                        AppConfig.requestUser(),
                        AnalyticsParams.requestSource(),
                        "onboarding/updatecustomerinfo",
                        "jazzecare/1.0.0/updatecustomerv2",
                        ""
                    )
                    return
                }
            }
            // On a signature mismatch, MsaAPIsResponseHandler receives the generic network
            // message, and the event is logged with code "444".
            if (!AppUtils.verifyResponseSignature(json, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )

                AnalyticsLogger.logRequestEvent(
                    "444",
                    AnalyticsParams.failureStatus(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    AppConfig.requestUser(),
                    AnalyticsParams.requestSource(),
                    "onboarding/updatecustomerinfo",
                    "jazzecare/1.0.0/updatecustomerv2",
                    ""
                )
            }
        }
    }

    /**
     * Turns an Rx error into one onFailure call plus one analytics event. The message depends on
     * whether the error is an HttpException and on its status code.
     */
    private fun onApiLoadFailed(error: Throwable, listener: UpdateProfileListener) {
        try {
            if (context != null && error != null) {
                if (error is HttpException) {

                    // For 417 the server's error body is parsed for its description; the generic
                    // network message is used when that description is empty.
                    if (error.code() == 417) {

                        // Parses the HTTP error body with Gson into UpdateProfileResponse. A parse
                        // failure here falls through to the catch block below.
                        val responseBody: UpdateProfileResponse? =
                            Gson().fromJson<UpdateProfileResponse>(
                                error.response()?.errorBody()?.charStream(),
                                UpdateProfileResponseType().type
                            )
                        if (AppUtils.isNotEmptyString(responseBody?.responseDesc)) {
                            val tempError: String =
                                responseBody?.responseDesc ?: ""
                            listener.onFailure(tempError)
                        } else {
                            listener.onFailure(context.getString(R.string.error_msg_network))
                        }
                        AnalyticsLogger.logRequestEvent(
                            error.code().toString(),
                            AnalyticsParams.failureStatus(),
                            responseBody?.responseDesc,
                            AppConfig.requestUser(),
                            AnalyticsParams.requestSource(),
                            "onboarding/updatecustomerinfo",
                            "jazzecare/1.0.0/updatecustomerv2",
                            ""
                        )
                    } else {
                        // For other HTTP codes, the generic network text is followed by
                        // error_code_foramt filled with the status code. For example, a 500 gives
                        // the network message plus that text formatted with 500.
                        var errorMessage: String =
                            context.getString(R.string.error_msg_network)
                        errorMessage += context.getString(
                            R.string.error_code_foramt,
                            error.code()
                        )
                        listener.onFailure(errorMessage)

                        AnalyticsLogger.logRequestEvent(
                            error.code().toString(),
                            AnalyticsParams.failureStatus(),
                            error.message.toString(),
                            AppConfig.requestUser(),
                            AnalyticsParams.requestSource(),
                            "onboarding/updatecustomerinfo",
                            "jazzecare/1.0.0/updatecustomerv2",
                            ""
                        )
                    }

                } else {
                    // Errors that are not HttpException get the generic message and are logged
                    // under code "404".
                    val tempErroMessage = context.getString(R.string.error_msg_network)
                    listener.onFailure(tempErroMessage)

                    AnalyticsLogger.logRequestEvent(
                        "404",
                        AnalyticsParams.failureStatus(),
                        error.message.toString(),
                        AppConfig.requestUser(),
                        AnalyticsParams.requestSource(),
                        "onboarding/updatecustomerinfo",
                        "jazzecare/1.0.0/updatecustomerv2",
                        ""
                    )
                }
            }

        } catch (exc: java.lang.Exception) {

            // Any exception while handling the error still reports the generic network message, so
            // the listener is not left without a callback.
            val tempErroMessage = context.getString(R.string.error_msg_network)
            listener.onFailure(tempErroMessage)
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.failureStatus(),
                context.getString(R.string.error_msg_network),
                AppConfig.requestUser(),
                AnalyticsParams.requestSource(),
                "onboarding/updatecustomerinfo",
                "jazzecare/1.0.0/updatecustomerv2",
                ""
            )
        }
    }

    /*
    * Calls the update profile api and handles its response
    */
    @SuppressLint("CheckResult")
    private fun requestApiCall(
        updateProfileObect: UpdateProfileRequest,
        listener: UpdateProfileListener
    ) {
        // Created once per call and used both for signing the request and for verifying the
        // reply's signature.
        val timeStampString: String = System.currentTimeMillis().toString()
        // Resolves which of the two endpoint paths the call uses.
        val endPointUrl =
            ApiHelper.resolveEndpoint("jazzecare/1.0.0/updatecustomerv2", "onboarding/updatecustomerinfo")

        val requestObject = createUpdateProfileRequest(timeStampString, updateProfileObect)
        // The ServerAPI call returns a raw ResponseBody. The transformer runs it on io and
        // delivers the result on the main thread.
        var endpoint = ApiClient.getNewApiClientInstance().getServerAPI().getUpdateProfileResponse(
            endPointUrl,
            requestObject
        ).compose(UpdateProfileIoSchedulersTransformer())

        // The success lambda parses and routes the reply, and the error lambda hands off to
        // onApiLoadFailed.
        endpoint.subscribe(
            { body: ResponseBody ->

                var updateProfileResponse: UpdateProfileResponse?
                var responseStr: String = body.string()
                // The body is read once into this string, since a ResponseBody can be consumed
                // only once. Both parsing and signature checks use the same text.
                var json = responseStr
                try {
                    // Any Moshi failure, including a null parse result hitting the not-null
                    // assertion, leaves the response null, and it is then treated as a failure.
                    updateProfileResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(UpdateProfileResponse::class.java).fromJson(json)!!
                } catch (exception: java.lang.Exception) {
                    updateProfileResponse = null
                }

                // The analytics code is resultCode, or responseCode when resultCode is empty.
                val tempRespCode: String =
                    AppUtils.firstNonEmpty(
                        updateProfileResponse?.resultCode,
                        updateProfileResponse?.responseCode
                    )
                // The analytics description prefers msg and falls back to responseDesc.
                val tempRespDesc: String? =
                    AppUtils.firstValidOf(updateProfileResponse?.msg, updateProfileResponse?.responseDesc)


                //For hash match
                msaResponseHashMatch(
                    updateProfileResponse,
                    json,
                    tempRespCode,
                    tempRespDesc,
                    timeStampString
                )

                // The signature result is recomputed here so that the listener is skipped on a
                // mismatch. Special-case replies are exempt, so after ApiSpecialCases handles them
                // they still reach onSuccess or onFailure below.
                val isSpecialCaseResponse = updateProfileResponse != null &&
                        ApiSpecialCases.isResultCodeMatch(
                            updateProfileResponse.resultCode, updateProfileResponse.responseCode
                        )
                // In MSA mode a valid JSON reply that is not a special case and fails the signature
                // check is dropped without calling the listener; the mismatch was already reported
                // in msaResponseHashMatch.
                if (AppUtils.isMsaEnabled() && AppUtils.isValidDataJson(json) && !isSpecialCaseResponse &&
                    !AppUtils.verifyResponseSignature(json, timeStampString)
                ) {
                    return@subscribe
                }

                // Success is decided by AppUtils.isSpecialCode on resultCode and responseCode. A
                // null response is always treated as a failure.
                if (updateProfileResponse != null && AppUtils.isSpecialCode(
                        updateProfileResponse.resultCode,
                        updateProfileResponse.responseCode
                    )
                ) {
                    listener.onSuccess(updateProfileResponse)

                    AnalyticsLogger.logRequestEvent(
                        tempRespCode,
                        AnalyticsParams.successStatus(),
                        AnalyticsParams.successMessage(),
                        AppConfig.requestUser(),
                        AnalyticsParams.requestSource(),
                        "onboarding/updatecustomerinfo",
                        "jazzecare/1.0.0/updatecustomerv2",
                        ""
                    )
                } else {

                    // The failure text prefers msg over responseDesc. When neither is valid, the
                    // listener still gets a call, with a blank message.
                    val error =
                        AppUtils.firstValidOf(updateProfileResponse?.msg, updateProfileResponse?.responseDesc)
                    if (AppUtils.isNotEmptyString(error)) {
                        listener.onFailure(error)
                    } else {
                        listener.onFailure("")
                    }

                    AnalyticsLogger.logRequestEvent(
                        tempRespCode,
                        AnalyticsParams.failureStatus(),
                        tempRespDesc,
                        AppConfig.requestUser(),
                        AnalyticsParams.requestSource(),
                        "onboarding/updatecustomerinfo",
                        "jazzecare/1.0.0/updatecustomerv2",
                        ""
                    )
                }
            }, { error ->
                onApiLoadFailed(error, listener)
            })
    }

    /**
     * Public entry point that checks the device's connectivity and the endpoint's safe-mode flag
     * before any request is built.
     */
    @SuppressLint("CheckResult")
    fun requestUpdateProfile(updateProfileObect: UpdateProfileRequest, listener: UpdateProfileListener) {
        if (AppUtils.isNetworkAvailable(context)) {
            // Looks up the cache settings for the update endpoint, with a one-millisecond default.
            val timeCache = resolveApiCacheTime(
            "onboarding/updatecustomerinfo", CacheUtils.CacheTime.TIME_1_MILLI_SECOND)
           // Safe mode "1" fails at once with the network message and sends nothing. When no
           // settings exist, equals on null gives false and the call goes ahead.
           if (timeCache.component1()?.safeMode.equals("1")) {
            listener.onFailure(context.getString(R.string.error_msg_network))
        } else {
               requestApiCall(updateProfileObect, listener)
           }


        } else {
            // With no network, the listener gets the no-connectivity message and no analytics
            // event is logged.
            listener.onFailure(context.getString(R.string.error_msg_no_connectivity))
        }
    }
}
