package com.galbenia.jazzworld.network.genericapis.subscribemodel.request

import android.content.Context
import errorhandling.ApiErrorHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.LinkedAccount
import com.galbenia.jazzworld.usecase.switchnumber.modelclass.request.DeleteNumberRequest
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.UseCaseIdMapper
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import okhttp3.ResponseBody
import crypto.CryptoUtils
import locale.LanguageHelper
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper

object DeleteNumberAPI {
    fun DeleteNumberAPI(
        context: Context,
        callingScreenName: String,
        listener: DeleteNumberListener
    ) {

        // Offline, the request is never built. Failure is reported synchronously with the default
        // message.
        if (!Tools.isNetworkConnected(context))
            listener.onDeleteNumberListenerFailure(AppConstants.defaultErrorMessage())
        else{
            // A missing msisdn is sent as an empty string instead of aborting the call.
            var deleteNumberRequest = DeleteNumberRequest(msisdn = DataManager.instance.userData?.msisdn?:"",languageID = LanguageHelper.languageCode(context))
            var timeStamp = ""

            val requestApi = if (Tools.checkCallMono()) {
                val requestHeaders: RequestHeadersMSA = RequestHeaderProvider.instance.buildHeaders(context)
                requestHeaders.usecaseid = UseCaseIdMapper.toUseCaseId(VerifyPinActivity.useCaseId())
                deleteNumberRequest.requestHeaders = requestHeaders
                // timeStamp is kept in the outer variable because the same value must be passed to
                // verifyResponseHash later. A fresh timestamp there would fail every check.
                timeStamp = System.currentTimeMillis().toString()
                deleteNumberRequest.timeStamp = timeStamp
                val requestString = Tools.toJsonString(deleteNumberRequest)
                // The hash covers the request after headers and timeStamp are set. Changing any
                // field after this line makes requestString and requestConfig disagree.
                val requestConfig = Tools.createRequestHash(deleteNumberRequest, deleteNumberRequest.timeStamp.toString())
                // The request is rebuilt empty on purpose. Only the signed JSON and its hash go
                // over the wire, and the msisdn, language and headers now travel inside
                // requestString, not as top-level fields.
                deleteNumberRequest = DeleteNumberRequest()
                deleteNumberRequest.requestConfig = requestConfig
                deleteNumberRequest.requestString = requestString
                "https://selfcare-msa-prod.example/onboarding/deletechildnumber"
            } else
                "https://apps.example:8243/ecare/1.0.0/deletenumber"

            val apiService = ApiClient.getNewApiClientInstance().getServerAPI()
            apiService.getDeleteNumber(requestApi,deleteNumberRequest)
                .compose(object : p_2<ResponseBody, ResponseBody> {
                    // Schedulers are applied once for the chain, so both subscribe callbacks run
                    // on the observeOn scheduler and may touch context and listener.
                    override fun apply(upstream: k_2<ResponseBody>): o_2<ResponseBody> =
                        upstream.subscribeOn(a8.a_2.b())
                            .observeOn(q7.a_2.a())
                })
                .subscribe(
                    { result ->
                        val responseString = result.string()
                        val responseModel = Moshi.Builder().build().adapter(AddNumberResponse::class.java).fromJson(responseString)!!

                        val resultCode = Tools.selectResultOrResponseCode(resultCode = responseModel.resultCode, responseCode = responseModel.responseCode)
                        val resultDesc = Tools.firstNonEmpty(responseModel.msg,responseModel.responseDesc)
                        if(Tools.checkCallMono()){
                            // On the mono path, API errors are handled before the hash check, so
                            // an error reply is never rejected as a hash mismatch.
                            if (ApiErrorHandler.isApiError(responseModel.resultCode, responseModel.responseCode)) {
                                ApiErrorHandler.handleError(context, responseModel.resultCode, responseModel.responseCode,Tools.firstNonEmpty(responseModel.msg,responseModel.responseDesc))
                                // An empty message is passed because ApiErrorHandler has already
                                // shown the error. Callers should not display it again.
                                listener.onDeleteNumberListenerFailure("")
                                LogEvents.logEventRequestAPICall(status = resultCode, usertype = AnalyticsValues.userType(), loginReason = resultDesc,
                                    enteredNumber = callingScreenName, mode = AnalyticsValues.mode(), apiName = "onboarding/deletechildnumber", apiPath = "ecare/1.0.0/deletenumber", useCaseId = "")
                                return@subscribe
                            }
                            // The response is verified against the request's timeStamp. On
                            // mismatch the reply is discarded, a network toast is shown and status
                            // "444" is logged.
                            if(!Tools.verifyResponseHash(responseString, timeStamp)){
                                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                                listener.onDeleteNumberListenerFailure("")
                                LogEvents.logEventRequestAPICall(status = "444", usertype = AnalyticsValues.userType(), loginReason = ErrorCodes.defaultCode(),
                                    enteredNumber = callingScreenName, mode = AnalyticsValues.mode(), apiName = "onboarding/deletechildnumber", apiPath = "ecare/1.0.0/deletenumber", useCaseId = "")
                                return@subscribe
                            }
                            // On the mono path the payload arrives as a JSON string in dataString
                            // and is parsed into data here. The success branch below reads only
                            // data, so without this it would stay null.
                            if(Tools.isValidValue(responseModel.dataString)) {
                                responseModel.data = Moshi.Builder().build().adapter(LinkedAccount::class.java).fromJson(responseModel.dataString)!!
                            }
                        }

                        // Success is decided from resultCode or responseCode, whichever the
                        // endpoint fills. The success log is written even when data is null.
                        if (Tools.isSuccessResponse(responseModel.resultCode, responseModel.responseCode)) {
                            // The listener success callback fires only when data is present. A
                            // success reply without data reaches neither callback.
                            responseModel?.data?.let {
                                // Decryption runs in place before the linked accounts are stored,
                                // so DataManager keeps the readable values.
                                decryptingUserData(responseModel)
                                if(responseModel?.data?.linkedAccounts!=null)
                                    responseModel?.data?.linkedAccounts?.let { DataManager.instance.updatedLinkedListofAddNumber(context, it) }
                                //updating sub_token
                                if (Tools.isValidValue(responseModel?.subtoken)) DataManager.instance.updateSubToken(context, responseModel?.subtoken!!)
                                // The callback always receives the fixed code "00", not the
                                // server's code.
                                listener.onDeleteNumberListenerSuccess("00")
                            }
                            LogEvents.logEventRequestAPICall(status = resultCode, usertype = AnalyticsValues.userTypeTwo(), loginReason = AnalyticsValues.loginType(),
                                enteredNumber = callingScreenName, mode = AnalyticsValues.mode(), apiName = "onboarding/deletechildnumber", apiPath = "ecare/1.0.0/deletenumber", useCaseId = "")
                        } else { //Any kind of error except success
                            listener.onDeleteNumberListenerFailure(Tools.firstNonEmpty(responseModel.msg,responseModel.responseDesc))
                            LogEvents.logEventRequestAPICall(status = resultCode, usertype = AnalyticsValues.userType(), loginReason = resultDesc,
                                enteredNumber = callingScreenName, mode = AnalyticsValues.mode(), apiName = "onboarding/deletechildnumber", apiPath = "ecare/1.0.0/deletenumber", useCaseId = "")
                        }
                    },
                    {
                        if (it != null) {
                            try {
                                // A 417 carries an AddNumberResponse in the error body, parsed
                                // with Gson. The listener is called only if responseDesc is valid,
                                // but the event is logged either way.
                                if(it is HttpException && it.code() == 417) {
                                    val responseType = object : TypeToken<AddNumberResponse>() {}.type
                                    val errorResponse: AddNumberResponse? =
                                        Gson().fromJson(
                                            it.response()?.errorBody()?.charStream(),
                                            responseType
                                        )

                                    if (Tools.isValidValue(errorResponse?.responseDesc))
                                        listener.onDeleteNumberListenerFailure(errorResponse?.responseDesc!!)
                                    LogEvents.logEventRequestAPICall(status = it.code().toString(), usertype = AnalyticsValues.userType(), loginReason = errorResponse?.responseDesc,
                                        enteredNumber = callingScreenName, mode = AnalyticsValues.mode(), apiName = "onboarding/deletechildnumber", apiPath = "ecare/1.0.0/deletenumber", useCaseId = "")
                                }
                                else if(it is HttpException){
                                    // Other HTTP failures show the network message with the status
                                    // code appended through error_code_foramt.
                                    listener.onDeleteNumberListenerFailure(
                                        context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, it.code())
                                    )
                                    LogEvents.logEventRequestAPICall(status = it.code().toString(), usertype = AnalyticsValues.userType(), loginReason = it.message.toString(),
                                        enteredNumber = callingScreenName, mode = AnalyticsValues.mode(), apiName = "onboarding/deletechildnumber", apiPath = "ecare/1.0.0/deletenumber", useCaseId = "")
                                }
                                else {
                                    // Non-HTTP failures such as timeouts or parse errors are
                                    // logged with status "404", not a real HTTP code.
                                    listener.onDeleteNumberListenerFailure(context.getString(R.string.error_msg_network))
                                    LogEvents.logEventRequestAPICall(status = "404", usertype = AnalyticsValues.userType(), loginReason = it.message.toString(),
                                        enteredNumber = callingScreenName, mode = AnalyticsValues.mode(), apiName = "onboarding/deletechildnumber", apiPath = "ecare/1.0.0/deletenumber", useCaseId = "")
                                }
                            } catch (e: Exception) {
                                listener.onDeleteNumberListenerFailure(context.getString(R.string.error_msg_network))
                                LogEvents.logEventRequestAPICall(status = "404", usertype = AnalyticsValues.userType(), loginReason = context.getString(R.string.error_msg_network),
                                    enteredNumber = callingScreenName, mode = AnalyticsValues.mode(), apiName = "onboarding/deletechildnumber", apiPath = "ecare/1.0.0/deletenumber", useCaseId = "")
                            }
                        }
                    }
                )
        }
    }


    /**
     * Exactly one of these callbacks is invoked per call in most paths. A successful reply with
     * null data, or a 417 without a valid responseDesc, invokes neither.
     */
    interface DeleteNumberListener{
        fun onDeleteNumberListenerSuccess(result: String)
        fun onDeleteNumberListenerFailure(errorCode: String)
    }

    /**
     * Only name, dob and location are decrypted, and only when they contain the AppConstants
     * identifier marker. A field whose decryption yields an invalid value keeps its encrypted
     * text. An empty or null list is left untouched.
     */
    private fun decryptingUserData(result: AddNumberResponse) {
        val dataItems = result?.data?.linkedAccounts
        if(dataItems!=null && dataItems.isNotEmpty() && dataItems.size > 0){
            for(i in 0 until dataItems.size) {
                if (Tools.isValidValue(dataItems[i].name) && dataItems[i].name!!.contains(AppConstants.identifier())) {
                    val decryptedData = CryptoUtils.CryptoUtilsHolder.decrypt(dataItems[i].name!!,"YOUR_DECRYPTION_KEY")
                    if(Tools.isValidValue(decryptedData))
                        dataItems[i].name = decryptedData
                }
                if (Tools.isValidValue(dataItems[i].dob) && dataItems[i].dob!!.contains(AppConstants.identifier())) {
                    val decryptedData = CryptoUtils.CryptoUtilsHolder.decrypt(dataItems[i].dob!!,"YOUR_DECRYPTION_KEY")
                    if(Tools.isValidValue(decryptedData))
                        dataItems[i].dob = decryptedData
                }
                if (Tools.isValidValue(dataItems[i].location) && dataItems[i].location!!.contains(AppConstants.identifier())) {
                    val decryptedData = CryptoUtils.CryptoUtilsHolder.decrypt(dataItems[i].location!!,"YOUR_DECRYPTION_KEY")
                    if(Tools.isValidValue(decryptedData))
                        dataItems[i].location = decryptedData
                }
            }
        }
    }
}
