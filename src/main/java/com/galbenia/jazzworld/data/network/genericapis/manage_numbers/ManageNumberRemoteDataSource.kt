/*
 * Deletes a linked child number through the backend and reports the outcome to a
 * DeleteNumberListners callback. requestDeleteNumberAPI builds the request, which is wrapped and
 * signed when MSA is enabled. The timestamp used to sign it is reused later to verify the response
 * hash. It sends the request through Retrofit and RxJava, parses the raw body with Moshi, and
 * passes the result through msaResponseHashMatch. On a special result code, the linked accounts
 * are decrypted field by field, stored in DataManager with any new sub-token, and logged to
 * analytics; other outcomes call onDeleteFailed. Transport errors go to onApiLoadFailed, which
 * reads 417 error bodies with Gson.
 */
package com.galbenia.jazzworld.data.network.genericapis.manage_numbers

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppLogger
import app.util.AppUtils
import app.util.OtpUsecaseCodes
import app.util.applyIOSchedulers
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.LinkedAccount
import com.galbenia.jazzworld.usecase.switchnumber.modelclass.request.DeleteNumberRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import java.lang.reflect.Type
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The injected Context is used for connectivity checks, string resources, the device id and
 * DataManager storage.
 */
class ManageNumberRemoteDataSource @Inject
constructor(val context : Context) {


    @SuppressLint("CheckResult")
    fun requestDeleteNumberAPI(msisdn: String , listeners: DeleteNumberListners){
        // When there is no network, no request is sent and the listener gets the no-connectivity
        // message at once.
        if(AppUtils.isNetworkAvailable(context)) {

            // The same timestamp goes into the signed request and into the response hash check, so
            // both steps must share this one value.
            val timeStamp = System.currentTimeMillis().toString()
            // The two paths handed to resolveEndpoint are the same two strings repeated in every
            // analytics event in this class.
            val controllerUrl = ApiHelper.resolveEndpoint("jazzecare/1.0.0/deletenumber", "onboarding/deletechildnumber")
            val endPointUrl = controllerUrl
            val deleteNumberRequest = createDeleteNumberRequest(msisdn,timeStamp)

            // The raw ResponseBody is requested so that the exact JSON text can be used for hash
            // verification as well as for parsing.
            ApiClient.getNewApiClientInstance().serverAPI.getDeleteNumber(endPointUrl,deleteNumberRequest)
                .compose(applyIOSchedulers<ResponseBody>())
                .subscribe({ result: ResponseBody ->
                    val responseString = result.string()
                    // Any parse failure yields null, so the later steps see null codes and
                    // messages instead of an exception.
                    val deleteNumberResponse: AddNumberResponse? = try
                    {Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(AddNumberResponse::class.java).fromJson(responseString)} catch (ex: Exception) { null}

                    // resultCode and errormsg merge the two code fields and the two message fields
                    // through AppUtils; they feed analytics and the failure message.
                    val resultCode = AppUtils.getResultCode(deleteNumberResponse?.resultCode, deleteNumberResponse?.responseCode)
                    val errormsg = AppUtils.getErrorMsg(deleteNumberResponse?.msg, deleteNumberResponse?.responseDesc)

                    // Returns true when MSA is off, or when the response is not a special code,
                    // its hash checks out against the same timestamp sent with the request, and
                    // dataString is non-empty. In every other case the user gets the generic
                    // network error.
                    if(msaResponseHashMatch(deleteNumberResponse,responseString, resultCode, errormsg,timeStamp)) {
                        // Only a special code counts as success; any other code goes to
                        // onDeleteFailed with the server message.
                        if(AppUtils.isSpecialCode(deleteNumberResponse?.resultCode,deleteNumberResponse?.responseCode)) {

                            // Decryption changes the response in place, so DataManager and the
                            // listener both receive the decrypted values wherever decryption
                            // returned a non-empty string.
                            decryptingUserLinkedList(deleteNumberResponse)

                            // When linkedAccounts is null, this whole block is skipped, leaving
                            // the stored list and the analytics property unchanged.
                            deleteNumberResponse?.data?.linkedAccounts?.let {
                                DataManager.getInstance().updatedLinkedListofAddNumber(context, it)

                                // Inside let the list is non-null, so this always reports size
                                // minus one, e.g. three linked accounts give "2".
                                val activeLine = if (deleteNumberResponse != null && deleteNumberResponse?.data != null && deleteNumberResponse?.data?.linkedAccounts != null) deleteNumberResponse?.data?.linkedAccounts!!.size - 1 else 0
                                AnalyticsTracker.setUserProperty(context,"Last_Account_Active_Numbers", activeLine.toString())
                            }

                            // The stored sub-token is replaced only when the response carries a
                            // non-empty one.
                            if(AppUtils.isNotEmptyString(deleteNumberResponse?.subtoken))
                                deleteNumberResponse?.subtoken?.let { DataManager.getInstance().updateSubToken(context, it) }

                            listeners.onDeleteSuccess(deleteNumberResponse)

                            AnalyticsLogger.logRequestEvent(resultCode,AnalyticsParams.successStatus(),AnalyticsParams.successMessage(),
                                AppConfig.eventContext(), AnalyticsParams.requestSource(), "onboarding/deletechildnumber",
                                "jazzecare/1.0.0/deletenumber","")
                        }
                        else {
                            // This is the same message as errormsg computed above; the listener is
                            // called before the analytics event.
                            listeners.onDeleteFailed(AppUtils.getErrorMsg(deleteNumberResponse?.msg, deleteNumberResponse?.responseDesc))

                            AnalyticsLogger.logRequestEvent(resultCode,AnalyticsParams.failureStatus(),errormsg,
                                AppConfig.eventContext(), AnalyticsParams.requestSource(), "onboarding/deletechildnumber",
                                "jazzecare/1.0.0/deletenumber","")
                        }

                    }else
                    {
                        // Reached for a special code or a hash mismatch under MSA, both already
                        // handled and logged inside the check, or for an empty dataString; the
                        // user sees only the generic network error.
                        listeners.onDeleteFailed(context.getString(R.string.error_msg_network))
                    }

                }, { error -> onApiLoadFailed(error,listeners) })
        }else
        {
            // The no-connectivity path logs no analytics event.
            listeners.onDeleteFailed(context.getString(R.string.error_msg_no_connectivity))
        }
    }


    // refrenceID is the caller's timestamp; it is embedded and signed only when MSA is enabled.
    private fun createDeleteNumberRequest(msisdn: String, refrenceID: String): DeleteNumberRequest {
        // This plain request, holding the msisdn and device id, is what gets sent when MSA is off.
        var deleteNumberRequest = DeleteNumberRequest(msisdn, AppUtils.getDeviceId(context))
        // With MSA enabled only the serialized request and its signature are sent
        if (AppUtils.isMsaEnabled()) {
            // Headers are refreshed from RootRequestHeaders, and usecaseid is then set from the
            // add-number OTP code.
            deleteNumberRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            deleteNumberRequest.requestHeaders?.run {
                usecaseid = OtpUsecaseCodes.toOtpCode(GenerateOTPApi.REQUEST_OTP_ADD_NUMBER)
            }
            deleteNumberRequest.timeStamp = refrenceID
            // Serialization happens after the headers and timestamp are set, so requestStr
            // includes them; the signature is computed over the same object, with the timestamp as
            // key input.
            val requestStr: String? = AppUtils.toJsonString(deleteNumberRequest)
            val signer = AppUtils.signPayload(deleteNumberRequest, deleteNumberRequest.timeStamp.toString())
            // A fresh empty request replaces the original, so only requestConfig and requestString
            // are sent, and the msisdn travels only inside the string.
            deleteNumberRequest = DeleteNumberRequest()
            deleteNumberRequest.requestConfig = signer
            deleteNumberRequest.requestString = requestStr
        }

        return deleteNumberRequest
    }

    // Visits every linked account by index and decrypts its name, date of birth and location; a
    // null or empty list does nothing.
    private fun decryptingUserLinkedList(deleteNumberResponse: AddNumberResponse?){

        if(deleteNumberResponse?.data?.linkedAccounts?.size !=null
            && deleteNumberResponse.data?.linkedAccounts?.size!! > 0){

            var indexLinkedAccount =0
            // The size is re-read on each pass; the decrypt helpers change field values only,
            // never the list length.
            while (indexLinkedAccount < deleteNumberResponse?.data?.linkedAccounts?.size!!) {
                decryptUserAccountName(deleteNumberResponse, indexLinkedAccount)
                decryptUserAccountDateOfBirth(deleteNumberResponse, indexLinkedAccount)
                decryptUserAccountLocation(deleteNumberResponse, indexLinkedAccount)
                indexLinkedAccount++
            }
        }

    }

    // Each decrypt helper follows the same rule: an empty field is skipped, and the field is
    // overwritten only with a non-empty decrypted result, otherwise the encrypted value stays. The
    // key comes from DataManager.keyUserModel().
    private fun decryptUserAccountName(deleteNumberResponse: AddNumberResponse?, indexLinkedAccount: Int) {
        if(AppUtils.isNotEmptyString(deleteNumberResponse?.data?.linkedAccounts?.get(indexLinkedAccount)?.name)) {
            var decryptedName = EncryptionServices.decrypt(deleteNumberResponse?.data?.linkedAccounts?.get(indexLinkedAccount)?.name!!, DataManager.getInstance().keyUserModel())
            if(AppUtils.isNotEmptyString(decryptedName)) {
                deleteNumberResponse?.data?.linkedAccounts?.get(indexLinkedAccount)?.name = decryptedName
            }
        }
    }

    // Same skip-and-overwrite rule as the name, applied to dob.
    private fun decryptUserAccountDateOfBirth(deleteNumberResponse: AddNumberResponse?, indexLinkedAccount: Int) {
        if(AppUtils.isNotEmptyString(deleteNumberResponse?.data?.linkedAccounts?.get(indexLinkedAccount)?.dob)) {
            val dobLine = deleteNumberResponse?.data?.linkedAccounts?.get(indexLinkedAccount)?.dob.toString()
            AppLogger.debug("TAG_ENCRYPTION", "decryptUserAccountDateOfBirth:$dobLine")
            var decryptedDOB = EncryptionServices.decrypt(
                deleteNumberResponse?.data?.linkedAccounts?.get(indexLinkedAccount)?.dob!!,
                DataManager.getInstance().keyUserModel()
            )

            if(AppUtils.isNotEmptyString(decryptedDOB)) {
                deleteNumberResponse?.data?.linkedAccounts?.get(indexLinkedAccount)?.dob = decryptedDOB
            }
        }
    }

    // Same skip-and-overwrite rule as the name, applied to location.
    private fun decryptUserAccountLocation(deleteNumberResponse: AddNumberResponse?, indexLinkedAccount: Int) {
        if(AppUtils.isNotEmptyString(deleteNumberResponse?.data?.linkedAccounts?.get(indexLinkedAccount)?.location)) {
            var decryptedLocation = EncryptionServices.decrypt(
                deleteNumberResponse?.data?.linkedAccounts?.get(indexLinkedAccount)?.location!!,
                DataManager.getInstance().keyUserModel()
            )

            if(AppUtils.isNotEmptyString(decryptedLocation)) {
                deleteNumberResponse?.data?.linkedAccounts?.get(indexLinkedAccount)?.location = decryptedLocation
            }
        }
    }

    // Turns a transport error from the Rx chain into one listener message and one analytics event.
    private fun onApiLoadFailed(error: Throwable, deleteNumberListners: DeleteNumberListners) {
        try {
            if (error is HttpException) {
                // A 417 response carries a JSON error body whose responseDesc is shown to the
                // user. When that description is empty the generic network message is shown.
                if (error?.code() == 417) {

                    // Gson reads the error body stream into an AddNumberResponse; if parsing
                    // throws, the catch below reports the generic network error.
                    val errorType: Type = object : TypeToken<AddNumberResponse>() {}.type
                    val addNumberResponse: AddNumberResponse? =
                        Gson().fromJson(error?.response()?.errorBody()?.charStream(), errorType)

                    if (AppUtils.isNotEmptyString(addNumberResponse?.responseDesc)) {
                        deleteNumberListners?.onDeleteFailed(addNumberResponse?.responseDesc!!)
                    } else {
                        deleteNumberListners?.onDeleteFailed(context.getString(R.string.error_msg_network))
                    }

                    // The logged message is the server description, which may be null here.
                    AnalyticsLogger.logRequestEvent(error.code().toString(),AnalyticsParams.failureStatus(),addNumberResponse?.responseDesc,
                        AppConfig.eventContext(), AnalyticsParams.requestSource(), "onboarding/deletechildnumber",
                        "jazzecare/1.0.0/deletenumber","")

                } else {
                    // For other HTTP codes, the formatted code is appended to the generic message,
                    // e.g. a 500 response adds its code through error_code_foramt.
                    deleteNumberListners?.onDeleteFailed(
                        context.getString(R.string.error_msg_network) +
                                context.getString(R.string.error_code_foramt, error?.code())
                    )

                    AnalyticsLogger.logRequestEvent(error.code().toString(),AnalyticsParams.failureStatus(),error.message.toString(),
                        AppConfig.eventContext(), AnalyticsParams.requestSource(), "onboarding/deletechildnumber",
                        "jazzecare/1.0.0/deletenumber","")
                }
            } else {
                // Errors that are not HTTP errors, such as I/O failures, get the generic message
                // and are logged with code "404".
                deleteNumberListners?.onDeleteFailed(context.getString(R.string.error_msg_network))

                AnalyticsLogger.logRequestEvent("404",
                    AnalyticsParams.failureStatus(),
                    error.message.toString(),
                    AppConfig.eventContext(),
                    AnalyticsParams.requestSource(),
                    "onboarding/deletechildnumber",
                    "jazzecare/1.0.0/deletenumber",
                    "")

            }
        } catch (ignored: Exception) {
            // Any exception thrown while handling the error ends here, with the generic message
            // and a "404" event.
            deleteNumberListners?.onDeleteFailed(context.getString(R.string.error_msg_network))

            AnalyticsLogger.logRequestEvent("404",
                AnalyticsParams.failureStatus(),
                context.getString(R.string.error_msg_network),
                AppConfig.eventContext(),
                AnalyticsParams.requestSource(),
                "onboarding/deletechildnumber",
                "jazzecare/1.0.0/deletenumber",
                "")
        }
    }

    /**
     * Handles special result codes and verifies the MSA response hash; on success parses the data string into the response
     */
    private fun msaResponseHashMatch(result: AddNumberResponse?, jsonStringResponse: String, responseCode:String?,errorMessage:String?,timeStamp: String?): Boolean {
        // When MSA is off, every check is skipped and the final line returns true.
        if (AppUtils.isMsaEnabled()) {
            // Special codes are passed to ApiSpecialCases for central handling, then logged;
            // returning false makes the caller show the generic error.
            if (ApiSpecialCases.isResultCodeMatch(result?.resultCode, result?.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context,
                    result?.resultCode,
                    result?.responseCode,
                    AppUtils.getErrorMsg(result?.msg, result?.responseDesc))
                AnalyticsLogger.logRequestEvent(
                    responseCode, AnalyticsParams.failureStatus(), errorMessage, AppConfig.eventContext(), AnalyticsParams.requestSource(), "onboarding/deletechildnumber",
                    "jazzecare/1.0.0/deletenumber", "")
                // Clearing data keeps any stale payload from reaching the caller.
                result?.data = null
                return false
            } else if (!AppUtils.isResponseHashValid(jsonStringResponse, timeStamp)) {
                // A hash mismatch means the body does not match the request timestamp; it is
                // reported through MsaAPIsResponseHandler and logged as "444".
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "444", AnalyticsParams.failureStatus(),
                    ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.eventContext(), AnalyticsParams.requestSource(), "onboarding/deletechildnumber",
                    "jazzecare/1.0.0/deletenumber", "")
                result?.data = null
                return false
            } else if (AppUtils.isNotEmptyString(result?.dataString)) {
                // dataString is parsed into a LinkedAccount and assigned to data. A parse failure
                // leaves data null but still returns true, so the caller goes on and skips the
                // linkedAccounts block.
                result?.data = try {  Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(LinkedAccount::class.java).fromJson(result?.dataString)  } catch (ex: Exception) {null}
                return true
            }
        }
        // Under MSA, reaching this line means dataString was empty, so the result is false; with
        // MSA off it is true.
        return !AppUtils.isMsaEnabled()
    }


}
