/*
 * Backs a card recharge screen: it checks a typed mobile number, requests card tokenization,
 * schedules a repeating payment, downloads a postpaid bill, loads quick recharge amounts through a
 * cache, and fetches recharge history. Results reach the UI only through the observable and
 * LiveData fields, and isLoading and errorText are shared by every flow, so whichever flow
 * finishes last decides what they show. Tokenization and recharge history run as Rx subscriptions
 * added to one CompositeDisposable, which onCleared empties. The other flows hand callback objects
 * to helper APIs. When Tools.checkCallMono() is true, both Rx requests switch URL and are sent
 * wrapped with a hash, and their responses are checked before success handling.
 */
package com.galbenia.jazzworld.usecase.recharge.creditDebitCard

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.appmodels.checknetwork.Data
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.request.RequestTokenizeCard
import com.galbenia.jazzworld.appmodels.recharge.request.RechargeHistoryRequest
import com.galbenia.jazzworld.appmodels.recharge.response.RechargeHistoryResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.DownloadPostPaidBillApi
import com.galbenia.jazzworld.network.genericapis.autopayment.RequestAddRepeatingPaymentAPi
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.network.genericapis.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import errorhandling.ApiErrorHandler

class CreditDebitCardViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts true from init, so the field reads as valid before any typing. After that it is false
     * only while Tools.isValidMobilePrefix rejects the current text.
     */
    val inputValid = ObservableField<Boolean>()
    /**
     * Starts true from init. After the first edit it is true only when the prefix is valid and the
     * length equals the current limit exactly.
     */
    val maxLengthReached = ObservableField<Boolean>()
    /**
     * Holds the length limit for the input. It starts at 14 and is refreshed from
     * Tools.getNumberLength() on every edit whose prefix is valid.
     */
    val maxLength=ObservableField<Int>()
    private val networkData = MutableLiveData<Data>()
    /**
     * Set true before tokenization, payment scheduling, bill download and uncached quick-amount
     * requests. The response and error handlers in this class set it back to false.
     */
    val isLoading = ObservableField<Boolean>()
    /**
     * Written with postValue throughout, so any thread may report. It carries a server message,
     * the generic network text or the no-internet text, depending on the path.
     */
    val errorText = MutableLiveData<String>()
    /**
     * False from init. It becomes true only when a tokenization attempt ends without success: an
     * exception while building the request, a non-success response, or an Rx error. A successful
     * tokenization leaves it unchanged.
     */
    val requestDone=MutableLiveData<Boolean>()
    /**
     * Receives the parsed response only when Tools.isSuccessResponse accepts its codes. For signed
     * calls it also holds data decoded from dataString.
     */
    val tokenizationResult = MutableLiveData<TokenizationResponse>()
    val repeatingPaymentResult = MutableLiveData<RepeatingPaymentActionResponse>()
    val downloadBillResult = MutableLiveData<DownloadPostpaidBillResponse>()
    val quickAmountResult = MutableLiveData<QuickAmountResponse?>()
    private var subscription: Disposable? = null
    /**
     * Holds both Rx subscriptions. onCleared empties it, which disposes any request still pending
     * so its handlers no longer run on a cleared view model.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }



    /**
     * Tools.setNumberLength(14) and maxLength both start at 14. onNumberChanged then reads the
     * limit back through Tools.getNumberLength() and keeps maxLength equal to it.
     */
    init {
        inputValid.set(true)
        maxLengthReached?.set(true)
        maxLength?.set(14)
        Tools.setNumberLength(14)
        requestDone.value = false

    }

    /**
     * Called with the whole current text on each change. An invalid prefix clears both flags. A
     * valid prefix marks the input valid and sets maxLengthReached only on an exact length match.
     * With a limit of 14, a 15-character number with a valid prefix leaves maxLengthReached false,
     * because the test is equality, not at least.
     */
    fun onNumberChanged(number: CharSequence) {
        if (Tools.isValidMobilePrefix(number)) {
            inputValid.set(true)
            maxLengthReached.set(false);
            maxLength?.set(Tools.getNumberLength())
                // For example, with the limit at 14, a 14-character number sets maxLengthReached
                // true, while 13 leaves it false.
                if (Tools.getNumberLength() == number.length) {
                    inputValid.set(true)
                    maxLengthReached.set(true)
                }
        } else {
            inputValid.set(false)
            maxLengthReached.set(false)
        }

    }


    /**
     * Hands the model and context to RequestAddRepeatingPaymentAPi, with a closure that holds this
     * view model, the model and the context. This method never resets isLoading, so any reset has
     * to come through that closure.
     */
    fun schedulePayment(modelClass: PaymentScheduleModel, context: Context) {
        isLoading.set(true)

        RequestAddRepeatingPaymentAPi.requestAddRepeatingPaymentSchedule(
            modelClass,
            context,
            CreditDebitCardViewModelRequestAddRepeatingPaymentScheduleClosure(this, modelClass, context)
        )

    }


    /**
     * Builds a tokenization request for the parent user's number and sends it. With no network
     * connection nothing happens: isLoading is not set, no error is posted, and requestDone keeps
     * its value.
     */
    fun tokenizeCard(context: Context) {

        try {

            var mobileNumber=DataManager.getInstance().getParentUserData()?.msisdn
            // The !! throws when there is no parent user. The catch below reports it, so no
            // request is sent and the failure is posted.
            mobileNumber=Tools.normalizeMsisdn(mobileNumber!!)

            if (Tools.isNetworkConnected(getApplication())) {
                isLoading.set(true)
                var requestData= RequestTokenizeCard(mobileNumber?:"")
                // Default endpoint, used when Tools.checkCallMono() is false.
                var tokenUrl = "https://apps.operator.example:8243/mobilecare/1.0.0/cctokenization"
                // Captured once and passed to both the request hash and handleTokenizationBody, so
                // the response check uses the same timestamp as the request.
                val stamp = System.currentTimeMillis().toString()
                if (Tools.checkCallMono()) {
                    // Signed request: the original request is serialized and sent with its hash
                    tokenUrl = "https://selfcare.operator.example/payment/get/cctoken"
                    requestData.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                    requestData.timeStamp = stamp
                    // Headers and timestamp are set before serializing and hashing, so both the
                    // string and the hash include them.
                    val requestString = Tools.toJsonString(requestData)
                    val requestConfig = Tools.createRequestHash(requestData, requestData.timeStamp.toString())
                    // The body actually sent is a new RequestTokenizeCard carrying only
                    // requestConfig and requestString. The number reaches the server inside the
                    // serialized string.
                    requestData = RequestTokenizeCard()
                    requestData.requestConfig = requestConfig
                    requestData.requestString = requestString
                }

                // Only the latest disposable is held in subscription. A later tokenizeCard or
                // fetchRechargeHistory call replaces the reference, and the earlier one is still
                // tracked in disposables.
                subscription = ApiClient.getNewApiClientInstance().getServerAPI().getCreditCardList(tokenUrl,requestData)
                    .compose(IoMainSchedulerTransformer())
                    .subscribe({
                        this.handleTokenizationBody(context, stamp, it)
                    }, {
                        this.handleTokenizationError(it)
                    }).also { disposables.add(it) }
            }
        } catch (e: Exception){
            // Catches failures thrown while reading the user, building or starting the request.
            // Network and HTTP failures arrive later at handleTokenizationError instead.
            e.printStackTrace()
            isLoading.set(false)
            errorText.postValue(AppConstants.getNetworkErrorText())
            requestDone.value = true
        }

    }

    /**
     * Parses the raw body with Moshi and clears isLoading first, so every return path below leaves
     * loading off. For signed calls it then runs three checks in order: server-handled error
     * codes, the response hash, and decoding of dataString. Both early returns leave
     * tokenizationResult and requestDone untouched.
     */
    private fun handleTokenizationBody(context: Context, stamp: String, body: ResponseBody) {
        isLoading.set(false)

        // The body is read once into json. The same text is used for parsing and for the hash
        // check, since an OkHttp body cannot be read twice.
        val json = body.string()
        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter(TokenizationResponse::class.java)
            .fromJson(json)!!
        // These two values are used only in the analytics logs. The branch decisions read
        // resultCode and responseCode directly.
        val topResultCode = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
        val topResponseDesc = Tools.firstNonEmpty(response.msg, response.responseDesc)

        if (Tools.checkCallMono()) {
            // Error codes that ApiErrorHandler recognizes are handed to it with the first
            // non-empty of msg and responseDesc. Processing stops before the hash check.
            if (ApiErrorHandler.isHandledError(response.resultCode, response.responseCode)) {
                ApiErrorHandler.handleError(
                    context,
                    response.resultCode,
                    response.responseCode,
                    Tools.firstNonEmpty(response.msg, response.responseDesc)
                )
                // Log analytics event - Response error end
                LogEvents.logApiRequest(
                    topResultCode,
                    AnalyticsValues.failure(),
                    topResponseDesc,
                    AnalyticsEventNames.userNumber(),
                    AnalyticsValues.creditCardTokenization(),
                    "payment/get/cctoken",
                    "mobilecare/1.0.0/cctokenization",""
                )
                return
            }

            // Response Integrity Check
            if (!Tools.verifyResponseHash(json, stamp)) {
                ToastHelper.show(context, context.getString(R.string.error_msg_network))
                // Log analytics event - Response error end
                LogEvents.logApiRequest(
                    "444",
                    AnalyticsValues.failure(),
                    ErrorCodes.hashFailureMessage(),
                    AnalyticsEventNames.userNumber(),
                    AnalyticsValues.creditCardTokenization(),
                    "payment/get/cctoken",
                    "mobilecare/1.0.0/cctokenization",""
                )
                return
            }

            // In signed responses the payload arrives as JSON text in dataString and is decoded
            // into data here. Unsigned responses keep whatever Moshi parsed into data directly.
            if (Tools.isValidValue(response.dataString)) {
                response.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.Data::class.java)
                    .fromJson(response.dataString!!)!!
            }
        }

        // Success publishes the whole response through setValue. Failure posts the first non-empty
        // of msg and responseDesc and marks requestDone, without publishing a response.
        if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
            tokenizationResult.value = response
            // Log analytics event - Responding end
            LogEvents.logApiRequest(
                topResultCode,
                AnalyticsValues.success(),
                AnalyticsValues.successDescription(),
                AnalyticsEventNames.userNumber(),
                AnalyticsValues.creditCardTokenization(),
                "payment/get/cctoken",
                "mobilecare/1.0.0/cctokenization",""
            )
        } else {
            val errorMsg = Tools.firstNonEmpty(response.msg, response.responseDesc)
            // Show error message
            errorText.postValue(errorMsg)
            requestDone.value=true
            // Log analytics event - Responding end
            LogEvents.logApiRequest(
                topResultCode,
                AnalyticsValues.failure(),
                topResponseDesc,
                AnalyticsEventNames.userNumber(),
                AnalyticsValues.creditCardTokenization(),
                "payment/get/cctoken",
                "mobilecare/1.0.0/cctokenization",""
            )
        }
    }

    /**
     * Sorts the failure into three branches: HTTP 417, whose body is parsed as a
     * TokenizationResponse; any other HttpException; and everything else, including null. All
     * three post to errorText except a 417 without a usable responseDesc, and every branch ends by
     * setting requestDone true.
     */
    private fun handleTokenizationError(errorData: Throwable?) {
        isLoading.set(false)
        if (errorData is HttpException && errorData.code() == 417) {
            val type = object : TypeToken<TokenizationResponse>() {

            }.type
            var errorResponse: TokenizationResponse? = null
            // errorResponse may be null, for example when there is no error body, so the check and
            // the log below both use safe calls.
            errorResponse = Gson().fromJson(errorData.response()?.errorBody()?.charStream(), type)

            // A 417 whose body lacks a valid responseDesc posts no error text, but still logs and
            // still sets requestDone.
            if(Tools.isValidValue(errorResponse?.responseDesc)) {
                errorText.postValue(errorResponse?.responseDesc)
            }


            // Log analytics event  - Responding end
            LogEvents.logApiRequest(
                errorData.code().toString(),
                AnalyticsValues.failure(),
                errorResponse?.responseDesc,
                AnalyticsEventNames.userNumber(),
                AnalyticsValues.creditCardTokenization(),
                "payment/get/cctoken",
                "mobilecare/1.0.0/cctokenization",""
            )
        } else if (errorData != null && errorData is HttpException) {
            errorText.postValue(AppConstants.getNetworkErrorText())
            // Log analytics event  - Responding end
            LogEvents.logApiRequest(
                errorData.code().toString(),
                AnalyticsValues.failure(),
                errorData.message.toString(),
                AnalyticsEventNames.userNumber(),
                AnalyticsValues.creditCardTokenization(),
                "payment/get/cctoken",
                "mobilecare/1.0.0/cctokenization",""
            )

        } else {
            errorText.postValue(AppConstants.getNetworkErrorText())
            // Log analytics event  - Responding end
            LogEvents.logApiRequest(
                "404",
                AnalyticsValues.failure(),
                (if (errorData == null) null else errorData.message).toString(),
                AnalyticsEventNames.userNumber(),
                AnalyticsValues.creditCardTokenization(),
                "payment/get/cctoken",
                "mobilecare/1.0.0/cctokenization",""
            )

        }
        requestDone.value=true
    }


    /**
     * Requests the bill for the current user number and paramVO through DownloadPostPaidBillApi.
     * Every callback path clears isLoading.
     */
    fun downloadPostpaidBill(activity: Activity, paramVO: String?) {
        isLoading.set(true)
        DownloadPostPaidBillApi.requestDownloadBill(activity, AnalyticsEventNames.userNumber(), paramVO, object : DownloadPostPaidBillApi.OnDownloadBillPostPaid {
            override fun onDownloadBillFailure(failureMessage: String) {
                errorText.postValue(failureMessage)
                isLoading.set(false)
            }

            override fun onDownloadBillSuccess(downloadBillResponse: DownloadPostpaidBillResponse?) {
                // A null response only stops loading. No error text is posted, so the UI sees
                // nothing beyond the spinner ending.
                if (downloadBillResponse == null) {
                    isLoading.set(false)
                    return
                }
                // A bill counts as present only when data exists and billByte passes
                // Tools.isValidValue. Otherwise the server's msg or responseDesc is posted, if
                // either is present.
                val hasBill = downloadBillResponse.data != null && Tools.isValidValue(downloadBillResponse.data?.billByte)
                if (hasBill) {
                    downloadBillResult.postValue(downloadBillResponse)
                    isLoading.set(false)
                } else {
                    val desc = Tools.firstNonEmpty(downloadBillResponse.msg, downloadBillResponse.responseDesc)
                    if (desc != null) {
                        errorText.postValue(desc)
                    }
                    isLoading.set(false)
                }
            }
        })
    }

    /**
     * Reads the cached quick amounts first. Online with a cache that is in time and has data: the
     * cache is shown and no request is made. Online with a stale or empty cache: any stale data is
     * shown at once, then a request runs. Offline: cached data is shown whatever its age,
     * otherwise the no-internet message is posted.
     */
    fun loadQuickAmounts(activity: Activity) {
            // The key here must match the one in setCacheData below, or fresh responses would
            // never be found on the next call.
            val cachedEnvelope = NetworkCacheManager.getCacheData(getApplication(), QuickAmountResponse::class.java, "key_quick_amount_credit_card", CacheUtils.CacheTime.CACHE_TIME_QIUCK_AMOUNT_CREDIT_DEBIT_CARD, 0L) as CacheData<QuickAmountResponse>?

            if (Tools.isNetworkConnected(getApplication())) {
                if (cachedEnvelope != null && cachedEnvelope.isValidTime() && cachedEnvelope.getData() != null) {
                    quickAmountResult.setValue(cachedEnvelope.getData())
                } else {
                    if (cachedEnvelope != null && cachedEnvelope.getData() != null) {
                        // Stale data is shown at once while the request runs. A successful
                        // response replaces it, and on failure it stays on screen next to the
                        // error text.
                        quickAmountResult.setValue(cachedEnvelope.getData())
                    }
                    isLoading.set(true)
                    val isLogin = AppPreferences.getInstance().isLoggedIn()
                    // Logged-in users query "depositcreditcard". Everyone else queries
                    // "creditcard".
                    val apiType = if (isLogin) "depositcreditcard" else "creditcard"
                    QuickAmountRemoteDataSource(activity).getByobQuickAmountApi(apiType, object : QuickAmountRemoteDataSource.OnQuickAmountListener {
                        override fun onQuickAmountFailure(errorCodeOrMessage: String?) {
                            isLoading.set(false)
                            try {
                                if (activity != null && errorCodeOrMessage != null) {
                                    // A null message posts nothing, so only isLoading changes for
                                    // that failure.
                                    errorText.postValue(errorCodeOrMessage)
                                }
                            } catch (e: Exception) {
                                errorText.postValue(activity?.getString(R.string.error_msg_network))
                            }
                        }

                        override fun onQuickAmountSuccess(response: QuickAmountResponse) {
                            if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                                // Only a response with data and both amount lists is cached. A
                                // success missing either list is still shown but not stored, so
                                // the next call requests again.
                                if (response.data != null && response.data?.quickAmountspostpaid != null && response.data?.quickAmounts != null) {
                                    NetworkCacheManager.setCacheData(getApplication(), response, QuickAmountResponse::class.java, "key_quick_amount_credit_card")
                                }
                                quickAmountResult.setValue(response)
                            } else {
                                val msg = Tools.firstNonEmpty(response.msg, response.responseDesc)
                                if (msg != null) {
                                    errorText.postValue(msg)
                                }
                            }
                            // Runs after both branches, so loading ends whether the codes mean
                            // success or not.
                            isLoading.set(false)
                        }
                    })
                }
            } else {
                if (cachedEnvelope != null && cachedEnvelope.getData() != null) {
                    quickAmountResult.setValue(cachedEnvelope.getData())
                } else {
                    errorText.postValue(AppConstants.noInternetMessage())
                }
            }
    }

    /**
     * Sends amountRec in a recharge-history request, using the same signed-request pattern as
     * tokenizeCard. It does not set isLoading, although its handlers clear it. With no connection,
     * or when building the request throws, nothing is reported beyond the printed stack trace.
     */
    fun fetchRechargeHistory(context: Context,amountRec:String?) {
        try {
            if (Tools.isNetworkConnected(getApplication())) {
                var requestData = RechargeHistoryRequest(amountRec)
                var rechargeUrl = "https://apps.operator.example:8243/mobilecare/1.0.0/rechargehistory"

                // Shared between the request hash and handleRechargeHistoryBody, as in
                // tokenizeCard.
                val stamp = System.currentTimeMillis().toString()

                if (Tools.checkCallMono()) {
                    // Signed request: the original request is serialized and sent with its hash
                    rechargeUrl = "https://selfcare.operator.example/viewhistory/rechargehistory"
                    requestData.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                    requestData.timeStamp = stamp
                    val requestString = Tools.toJsonString(requestData)
                    val requestConfig = Tools.createRequestHash(requestData, requestData.timeStamp.toString())
                    // As with tokenization, the body sent holds only the hash and the serialized
                    // original request.
                    requestData = RechargeHistoryRequest()
                    requestData.requestConfig = requestConfig
                    requestData.requestString = requestString
                }

                subscription = ApiClient.getNewApiClientInstance().getServerAPI().rechargeHistoryCreditCard(rechargeUrl,requestData)
                    .compose(IoMainSchedulerTransformerTwo())
                    .subscribe({
                        this.handleRechargeHistoryBody(context, stamp, it)
                    }, {
                        this.handleRechargeHistoryError(it)
                    }).also { disposables.add(it) }
            }

        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Parses the body and clears isLoading. Apart from that, its outcome reaches the user only
     * through ApiErrorHandler for handled codes or a toast on hash failure; the other paths write
     * only analytics logs.
     */
    private fun handleRechargeHistoryBody(context: Context, stamp: String, body: ResponseBody) {
        isLoading.set(false)
        val json = body.string()
        val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter(RechargeHistoryResponse::class.java)
            .fromJson(json)!!

        val topResultCode = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
        val topResponseDesc = Tools.firstNonEmpty(response.msg, response.responseDesc)

        // The handled-error and hash checks are gated by Tools.hasRequiredJsonKeys(json), not by
        // Tools.checkCallMono(). A body without those keys skips both checks and goes straight to
        // the success or failure log.
        if (Tools.hasRequiredJsonKeys(json)) {
            if (ApiErrorHandler.isHandledError(response.resultCode, response.responseCode)) {
                ApiErrorHandler.handleError(
                    context,
                    response.resultCode,
                    response.responseCode,
                    Tools.firstNonEmpty(response.msg, response.responseDesc)
                )
                // Log analytics event - Response error end
                LogEvents.logApiRequest(
                    topResultCode,
                    AnalyticsValues.failure(),
                    topResponseDesc,
                    AnalyticsEventNames.userNumber(),
                    AnalyticsValues.rechargeHistory(),
                    "viewhistory/rechargehistory",
                    "mobilecare/1.0.0/rechargehistory",""
                )
                return
            } else {
                // Response Integrity Check
                if (!Tools.verifyResponseHash(json, stamp)) {
                    ToastHelper.show(context, context.getString(R.string.error_msg_network))
                    // Log analytics event - Response error end
                    LogEvents.logApiRequest(
                        "444",
                        AnalyticsValues.failure(),
                        ErrorCodes.hashFailureMessage(),
                        AnalyticsEventNames.userNumber(),
                        AnalyticsValues.rechargeHistory(),
                        "viewhistory/rechargehistory",
                        "mobilecare/1.0.0/rechargehistory",""
                    )
                    return
                }
            }
        }

        // The success and failure branches differ only in the values logged.
        if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
            // Log analytics event - Response ending
            LogEvents.logApiRequest(
                topResultCode,
                AnalyticsValues.success(),
                AnalyticsValues.successDescription(),
                AnalyticsEventNames.userNumber(),
                AnalyticsValues.rechargeHistory(),
                "viewhistory/rechargehistory",
                "mobilecare/1.0.0/rechargehistory",""
            )
        } else {
            // Log analytics event - Response error end
            LogEvents.logApiRequest(
                topResultCode,
                AnalyticsValues.failure(),
                topResponseDesc,
                AnalyticsEventNames.userNumber(),
                AnalyticsValues.rechargeHistory(),
                "viewhistory/rechargehistory",
                "mobilecare/1.0.0/rechargehistory",""
            )
        }
    }

    /**
     * Uses the same three-way split as handleTokenizationError but only logs. It posts no
     * errorText and does not touch requestDone.
     */
    private fun handleRechargeHistoryError(errorData: Throwable?) {
        isLoading.set(false)
        if (errorData is HttpException && errorData.code() == 417) {
            val type = object : TypeToken<RechargeHistoryResponse>() {

            }.type
            // The 417 body is parsed only to get its responseDesc for the log, so a null result
            // just logs a null description.
            val errorResponse: RechargeHistoryResponse? = Gson().fromJson(errorData.response()?.errorBody()?.charStream(), type)

            // Log analytics event - Response error end
            LogEvents.logApiRequest(
                errorData.code().toString(),
                AnalyticsValues.failure(),
                errorResponse?.responseDesc,
                AnalyticsEventNames.userNumber(),
                AnalyticsValues.rechargeHistory(),
                "viewhistory/rechargehistory",
                "mobilecare/1.0.0/rechargehistory",""
            )
        } else if (errorData != null && errorData is HttpException) {
            // Log analytics event - Response error end
            LogEvents.logApiRequest(
                errorData.code().toString(),
                AnalyticsValues.failure(),
                errorData.message.toString(),
                AnalyticsEventNames.userNumber(),
                AnalyticsValues.rechargeHistory(),
                "viewhistory/rechargehistory",
                "mobilecare/1.0.0/rechargehistory",""
            )

        } else {
            // Log analytics event - Response error end
            LogEvents.logApiRequest(
                "404",
                AnalyticsValues.failure(),
                (if (errorData == null) null else errorData.message).toString(),
                AnalyticsEventNames.userNumber(),
                AnalyticsValues.rechargeHistory(),
                "viewhistory/rechargehistory",
                "mobilecare/1.0.0/rechargehistory",""
            )
        }
    }

}
