/*
 * Deletes the current user's number through one of two endpoints and reports the outcome to a
 * DeleteNumberListener on the main thread. The request shape depends on Tools.checkCallMono().
 * When it returns true, the body is hashed with a timestamp and sent as a serialized string, and
 * the reply is checked against that same timestamp before its nested data is decoded. A successful
 * reply has the encrypted fields of its linked accounts decrypted in place by decryptingUserData,
 * then goes to DataManager. Every branch, success or failure, logs one analytics event that names
 * both endpoint paths.
 */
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
import app.util.OtpUsecaseCodes
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.LinkedAccount
import com.galbenia.jazzworld.usecase.switchnumber.modelclass.request.DeleteNumberRequest
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper

object DeleteNumberAPI {
    /**
     * Returns at once. The outcome arrives later through exactly one listener call, or none in the
     * success branch with no data and in the 417 branch with no valid description.
     */
    fun DeleteNumberAPI(
        context: Context,
        callingScreenName: String,
        listener: DeleteNumberListener
    ) {

        // With no connectivity the request is never built, and the listener gets the localized
        // no-connectivity message synchronously on the calling thread.
        if (!Tools.isNetworkConnected(context))
            listener.onDeleteNumberListenerFailure(context.getString(R.string.error_msg_no_connectivity))
        else{
            // With no user data the msisdn becomes an empty string and the request is still sent.
            var deleteNumberRequest = DeleteNumberRequest(msisdn = DataManager.instance.userData?.msisdn?:"")
            // Declared outside the branch because the success callback reads it to verify the
            // response hash. It stays empty when the other endpoint is used.
            var timeStamp = ""

            val requestApi = if (Tools.checkCallMono()) {
                val requestHeaders: RequestHeadersMSA = RequestHeaderProvider.instance.getRequestHeaders(context)
                requestHeaders.usecaseid = OtpUsecaseCodes.toOtpCode(GenerateOTPApi.REQUEST_OTP_ADD_NUMBER)
                deleteNumberRequest.requestHeaders = requestHeaders
                timeStamp = System.currentTimeMillis().toString()
                deleteNumberRequest.timeStamp = timeStamp
                // The JSON string and the hash are both taken from the fully populated request.
                // They must be computed before the object is replaced below, or they would cover
                // an empty request.
                val requestString = Tools.toJsonString(deleteNumberRequest)
                val requestConfig = Tools.createRequestHash(deleteNumberRequest, deleteNumberRequest.timeStamp.toString())
                // The body actually sent holds only requestConfig and requestString. The msisdn,
                // headers and timestamp travel solely inside the serialized string.
                deleteNumberRequest = DeleteNumberRequest()
                deleteNumberRequest.requestConfig = requestConfig
                deleteNumberRequest.requestString = requestString
                "https://selfcare-msa-prod.example/onboarding/deletechildnumber"
            } else
                "https://apps.example:8243/ecare/1.0.0/deletenumber"

            // A fresh client instance is obtained for every call.
            val apiService = ApiClient.getNewApiClientInstance().getServerAPI()
            apiService.getDeleteNumber(requestApi,deleteNumberRequest)
                .compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
                    // The network call runs on the io scheduler and both callbacks run on the
                    // Android main thread, so listener methods may touch UI.
                    override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> =
                        upstream.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                })
                .subscribe(
                    { result ->
                        val responseString = result.string()
                        // The `!!` throws if the body parses to null. An exception thrown inside
                        // this lambda is routed by RxJava to the error consumer below, which falls
                        // into its non-HTTP branch.
                        val responseModel = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(AddNumberResponse::class.java).fromJson(responseString)!!

                        // Both code fields are passed in and Tools picks which one to log. The raw
                        // fields, not this value, drive the success test further down.
                        val resultCode = Tools.selectResultOrResponseCode(resultCode = responseModel.resultCode, responseCode = responseModel.responseCode)
                        val resultDesc = Tools.firstNonEmpty(responseModel.msg,responseModel.responseDesc)
                        if(Tools.checkCallMono()){
                            // Errors claimed by ApiErrorHandler are presented by it. The listener
                            // receives an empty string so the caller gets a failure without a
                            // second message.
                            if (ApiErrorHandler.shouldHandleError(responseModel.resultCode, responseModel.responseCode)) {
                                ApiErrorHandler.handleError(context, responseModel.resultCode, responseModel.responseCode,Tools.firstNonEmpty(responseModel.msg,responseModel.responseDesc))
                                listener.onDeleteNumberListenerFailure("")
                                LogEvents.logEventRequestAPICall(resultCode, AnalyticsValues.userType(), resultDesc,
                                    callingScreenName, AnalyticsValues.mode(), "onboarding/deletechildnumber", "ecare/1.0.0/deletenumber", "")
                                return@subscribe
                            }
                            // The raw response text is checked against the timestamp sent with the
                            // request. On mismatch a network toast is shown and "444" is logged
                            // with the default error code.
                            if(!Tools.verifyResponseHash(responseString, timeStamp)){
                                ToastHelper.showToast(context, context.getString(R.string.error_msg_network))
                                listener.onDeleteNumberListenerFailure("")
                                LogEvents.logEventRequestAPICall("444", AnalyticsValues.userType(), ErrorCodes.getDefaultCode(),
                                    callingScreenName, AnalyticsValues.mode(), "onboarding/deletechildnumber", "ecare/1.0.0/deletenumber", "")
                                return@subscribe
                            }
                            // On this endpoint the payload arrives as a JSON string in dataString
                            // and is decoded into LinkedAccount before the shared success check
                            // reads data.
                            if(Tools.isValidValue(responseModel.dataString)) {
                                responseModel.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LinkedAccount::class.java).fromJson(responseModel.dataString)!!
                            }
                        }

                        if (Tools.isSuccessResponse(responseModel.resultCode, responseModel.responseCode)) {
                            // The listener is told of success only when data is non-null.
                            // Otherwise neither listener method fires, though the event below is
                            // still logged.
                            responseModel?.data?.let {
                                // Decryption runs before the linked list is stored, so DataManager
                                // receives decrypted names, dates of birth and locations.
                                decryptingUserData(responseModel)
                                if(responseModel?.data?.linkedAccounts!=null)
                                    responseModel?.data?.linkedAccounts?.let { DataManager.instance.updatedLinkedListofAddNumber(context, it) }
                                //updating sub_token
                                if (Tools.isValidValue(responseModel?.subtoken)) DataManager.instance.updateSubToken(context, responseModel?.subtoken!!)
                                listener.onDeleteNumberListenerSuccess("00")
                            }
                            LogEvents.logEventRequestAPICall(resultCode, AnalyticsValues.userTypeTwo(), AnalyticsValues.loginType(),
                                callingScreenName, AnalyticsValues.mode(), "onboarding/deletechildnumber", "ecare/1.0.0/deletenumber", "")
                        } else { //Any kind of error except success
                            // Failures that ApiErrorHandler did not claim reach the caller with
                            // the server's msg, or responseDesc when msg is empty.
                            listener.onDeleteNumberListenerFailure(Tools.firstNonEmpty(responseModel.msg,responseModel.responseDesc))
                            LogEvents.logEventRequestAPICall(resultCode, AnalyticsValues.userType(), resultDesc,
                                callingScreenName, AnalyticsValues.mode(), "onboarding/deletechildnumber", "ecare/1.0.0/deletenumber", "")
                        }
                    },
                    {
                        if (it != null) {
                            try {
                                // A 417 carries a structured error body, parsed here with Gson. If
                                // its responseDesc fails Tools.isValidValue, only the log line
                                // runs and the listener is not called.
                                if(it is HttpException && it.code() == 417) {
                                    val responseType = object : TypeToken<AddNumberResponse>() {}.type
                                    val errorResponse: AddNumberResponse? =
                                        Gson().fromJson(
                                            it.response()?.errorBody()?.charStream(),
                                            responseType
                                        )

                                    if (Tools.isValidValue(errorResponse?.responseDesc))
                                        listener.onDeleteNumberListenerFailure(errorResponse?.responseDesc!!)
                                    LogEvents.logEventRequestAPICall(it.code().toString(), AnalyticsValues.userType(), errorResponse?.responseDesc,
                                        callingScreenName, AnalyticsValues.mode(), "onboarding/deletechildnumber", "ecare/1.0.0/deletenumber", "")
                                }
                                else if(it is HttpException){
                                    // Other HTTP errors show the generic network message with the
                                    // status code appended through the error_code_foramt string.
                                    listener.onDeleteNumberListenerFailure(
                                        context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, it.code())
                                    )
                                    LogEvents.logEventRequestAPICall(it.code().toString(), AnalyticsValues.userType(), it.message.toString(),
                                        callingScreenName, AnalyticsValues.mode(), "onboarding/deletechildnumber", "ecare/1.0.0/deletenumber", "")
                                }
                                else {
                                    // Non-HTTP failures, such as I/O errors or the parse failure
                                    // above, show the generic message and are logged under "404".
                                    listener.onDeleteNumberListenerFailure(context.getString(R.string.error_msg_network))
                                    LogEvents.logEventRequestAPICall("404", AnalyticsValues.userType(), it.message.toString(),
                                        callingScreenName, AnalyticsValues.mode(), "onboarding/deletechildnumber", "ecare/1.0.0/deletenumber", "")
                                }
                            } catch (e: Exception) {
                                // Reached if handling the error itself throws, for example while
                                // parsing the 417 body. The same generic failure is reported.
                                listener.onDeleteNumberListenerFailure(context.getString(R.string.error_msg_network))
                                LogEvents.logEventRequestAPICall("404", AnalyticsValues.userType(), context.getString(R.string.error_msg_network),
                                    callingScreenName, AnalyticsValues.mode(), "onboarding/deletechildnumber", "ecare/1.0.0/deletenumber", "")
                            }
                        }
                    }
                )
        }
    }


    /**
     * Success always carries "00" from this class. Failure carries a displayable message, or an
     * empty string when a message was already shown elsewhere.
     */
    interface DeleteNumberListener{
        fun onDeleteNumberListenerSuccess(result: String)
        fun onDeleteNumberListenerFailure(errorCode: String)
    }

    /**
     * Mutates the linked accounts of the given response in place and returns nothing. Each of
     * name, dob and location is decrypted with the user-model key only if it passes
     * Tools.isValidValue and contains AppConstants.encryptedMarker(). A field whose decryption
     * result fails that check keeps its encrypted value, so a failed decryption never blanks a
     * field. A null or empty list is skipped entirely.
     */
    private fun decryptingUserData(result: AddNumberResponse) {
        val dataItems = result?.data?.linkedAccounts
        if(dataItems!=null && dataItems.isNotEmpty() && dataItems.size > 0){
            for(i in 0 until dataItems.size) {
                if (Tools.isValidValue(dataItems[i].name) && dataItems[i].name!!.contains(AppConstants.encryptedMarker())) {
                    val decryptedData = EncryptionServices.decrypt(dataItems[i].name!!, DataManager.getInstance().keyUserModel())
                    if(Tools.isValidValue(decryptedData))
                        dataItems[i].name = decryptedData
                }
                if (Tools.isValidValue(dataItems[i].dob) && dataItems[i].dob!!.contains(AppConstants.encryptedMarker())) {
                    val decryptedData = EncryptionServices.decrypt(dataItems[i].dob!!, DataManager.getInstance().keyUserModel())
                    if(Tools.isValidValue(decryptedData))
                        dataItems[i].dob = decryptedData
                }
                if (Tools.isValidValue(dataItems[i].location) && dataItems[i].location!!.contains(AppConstants.encryptedMarker())) {
                    val decryptedData = EncryptionServices.decrypt(dataItems[i].location!!, DataManager.getInstance().keyUserModel())
                    if(Tools.isValidValue(decryptedData))
                        dataItems[i].location = decryptedData
                }
            }
        }
    }
}
