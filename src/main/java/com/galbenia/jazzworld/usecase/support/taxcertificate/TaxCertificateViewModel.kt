/*
 * Backs a tax certificate screen with two network calls: one loads the list of tax years, with a
 * cache fallback, and one downloads the certificate for a chosen year. Results go out through
 * taxYears, taxBytes and errorText, and isLoading tracks the request in flight. Both calls follow
 * the same path. When Tools.checkCallMono() is true, the inner request is serialized and hashed
 * with a timestamp, wrapped in a new object and sent to the alternate endpoint. That same
 * timestamp later verifies the response hash before any nested dataString is decoded. Both calls
 * share the disposable field: a new call moves the previous subscription into previousDisposables,
 * and onCleared disposes both.
 */
package com.galbenia.jazzworld.usecase.support.taxcertificate

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.LoginMessages
import com.galbenia.jazzworld.appmodels.taxcertificate.Data
import com.galbenia.jazzworld.appmodels.taxcertificate.TaxCertificateRequest
import com.galbenia.jazzworld.appmodels.taxcertificate.TaxCertificateResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear.TaxYearResponse
import com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear.Data as TaxYearData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools

import com.squareup.moshi.Moshi

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

import okhttp3.ResponseBody

import org.jetbrains.anko.doAsync

import retrofit2.HttpException

import messages.ErrorCodes
import messages.ToastHelper

import errorhandling.ApiErrorHandler
import com.galbenia.jazzworld.data.network.ApiClient
import io.reactivex.rxjava3.schedulers.Schedulers
import app.util.AppUtils
import cache.CacheManager
import cache.CachePolicy

/**
 * Extends AndroidViewModel so that getApplication() can supply a context for the network checks
 * and the cache. The Activity or Context passed into each method is captured by the subscribe
 * callbacks and used for dialogs, toasts and string lookups.
 */
class TaxCertificateViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Holds the most recent subscription from either method. It is lateinit, so every use first
     * checks isInitialized.
     */
    lateinit var disposable: Disposable
    /**
     * Starting a new call does not cancel the older subscription; it is parked here. The older
     * response can still arrive and update the LiveData, and all parked subscriptions are disposed
     * together in onCleared.
     */
    private val previousDisposables = CompositeDisposable()

    /**
     * Set only from a successful certificate response whose data.taxBytes is non-null; failures
     * never clear it.
     */
    val taxBytes = MutableLiveData<String>()
    /**
     * Filled either from a fresh or stale cache entry or from a successful network response, so
     * observers may receive it twice in one load.
     */
    val taxYears = MutableLiveData<TaxYearResponse>()
    val errorText = MutableLiveData<String>()
    /**
     * Set true just before a request is sent and false as the first step of both the success and
     * error callbacks, including the early-return branches.
     */
    val isLoading = ObservableField<Boolean>()

    /*this function is used to get tax year from api*/
    fun loadTaxYears(context: Context){
        // The cache entry is read once, before the connectivity check, and kept as a snapshot. The
        // callbacks fall back to this snapshot, not to whatever a later save writes.
        val cacheData = AtomicReference(CacheManager.load(getApplication(),TaxYearResponse::class.java, "key_tax_certificate_year",CachePolicy.getDefaultPolicy(),0L))
        if (Tools.isNetworkConnected(getApplication())) {

            val cachedYears = cacheData.get()
            // A cache entry that is still within its valid time short-circuits the call: no
            // request is made and isLoading is never touched.
            if (cachedYears != null && cachedYears.isValidTime && cachedYears.data != null) {
                this.taxYears.value = cachedYears.data as TaxYearResponse
            } else {
                // A stale entry with data is shown at once, then the network call below replaces
                // it on success.
                if (cachedYears != null && cachedYears.data != null) {
                    this.taxYears.value = cachedYears.data as TaxYearResponse
                }

                isLoading.set(true)

                // The plain endpoint receives this object as is; the branch below replaces it with
                // an outer wrapper.
                var msaRootRequest: MsaRootRequest? = MsaRootRequest(null)
                // The same timestamp string feeds the request hash and, inside the callback, the
                // response hash check, so both must use this one value.
                val dateTimeStamp = System.currentTimeMillis().toString()
                var url = "https://apps.example:8243/selfservice/1.0.0/taxcertificateyears"

                if (Tools.checkCallMono()) {

                    // Headers and the timestamp are set before serializing, so they are part of
                    // both jsonRequestString and the hash.
                    msaRootRequest?.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                    msaRootRequest?.timeStamp = dateTimeStamp

                    val jsonRequestString = Tools.toJsonString(msaRootRequest)
                    val encryptedRequestConfig = Tools.createRequestHash(msaRootRequest, msaRootRequest?.timeStamp.toString())

                    // The wrapper sent to the alternate endpoint carries only the hash config and
                    // the serialized inner request.
                    msaRootRequest = MsaRootRequest()
                    msaRootRequest.requestConfig = encryptedRequestConfig
                    msaRootRequest.requestString = jsonRequestString
                    url = "https://msa.example/utilities/taxcertificateyears"
                }

                val requestBody = msaRootRequest

                if (::disposable.isInitialized) previousDisposables.add(disposable)
                // requestBody is non-null here because both branches assign a constructed object.
                disposable = ApiClient.getNewApiClientInstance().serverAPI.getTaxCertificatesYear(url, requestBody!!)
                    .compose { upstream ->
                        upstream.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    }
                    .subscribe(
                        { it ->
                            isLoading.set(false)

                            // The body can be read only once, so the raw string is kept both for
                            // Moshi parsing and for the response hash check.
                            val responseString = it.string()
                            // If Moshi returns null for the body, the non-null assertion throws
                            // inside this success callback.
                            val response = AppUtils.mMoshiWithAdapter.adapter(TaxYearResponse::class.java).fromJson(responseString)!!

                            // The log action type and message are computed up front because the
                            // handled-error, success and failure branches all log them.
                            val logActionType = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
                            val logMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)

                            if (Tools.checkCallMono()) {

                                // A handled error is dispatched to ApiErrorHandler and the
                                // callback returns early; taxYears is not updated and the cached
                                // snapshot is not applied.
                                if (ApiErrorHandler.isHandledError(response.resultCode, response.responseCode)) {
                                    ApiErrorHandler.handleError(context, response.resultCode, response.responseCode, Tools.firstNonEmpty(response.msg, response.responseDesc))
                                    LogEvents.logApiRequest(logActionType, AnalyticsValues.sourceName(), logMessage, AnalyticsEvents.eventName(), AnalyticsValues.yearsScreenName(), "utilities/taxcertificateyears", "selfservice/1.0.0/taxcertificateyears", "")
                                    return@subscribe
                                }

                                // On a hash mismatch only a toast is shown and the event is logged
                                // with code "444"; neither errorText nor taxYears changes.
                                if (!Tools.verifyResponseHash(responseString, dateTimeStamp)) {
                                    ToastHelper.show(context, context.getString(R.string.error_msg_network))
                                    LogEvents.logApiRequest("444", AnalyticsValues.sourceName(), ErrorCodes.invalidResponseHash(), AnalyticsEvents.eventName(), AnalyticsValues.yearsScreenName(), "utilities/taxcertificateyears", "selfservice/1.0.0/taxcertificateyears", "")
                                    return@subscribe
                                }

                                // In this mode the payload arrives as a JSON string and is decoded
                                // into data here; when the string is not valid, data keeps
                                // whatever the outer parse produced.
                                if (Tools.isValidValue(response.dataString)) {
                                    val dataString = response.dataString
                                    response.data = (if (dataString != null) AppUtils.mMoshiWithAdapter.adapter(TaxYearData::class.java).fromJson(dataString)!! else null) as TaxYearData

                                }
                            }

                            if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                                this.taxYears.value = response

                                if (response.data != null) {
                                    if (Tools.isValidValue(response.data?.taxCertificateYears)) {
                                        // The response is cached only when data exists and
                                        // Tools.isValidValue accepts its year list, yet taxYears
                                        // above is set either way.
                                        CacheManager.save(getApplication(),response,TaxYearResponse::class.java,"key_tax_certificate_year")
                                    }
                                }

                                LogEvents.logApiRequest(logActionType, AnalyticsValues.successSource(), AnalyticsValues.successMessage(), AnalyticsEvents.eventName(), AnalyticsValues.yearsScreenName(), "utilities/taxcertificateyears", "selfservice/1.0.0/taxcertificateyears", "")
                            } else {
                                // On a failure result, cached data wins over the error message, so
                                // errorText is posted only when the snapshot has no data.
                                val cached = cacheData.get()
                                if (cached != null && cached.data != null) {
                                    this.taxYears.value = cached.data as TaxYearResponse
                                } else {
                                    this.errorText.postValue(Tools.firstNonEmpty(response.msg, response.responseDesc))
                                }

                                LogEvents.logApiRequest(logActionType, AnalyticsValues.sourceName(), logMessage, AnalyticsEvents.eventName(), AnalyticsValues.yearsScreenName(), "utilities/taxcertificateyears", "selfservice/1.0.0/taxcertificateyears", "")
                            }

                        }, {
                            // Failed subscriptions, such as HTTP errors, end up here; cached data
                            // again takes precedence over any error message.
                            isLoading.set(false)

                            try {

                                val cached = cacheData.get()
                                if (cached != null && cached.data != null) {
                                    this.taxYears.value = cached.data as TaxYearResponse
                                } else if (it != null) {

                                    // A 417 carries a JSON error body, parsed with Gson from the
                                    // error stream. Its responseDesc is shown only if valid;
                                    // otherwise the failure is only logged.
                                    if (it is HttpException && it.code() == 417) {

                                        val errorResponseType = object : TypeToken<TaxYearResponse?>() {}.type

                                        val errorResponse = Gson().fromJson<TaxYearResponse>(it.response()?.errorBody()?.charStream(), errorResponseType)

                                        if (Tools.isValidValue(errorResponse?.responseDesc)) {
                                            errorText.postValue(errorResponse?.responseDesc)
                                        }

                                        LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.sourceName(), errorResponse?.responseDesc ?: null, AnalyticsEvents.eventName(), AnalyticsValues.yearsScreenName(), "utilities/taxcertificateyears", "selfservice/1.0.0/taxcertificateyears", "")

                                    } else if (it is HttpException) {
                                        // Any other HTTP status shows the generic network message
                                        // plus the formatted status code, for example the message
                                        // followed by the text for code 500.
                                        errorText.postValue(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, it.code()))

                                        LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.sourceName(), it.message.toString(), AnalyticsEvents.eventName(), AnalyticsValues.yearsScreenName(), "utilities/taxcertificateyears", "selfservice/1.0.0/taxcertificateyears", "")

                                    } else {
                                        // Non-HTTP failures, such as connectivity exceptions, are
                                        // logged with the code "404" whatever their actual cause.
                                        errorText.postValue(context.getString(R.string.error_msg_network))

                                        LogEvents.logApiRequest("404", AnalyticsValues.sourceName(), it.message.toString(), AnalyticsEvents.eventName(), AnalyticsValues.yearsScreenName(), "utilities/taxcertificateyears", "selfservice/1.0.0/taxcertificateyears", "")

                                    }
                                }

                            } catch (exception: java.lang.Exception) {
                                // Reached if anything in the error handling throws, for example
                                // the Gson parse of a malformed 417 body, so the user still gets a
                                // message.
                                errorText.postValue(context.getString(R.string.error_msg_network))

                                LogEvents.logApiRequest("404", AnalyticsValues.sourceName(), context.getString(R.string.error_msg_network), AnalyticsEvents.eventName(), AnalyticsValues.yearsScreenName(), "utilities/taxcertificateyears", "selfservice/1.0.0/taxcertificateyears", "")

                            }
                        })
            }
        } else {
            // Offline, cached data is used even when it is past its valid time; only an empty
            // cache leads to the network error key.
            val cachedYears = cacheData.get()
            if (cachedYears != null && cachedYears.data != null) {
                this.taxYears.value = cachedYears.data as TaxYearResponse
            } else {
                errorText.postValue(AppConstants.networkErrorKey())
            }
        }
    }

    /*this function fetches the tax certificate for the selected year*/
    fun fetchTaxCertificate(context: Activity, selectedYear: String, paramVO: String?) {

        if (Tools.isNetworkConnected(getApplication())) {

            // Users with a non-Jazz login get only a confirmation dialog; no request is made and
            // isLoading stays unchanged.
            if (DataManager.getInstance().isNonJazzLogin()) {

                Tools.showConfirmDialog(context, LoginMessages.nonJazzLoginMessage(), false)
            } else {
                // Missing user data is replaced with empty strings so that the request constructor
                // always receives non-null type and network values.
                var userId = DataManager.getInstance().userData?.network
                var userType = DataManager.getInstance().userData?.type

                if (userId == null) {
                    userId = ""
                }

                if (userType == null) {
                    userType = ""
                }

                isLoading.set(true)
                // Holds the year, user type, network and paramVO; the plain endpoint receives it
                // unchanged.
                var request: TaxCertificateRequest? = TaxCertificateRequest(selectedYear, userType, userId, paramVO)
                val dateTime = System.currentTimeMillis().toString()
                var url = "https://apps.example:8243/selfservice/1.0.0/taxcertificate"

                if (Tools.checkCallMono()) {

                    // Type and network are cleared and headers plus the timestamp added before
                    // serializing, so the serialized string and hash carry headers instead of
                    // those two fields.
                    request!!.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                    request.type = null
                    request.network = null
                    request.timeStamp = dateTime

                    val jsonRequestString = Tools.toJsonString(request)
                    val encryptedRequestConfig = Tools.createRequestHash(request, request.timeStamp.toString())


                    // As with the years call, the outbound wrapper holds only the hash config and
                    // the serialized inner request.
                    request = TaxCertificateRequest()
                    request.requestConfig = encryptedRequestConfig
                    request.requestString = jsonRequestString
                    url = "https://msa.example/utilities/taxcertificate"
                }

                // Shares the disposable field with loadTaxYears, so starting a download parks a
                // still-running years subscription, and the reverse.
                if (::disposable.isInitialized) previousDisposables.add(disposable)
                disposable = ApiClient.getNewApiClientInstance().serverAPI.getTaxCertificate(url, request!!)
                    .compose { upstream ->
                        upstream.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    }
                    .subscribe({ it ->
                        isLoading.set(false)

                        // Read once and reused for both parsing and hash verification, as in
                        // loadTaxYears.
                        val responseString = it.string()
                        val response = AppUtils.mMoshiWithAdapter.adapter(TaxCertificateResponse::class.java).fromJson(responseString)!!

                        val logActionType = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
                        val logMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)

                        if (Tools.checkCallMono()) {

                            // A handled error returns early without posting errorText or logging a
                            // download event.
                            if (ApiErrorHandler.isHandledError(response.resultCode, response.responseCode)) {
                                ApiErrorHandler.handleError(context, response.resultCode, response.responseCode, Tools.firstNonEmpty(response.msg, response.responseDesc))
                                LogEvents.logApiRequest(logActionType, AnalyticsValues.sourceName(), logMessage, AnalyticsEvents.eventName(), AnalyticsValues.screenName(), "utilities/taxcertificate", "selfservice/1.0.0/taxcertificate", "")
                                return@subscribe
                            }

                            // A hash mismatch shows a toast and logs "444" but records no download
                            // event.
                            if (!Tools.verifyResponseHash(responseString, dateTime)) {
                                ToastHelper.show(context, context.getString(R.string.error_msg_network))
                                LogEvents.logApiRequest("444", AnalyticsValues.sourceName(), ErrorCodes.invalidResponseHash(), AnalyticsEvents.eventName(), AnalyticsValues.screenName(), "utilities/taxcertificate", "selfservice/1.0.0/taxcertificate", "")
                                return@subscribe
                            }

                            // Decodes the nested certificate data from its JSON string when
                            // present.
                            if (Tools.isValidValue(response.dataString)) {
                                val dataString = response.dataString
                                response.data = (if (dataString != null) AppUtils.mMoshiWithAdapter.adapter(Data::class.java).fromJson(dataString)!! else null) as Data
                            }
                        }

                        if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {

                            // taxBytes is posted only when the certificate bytes are present, but
                            // the download is still logged as a success when they are absent.
                            if (response.data != null && response.data?.taxBytes != null) {
                                this.taxBytes.value = response.data?.taxBytes
                            }

                            logDownloadEvent("True", "Success", selectedYear)

                            LogEvents.logApiRequest(logActionType, AnalyticsValues.successSource(), AnalyticsValues.successMessage(), AnalyticsEvents.eventName(), AnalyticsValues.screenName(), "utilities/taxcertificate", "selfservice/1.0.0/taxcertificate", "")
                        } else {
                            // When both msg and responseDesc are empty, firstNonEmpty can yield
                            // null; in that case nothing is posted and nothing is logged for this
                            // failure.
                            val errorMessage = Tools.firstNonEmpty(response.msg, response.responseDesc)

                            if (errorMessage != null) {
                                errorText.postValue(errorMessage)
                                logDownloadEvent("False", errorMessage, selectedYear)

                                LogEvents.logApiRequest(logActionType, AnalyticsValues.sourceName(), logMessage, AnalyticsEvents.eventName(), AnalyticsValues.screenName(), "utilities/taxcertificate", "selfservice/1.0.0/taxcertificate", "")
                            }
                        }
                    }, {
                        // Unlike the years call there is no cached value to fall back on, so every
                        // branch below either posts an error or only logs.
                        isLoading.set(false)

                        try {

                            if (it != null) {
                                // For a 417, the download event is logged only when the error body
                                // has a valid responseDesc, and that description becomes the
                                // failure reason.
                                if (it is HttpException && it.code() == 417) {

                                    val errorResponseType = object : TypeToken<TaxCertificateResponse?>() {}.type

                                    val errorResponse = Gson().fromJson<TaxCertificateResponse>(it.response()?.errorBody()?.charStream(), errorResponseType)

                                    if (Tools.isValidValue(errorResponse?.responseDesc)) {
                                        errorText.postValue(errorResponse?.responseDesc)
                                        logDownloadEvent("False", errorResponse?.responseDesc, selectedYear)
                                    }

                                    LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.sourceName(), errorResponse?.responseDesc ?: null, AnalyticsEvents.eventName(), AnalyticsValues.screenName(), "utilities/taxcertificate", "selfservice/1.0.0/taxcertificate", "")

                                } else if (it is HttpException) {
                                    // Other HTTP statuses show the message with the status code;
                                    // this branch records no download analytics event.
                                    errorText.postValue(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, it.code()))

                                    LogEvents.logApiRequest(it.code().toString(), AnalyticsValues.sourceName(), it.message.toString(), AnalyticsEvents.eventName(), AnalyticsValues.screenName(), "utilities/taxcertificate", "selfservice/1.0.0/taxcertificate", "")

                                } else {
                                    // Non-HTTP failures log a failed download with the generic
                                    // network message and an API event with code "404".
                                    errorText.postValue(context.getString(R.string.error_msg_network))
                                    logDownloadEvent("False", context.getString(R.string.error_msg_network), selectedYear)

                                    LogEvents.logApiRequest("404", AnalyticsValues.sourceName(), it.message.toString(), AnalyticsEvents.eventName(), AnalyticsValues.screenName(), "utilities/taxcertificate", "selfservice/1.0.0/taxcertificate", "")

                                }
                            }
                        } catch (exception: java.lang.Exception) {
                            // Covers exceptions thrown while handling the error, for example from
                            // parsing the 417 body.
                            errorText.postValue(context.getString(R.string.error_msg_network))
                            logDownloadEvent("False", context.getString(R.string.error_msg_network), selectedYear)

                            LogEvents.logApiRequest("404", AnalyticsValues.sourceName(), context.getString(R.string.error_msg_network), AnalyticsEvents.eventName(), AnalyticsValues.screenName(), "utilities/taxcertificate", "selfservice/1.0.0/taxcertificate", "")

                        }
                    })
            }
        } else {
            // Offline, no request is made and only the network error key is posted.
            errorText.postValue(AppConstants.networkErrorKey())
        }
    }

    /*logs the tax certificate download analytics event*/
    fun logDownloadEvent(isSuccess: String?, failureReason: String?, selectedYear: String) {

        // Both strings must be non-null or nothing is logged. For example,
        // logDownloadEvent("True", "Success", selectedYear) builds a map with "True" under the
        // success key, "Success" under the failure key and selectedYear under the year key.
        if (isSuccess != null && failureReason != null) {
            val map = HashMap<String, String>()
            map.put(AnalyticsKeys.successKey(), isSuccess)
            map.put(AnalyticsKeys.failureKey(), failureReason)
            map.put(AnalyticsKeys.yearKey(), selectedYear)
            try {
                // The event is sent from a background task via doAsync; any exception while
                // scheduling it is swallowed, so analytics never interrupts the download flow.
                doAsync(task = TaxCertificateViewModelLogEventDownloadTaxCertificateClosure(map))
            } catch (exception: Exception) {

            }
        }
    }

    /**
     * Disposes both the latest subscription and every parked one, so no callback runs after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        if (::disposable.isInitialized) disposable.dispose()
        previousDisposables.dispose()
        super.onCleared()
    }
}
