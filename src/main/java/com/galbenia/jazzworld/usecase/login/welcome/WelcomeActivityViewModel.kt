/*
 * Drives the welcome screen: it loads the tutorial list cache-first, then starts a force-update
 * check, and runs two login flows, guest login and header-enrichment login. Each network call
 * picks one of two request shapes and endpoints from Tools.checkCallMono(), and the results reach
 * the screen only through the observable fields and LiveData declared at the top, mostly via
 * postValue. Analytics calls go out next to nearly every outcome. The latest Rx subscription is
 * kept in disposable so that onCleared can dispose it. The login paths cast the passed context to
 * Activity, so callers must hand in an Activity there.
 */
package com.galbenia.jazzworld.usecase.login.welcome

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.LoginEventKeys
import com.galbenia.jazzworld.analytics.LoginResults
import com.galbenia.jazzworld.analytics.NetworkEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.analytics.TutorialEvents
import com.galbenia.jazzworld.appmodels.inapptutorials.HEAndJazzRedConfig
import com.galbenia.jazzworld.appmodels.onboarding.loginbyfb.request.RequestVerifyOTP_MSA
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.model.Store
import com.galbenia.jazzworld.network.genericapis.AuthenticateUserApi
import com.galbenia.jazzworld.network.genericapis.ForceUpdateApi
import com.galbenia.jazzworld.network.genericapis.LoginAsGuestApi
import com.galbenia.jazzworld.network.genericapis.refreshtoken.TokenRefreshAPI
import com.galbenia.jazzworld.network.genericapis.refreshtoken.TokenRefreshScenarioHandle
import com.galbenia.jazzworld.usecase.login.model.jazzconnect.reponse.ResponseLoginWithHeaderEnrichment
import com.galbenia.jazzworld.usecase.login.model.jazzconnect.request.RequestLoginWithHeaderEnrichment
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.login.verifypin.model.request.RequestVerifyOTP
import com.galbenia.jazzworld.usecase.login.verifypin.model.response.ResponseVerifyOTP
import com.galbenia.jazzworld.usecase.login.welcome.tutorial.model.response.Data
import com.galbenia.jazzworld.usecase.login.welcome.tutorial.model.response.TutorialListItem
import com.galbenia.jazzworld.usecase.login.welcome.tutorial.model.response.TutorialResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStorageKeys
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.UsecaseIdMapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.jetbrains.anko.doAsync
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import locale.LanguageHelper
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import cache.CacheManager
import cache.CachePolicy
import com.galbenia.jazzworld.data.network.networkcache.CacheData as CacheEntry

/**
 * getApplication() supplies the context for cache, connectivity and settings lookups, while the
 * context passed to each method is used for strings, request headers and the Activity casts.
 */
class WelcomeActivityViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Spinner flag for the tutorial load; set true only when nothing is cached, and cleared by
     * either Rx callback.
     */
    val isLoading = ObservableField<Boolean>()
    /**
     * True while a login request is out; every login callback resets it to false, and the offline
     * branches never set it.
     */
    val loginInProgress = ObservableField<Boolean>()
    /**
     * Shared channel for user-visible errors from all flows; with postValue, a value posted while
     * an earlier one is still pending replaces it, so only the latest is delivered.
     */
    val errorText = MutableLiveData<String>()
    /**
     * Posted true only from the failure branch of handleHeaderEnrichmentResponse.
     */
    val loginFailure = MutableLiveData<Boolean>()
    /**
     * Filled either from the cached Data or from a successful server response.
     */
    val tutorialList = MutableLiveData<List<TutorialListItem>>()
    val heConfig = MutableLiveData<HEAndJazzRedConfig>()
    /**
     * Header-enrichment login result: decrypted user data on success, null on failure.
     */
    val userData = MutableLiveData<UserDataModel>()
    val pendingMessage = MutableLiveData<String>()

    /**
     * Holds only the most recent tutorial or header-enrichment subscription, because each call
     * overwrites it; lateinit, so onCleared checks isInitialized before disposing.
     */
    lateinit var disposable: Disposable

    var countFlow: kotlinx.coroutines.flow.Flow<Int>? = null

    /**
     * Cache states decide the flow when online: a cache still within its expiry is posted and the
     * method returns with no request; a stale cache is posted at once and a request still goes
     * out; with no cache the spinner shows and a request goes out. Offline, any cached copy is
     * posted, otherwise the no-internet message is shown. onPlayStoreCallBack is only forwarded to
     * checkForceUpdate.
     */
    fun loadTutorials(context: Context, onPlayStoreCallBack: ((String) -> Unit)) {
        // Built fresh on each call; its fields keep their defaults unless the source data has a
        // valid delayTimeForHE or a non-null showRedX.
        val heAndJazzRedConfig = HEAndJazzRedConfig()

        // Loads the cached Data under the tutorials key with the tutorials expiry policy; the
        // entry's isValidTime says whether it is still inside that window, and the entry is null
        // when nothing is stored.
        val data: CacheEntry<Any?>? = CacheManager.load(
            getApplication<Application>(),
            Data::class.java,
            AppStorageKeys.getKey(context, "key_tutorials"),
            CachePolicy.tutorialsExpiry(),
            0L
        )
        if (Tools.isNetworkConnected(getApplication<Application>())) {
            // A still valid cached copy is shown without calling the server
            if (data != null && data.isValidTime && data.getData() != null &&
                (data.getData() as Data).tutorialList != null &&
                (data.getData() as Data).tutorialList.size > 0
            ) {
                tutorialList.postValue((data.getData() as Data).tutorialList)
                // delayTimeForHE is copied only when valid and showRedX only when non-null, so
                // missing values leave the config defaults in place; the same pattern repeats in
                // every branch below.
                if (Tools.isValidValue((data.getData() as Data).delayTimeForHE)) {
                    heAndJazzRedConfig.delayTimeForHE = (data.getData() as Data).delayTimeForHE
                }
                if ((data.getData() as Data).showRedX != null) {
                    heAndJazzRedConfig.showRedX = (data.getData() as Data).showRedX
                }
                heConfig.postValue(heAndJazzRedConfig)
                // Returning here skips both the request and the force-update check, which only
                // runs from the response callback.
                return
            }

            // Reached only when the cache is stale or missing: a stale, non-empty list is posted
            // now so the screen is not blank while the request runs, and there is no return, so
            // the request below still goes out.
            if (data != null && data.getData() != null &&
                (data.getData() as Data).tutorialList != null &&
                (data.getData() as Data).tutorialList.size > 0
            ) {
                tutorialList.postValue((data.getData() as Data).tutorialList)
                if (Tools.isValidValue((data.getData() as Data).delayTimeForHE)) {
                    heAndJazzRedConfig.delayTimeForHE = (data.getData() as Data).delayTimeForHE
                }
                if ((data.getData() as Data).showRedX != null) {
                    heAndJazzRedConfig.showRedX = (data.getData() as Data).showRedX
                }
                heConfig.postValue(heAndJazzRedConfig)

            }
            // The spinner is shown only on a first load with nothing cached, since a stale copy is
            // already on screen otherwise.
            if (data == null) {
                isLoading.set(true)
            }


            // The store carries the current app language for the tutorials request.
            var store = Store(LanguageHelper.getLanguage(context))
            var url: String
            store.requestHeaders = null

            // One timestamp per request; it is written into the Store before serializing so that
            // requestString and the hash both cover the same value.
            val ts = System.currentTimeMillis().toString()

            // When checkCallMono() is true, the full Store, headers included, is serialized and
            // hashed and then replaced by a new Store that carries only requestConfig (the hash)
            // and requestString; otherwise the plain Store goes to the other endpoint with
            // requestHeaders left null.
            if (Tools.checkCallMono()) {
                store.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)

                store.timeStamp = ts
                val requestStr = Tools.toJsonString(store)
                val hash = Tools.createRequestHash(store, store.timeStamp.toString())

                // The order matters: the string and hash are taken from the filled Store first,
                // and only then is it swapped for an empty one, so the request body's top level
                // keeps just the two wrapped fields.
                store = Store()

                store.requestConfig = hash
                store.requestString = requestStr

                url = "https://selfcare-msa.example/tutorial/hash/get/tutorial"
            } else {
                url = "https://apps.example:8243/apptutorialsapi/1.0.0/gettutorials"
            }
            // The subscription is stored so onCleared can dispose it; the transformer is applied
            // before subscribe so that both callbacks run on the scheduler it selects.
            disposable = ApiClient.getNewApiClientInstance().getServerAPI().getTutorials(url, store!!)
                .compose(ObserveOnMainTransformer())
                .subscribe({
                    isLoading.set(false)
                    // The body can be read only once, so it is kept as a string for both the Moshi
                    // parse and the key check below.
                    val string = it.string()
                    // The !! after fromJson makes a body that parses to null throw inside this
                    // callback.
                    val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(TutorialResponse::class.java).fromJson(string)!!
                    // resultCode and msg take whichever of the two code and message fields the
                    // server filled, and are used only for the analytics log.
                    val resultCode = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
                    val msg = Tools.firstNonEmpty(response.msg, response.responseDesc)
                    // When the body has the keys Tools expects and a non-empty dataString, the
                    // real payload is a JSON string nested in dataString and is decoded into
                    // response.data; otherwise data keeps what the first parse produced.
                    if (Tools.hasRequiredJsonKeys(string!!) && Tools.isValidValue(response.dataString)) {
                        response.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(response!!.dataString!!)!!
                    }
                    // Success replaces what is shown with the fresh list and config and then
                    // caches the data under the same key the load used.
                    if (Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                        tutorialList.postValue(response.data?.tutorialList)
                        if (Tools.isValidValue(response.data?.delayTimeForHE)) {
                            heAndJazzRedConfig?.delayTimeForHE = response.data?.delayTimeForHE
                        }
                        if (response.data?.showRedX != null) {
                            heAndJazzRedConfig?.showRedX = response.data?.showRedX
                        }
                        heConfig.postValue(heAndJazzRedConfig)
                        // Only a successful response is written to the cache, so a failed response
                        // never overwrites a good copy.
                        CacheManager.save(
                            getApplication<Application>(),
                            response.data,
                            Data::class.java,
                            AppStorageKeys.getKey(context, "key_tutorials")
                        )
                        postTutorialEvent(TutorialEvents.statusSuccess(), TutorialEvents.noFailureReason())
                        LogEvents.logEventRequestAPICall(
                            resultCode,
                            AnalyticsConstants.apiSuccess(),
                            AnalyticsConstants.successMessage(),
                            AnalyticsEventNames.welcomeScreen(),
                            AnalyticsConstants.tutorialsApi(),
                            "tutorial/hash/get/tutorial",
                            "apptutorialsapi/1.0.0/gettutorials",
                            ""
                        )
                    } else {
                        // The failure text is shown only when nothing was cached; with a stale
                        // copy already posted, the user keeps the old list and the failure goes
                        // only to analytics.
                        val errortxt = Tools.firstNonEmpty(response.msg, response.responseDesc)
                        if (data == null) {
                            errorText.postValue(errortxt)
                        }
                        // "-" is sent as the failure reason when the server gives no message text.
                        postTutorialEvent(TutorialEvents.statusFailure(), if (Tools.isValidValue(errortxt)) errortxt!! else "-")
                        LogEvents.logEventRequestAPICall(
                            resultCode,
                            AnalyticsConstants.apiFailure(),
                            msg,
                            AnalyticsEventNames.welcomeScreen(),
                            AnalyticsConstants.tutorialsApi(),
                            "tutorial/hash/get/tutorial",
                            "apptutorialsapi/1.0.0/gettutorials",
                            ""
                        )
                    }
                    // Runs after both success and failure results, but never from the error
                    // callback below or from the offline branch.
                    checkForceUpdate(context, onPlayStoreCallBack)
                }, {
                    isLoading.set(false)
                    var message: String? = ""
                    // An HTTP 417 carries a TutorialResponse body, which Gson reads from the error
                    // stream so its responseDesc becomes the message; this branch logs the API
                    // call but posts no tutorial event.
                    if (it is HttpException && it.code() == 417) {
                        val resType = object : TypeToken<TutorialResponse>() {}.type
                        val errorResponse = Gson().fromJson<TutorialResponse>(it!!.response()!!.errorBody()?.charStream(), resType)
                        message = errorResponse?.responseDesc
                        LogEvents.logEventRequestAPICall(
                            it.code().toString(),
                            AnalyticsConstants.apiFailure(),
                            errorResponse?.responseDesc,
                            AnalyticsEventNames.welcomeScreen(),
                            AnalyticsConstants.tutorialsApi(),
                            "tutorial/hash/get/tutorial",
                            "apptutorialsapi/1.0.0/gettutorials",
                            ""
                        )
                    } else {
                        // For any other HttpException the message is the network text plus
                        // error_code_foramt filled with its status, e.g. 503; any other Throwable
                        // gets the plain network text and is logged under code "404". The try
                        // blocks keep analytics errors from skipping the fallback below.
                        try {
                            if (it != null && it is HttpException) {
                                message = context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, it.code())
                                postTutorialEvent(NetworkEvents.networkFailure(), context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, it.code()))
                                LogEvents.logEventRequestAPICall(
                                    it.code().toString(),
                                    AnalyticsConstants.apiFailure(),
                                    it.message.toString(),
                                    AnalyticsEventNames.welcomeScreen(),
                                    AnalyticsConstants.tutorialsApi(),
                                    "tutorial/hash/get/tutorial",
                                    "apptutorialsapi/1.0.0/gettutorials",
                                    ""
                                )
                            } else {
                                message = context.getString(R.string.error_msg_network)
                                try {
                                    if (it?.message != null)
                                        postTutorialEvent(NetworkEvents.networkFailure(), it?.message)
                                    LogEvents.logEventRequestAPICall(
                                        "404",
                                        AnalyticsConstants.apiFailure(),
                                        it?.message.toString(),
                                        AnalyticsEventNames.welcomeScreen(),
                                        AnalyticsConstants.tutorialsApi(),
                                        "tutorial/hash/get/tutorial",
                                        "apptutorialsapi/1.0.0/gettutorials",
                                        ""
                                    )
                                } catch (ex: Exception) {
                                    // logging failures are ignored
                                }
                            }
                        } catch (ex: Exception) {
                            // logging failures are ignored
                        }
                    }
                    // On error, any cached copy, stale or not, wins over the message: cached data
                    // is posted and the message is dropped, and only without a cache does the
                    // message reach errorText.
                    if (data != null && data.getData() != null) {
                        tutorialList.postValue((data.getData() as Data).tutorialList)
                        if (Tools.isValidValue((data.getData() as Data).delayTimeForHE)) {
                            heAndJazzRedConfig?.delayTimeForHE = (data.getData() as Data).delayTimeForHE
                        }
                        if ((data.getData() as Data).showRedX != null) {
                            heAndJazzRedConfig?.showRedX = (data.getData() as Data).showRedX
                        }
                        heConfig.postValue(heAndJazzRedConfig)
                    } else if (Tools.isValidValue(message)) {
                        errorText.postValue(message!!)
                    }
                })
        } else {
            // Offline, cached data is used whatever its isValidTime; without it the no-internet
            // message is shown and no request is made.
            if (data != null && data.getData() != null) {
                tutorialList.postValue((data.getData() as Data).tutorialList)
                if (Tools.isValidValue((data.getData() as Data).delayTimeForHE)) {
                    heAndJazzRedConfig?.delayTimeForHE = (data.getData() as Data).delayTimeForHE
                }
                if ((data.getData() as Data).showRedX != null) {
                    heAndJazzRedConfig?.showRedX = (data.getData() as Data).showRedX
                }
                heConfig.postValue(heAndJazzRedConfig)
            } else {
                errorText.postValue(AppConstants.noInternetMessage())
            }
        }
    }

    /**
     * Hands the version check to ForceUpdateApi, tagged with the welcome screen name; the listener
     * gets the same context and callback that loadTutorials received.
     */
    fun checkForceUpdate(context: Context, onPlayStoreCallBack: ((String) -> Unit)) {
        ForceUpdateApi.requestAppVersionForForceUpdate(
            context,
            AnalyticsEventNames.welcomeScreen(),
            ForceUpdateListener(context, onPlayStoreCallBack))
    }

    /**
     * Starts a guest login on one of two paths picked by checkCallMono(): the authenticate-user
     * API with empty OTP requests and guest-flagged headers, or the older guest-login API. The
     * first path casts context to Activity. Both success handlers store login type "guest";
     * offline, only the no-internet message is posted.
     */
    fun loginAsGuest(context: Context) {
        if (Tools.isNetworkConnected(getApplication<Application>())) {
            loginInProgress.set(true)
            if (Tools.checkCallMono()) {
                // Every field is empty; the only real content is the request headers set next,
                // where isguest = true marks the call as a guest session.
                val msa = RequestVerifyOTP_MSA(
                    "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", ""
                )
                msa?.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                msa?.requestHeaders?.isguest = true

                val verifyPinRequest = RequestVerifyOTP(
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", ""
                ) // Empty Request
                AuthenticateUserApi.requestAuthenticateAPi(context as Activity, AnalyticsEventNames.welcomeScreen(), "https://selfcare-msa.example/onboarding/authenticateuser",
                    verifyPinRequest, msa!!, object : AuthenticateUserApi.OnAuthenticateListener {
                        // Success here means only that the call returned a response;
                        // processVerifyOtpResponse still checks its response code and may post an
                        // error instead of user data.
                        override fun onAuthenticateSuccess(responseData: ResponseVerifyOTP) {
                            loginInProgress.set(false)
                            processVerifyOtpResponse(responseData)
                            AppPreferences.getInstance().setKeyLoginType("guest")

                        }

                        // onGuestLoginFailure first posts a network message, and the raw error
                        // string is posted after it, so observers end up with the raw string.
                        override fun onAuthenticateFailure(error: String) {
                            loginInProgress.set(false)
                            onGuestLoginFailure(context, error)
                            errorText.postValue(error)


                        }
                    })
            } else {
                // Older path: the listener gets the parsed login response or an error string, and
                // the string is searched for an HTTP status in onGuestLoginFailure.
                LoginAsGuestApi.requestLoginAsGuestApi(object : LoginAsGuestApi.OnLoginListenerAsGuest {
                    override fun onLoginListenerSuccess(responseData: ResponseLoginWithHeaderEnrichment) {
                        loginInProgress.set(false)
                        processLoginResponse(responseData)
                        AppPreferences.getInstance().setKeyLoginType("guest")
                    }

                    override fun onLoginListenerFailure(errorCodeString: String) {
                        loginInProgress.set(false)
                        onGuestLoginFailure(context, errorCodeString)
                    }
                })
            }
        } else {
            errorText.postValue(AppConstants.noInternetMessage())
        }
    }

    /**
     * Result code "00", compared ignoring case, means success: isNonJazzUser is set to "1" and the
     * user goes to loginUserData. A null response or result code makes the !! throw. On failure
     * the message is posted, and it is tracked only when it has text.
     */
    internal fun processLoginResponse(responseLoginAsGuest: ResponseLoginWithHeaderEnrichment?) {
        if (responseLoginAsGuest?.resultCode?.equals("00", true)!!) {
            val userData = responseLoginAsGuest?.data
            userData?.isNonJazzUser = "1"
            loginUserData.postValue(userData)
            trackLoginEvent("True", "Success", "False")
        } else {
            errorText.postValue(responseLoginAsGuest.msg)
            if (Tools.isValidValue(responseLoginAsGuest.msg))
                trackLoginEvent("False", responseLoginAsGuest?.msg!!, "False")
        }
    }

    /**
     * A failed status with the generic network message is always tracked first, and then the
     * user-facing text is derived from errorCodeString; a null string posts nothing to errorText.
     * The login type is set to "guest" even though the login failed.
     */
    fun onGuestLoginFailure(context: Context, errorCodeString: String?) {
        trackLoginStatus("False", context.getString(R.string.error_msg_network), "False")
        if (errorCodeString != null) {
            try {
                // The legacy guest API passes the throwable's text, e.g. "retrofit2.HttpException:
                // HTTP 500 ...". Text without an HTTP status throws here and gets the plain message.
                val code = Regex("HTTP (\\d+)").find(errorCodeString)!!.groupValues[1].toInt()
                // With code 500 the shown text is error_msg_network followed by error_code_foramt
                // filled with 500, and the same text is sent as the failure reason.
                errorText.postValue(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, code))
                trackLoginEvent("False", context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, code), "False")
            } catch (es: Exception) {
                // Reached when find returns null, so the !! throws, or when the digit run is too
                // long for toInt; either way the plain network message is shown and tracked.
                errorText.postValue(context.getString(R.string.error_msg_network))
                trackLoginEvent("False", context.getString(R.string.error_msg_network), "False")
            }
        }

        AppPreferences.getInstance().setKeyLoginType("guest")
    }

    /**
     * Logs in with the header-enrichment value from the caller, the stored token and a key read
     * from IslamicSettingsStore, using the same two request shapes as loadTutorials. The response
     * callback runs in order: refresh-token check, response-hash check, nested dataString decode,
     * logout on error codes, then handleHeaderEnrichmentResponse. context must be an Activity for
     * the refresh and logout calls.
     */
    fun loginWithHeaderEnrichment(context: Context, headerParam: String) {
        if (Tools.isNetworkConnected(getApplication<Application>())) {
            loginInProgress.set(true)
            // Stays empty when no token is stored, and the request is still sent.
            var token: String = ""
            if (AppPreferences.getInstance().getFirebaseToken() != null) {
                token = "" + AppPreferences.getInstance().getFirebaseToken()
                ViewScreenLogger.log("FirebaseToken", token)
            }

            // The third value falls back to an empty string when nothing is stored under the
            // header-enrichment key.
            var loginRequest = RequestLoginWithHeaderEnrichment(headerParam, token, IslamicSettingsStore.getString(getApplication<Application>(), IslamicSettingsStore.PrefKeys.headerEnrichmentKey(), "")!!)
            loginRequest!!.requestHeaders = null

            // Kept in a local because the response-hash check below must use the same timestamp
            // that was hashed into the request.
            val ts = System.currentTimeMillis().toString()
            val url: String
            if (Tools.checkCallMono()) {
                loginRequest!!.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
                // The use-case id is set before serializing, so the hash covers it.
                loginRequest!!.requestHeaders?.usecaseid = UsecaseIdMapper.getUsecaseId(VerifyPinActivity.useCaseLogin)

                loginRequest!!.timeStamp = ts
                val requestStr = Tools.toJsonString(loginRequest)
                val hash = Tools.createRequestHash(loginRequest, loginRequest!!.timeStamp.toString())

                // As with the tutorials Store, the filled request is serialized and hashed first
                // and only then swapped for an empty one carrying the wrapped fields.
                loginRequest = RequestLoginWithHeaderEnrichment()

                loginRequest!!.requestConfig = hash
                loginRequest!!.requestString = requestStr

                url = "https://selfcare-msa.example/onboarding/login_headerenrichment"
            } else {
                url = "https://apps.example:8243/selfcare/1.0.0/loginwithheaderenrichmentapi"
            }
            disposable = ApiClient.getNewApiClientInstance().getServerAPI().loginWithHeaderEnrichment(url, loginRequest!!)
                .compose(ObserveOnMainFlowTransformer())
                .subscribe({
                    loginInProgress.set(false)
                    val string = it.string()
                    val response = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ResponseLoginWithHeaderEnrichment::class.java).fromJson(string)!!
                    val resultCode = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)
                    val msg = Tools.firstNonEmpty(response.msg, response.responseDesc)
                    // type is computed the same way as resultCode and decides the refresh-token
                    // branch.
                    val type = Tools.selectResultOrResponseCode(response.resultCode, response.responseCode)

                    if (Tools.isValidValue(type)) {
                        // A code that TokenRefreshScenarioHandle classifies as a refresh case goes
                        // to TokenRefreshAPI and ends the callback, with no error text and no
                        // userData post; loginInProgress is already false.
                        if (TokenRefreshScenarioHandle.isRefreshTokenAPICall(type)) {
                            TokenRefreshAPI.requestRefreshToken(context as Activity)
                            return@subscribe
                        }
                    }

                    if (Tools.checkCallMono()) {
                        // Only the hashed path checks the response: the raw body is verified
                        // against ts, and a mismatch shows a toast, logs code "444" with the
                        // invalid-hash reason and stops, so nothing reaches errorText or
                        // handleHeaderEnrichmentResponse.
                        if (!Tools.verifyResponseHash(string!!, ts)) {
                            ToastHelper.show(context, context.getString(R.string.error_msg_network))
                            LogEvents.logEventRequestAPICall(
                                "444",
                                AnalyticsConstants.apiFailure(),
                                ErrorCodes.invalidResponseHash(),
                                AnalyticsEventNames.welcomeScreen(),
                                AnalyticsConstants.headerEnrichmentApi(),
                                "onboarding/login_headerenrichment",
                                "selfcare/1.0.0/loginwithheaderenrichmentapi",
                                ""
                            )
                            return@subscribe
                        } else {
                            // The nested user payload is decoded only after the hash passes; on
                            // the plain path, data comes from the first parse.
                            if (Tools.isValidValue(response.dataString)) {
                                response.data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(UserDataModel::class.java).fromJson(response!!.dataString!!)!!
                            }
                        }
                    }

                    // Runs before the response handler, so codes that force a logout do so even
                    // though handling still goes on below.
                    Tools.logoutOnErrorCodes(context as Activity?, response.resultCode, response.responseCode)
                    handleHeaderEnrichmentResponse(context, response)

                }, {
                    // A 417 body is parsed as ResponseLoginWithHeaderEnrichment for its
                    // responseDesc; without text there, errorText is left unchanged and analytics
                    // get the network message. Other HttpExceptions show the network message with
                    // the code. Any other error shows the plain message and is logged as "404".
                    loginInProgress.set(false)
                    try {
                        if (it is HttpException && it.code() == 417) {
                            val resType = object : TypeToken<ResponseLoginWithHeaderEnrichment>() {

                            }.type
                            val errorResponse = Gson().fromJson<ResponseLoginWithHeaderEnrichment>(it!!.response()!!.errorBody()?.charStream(), resType)
                            if (Tools.isValidValue(errorResponse?.responseDesc)) {
                                errorText.postValue(errorResponse?.responseDesc)
                                trackLoginStatus("False", errorResponse?.responseDesc!!, "False")
                            } else {
                                trackLoginStatus("False", context.getString(R.string.error_msg_network), "False")
                            }
                            LogEvents.logEventRequestAPICall(
                                it.code().toString(),
                                AnalyticsConstants.apiFailure(),
                                errorResponse?.responseDesc,
                                AnalyticsEventNames.welcomeScreen(),
                                AnalyticsConstants.headerEnrichmentApi(),
                                "onboarding/login_headerenrichment",
                                "selfcare/1.0.0/loginwithheaderenrichmentapi",
                                ""
                            )
                        } else if (it != null && it is HttpException) {
                            errorText.postValue(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, it.code()))
                            trackLoginStatus("False", context.getString(R.string.error_msg_network), "False")
                            LogEvents.logEventRequestAPICall(
                                it.code().toString(),
                                AnalyticsConstants.apiFailure(),
                                it.message.toString(),
                                AnalyticsEventNames.welcomeScreen(),
                                AnalyticsConstants.headerEnrichmentApi(),
                                "onboarding/login_headerenrichment",
                                "selfcare/1.0.0/loginwithheaderenrichmentapi",
                                ""
                            )
                        } else {
                            errorText.postValue(context.getString(R.string.error_msg_network))
                            LogEvents.logEventRequestAPICall(
                                "404",
                                AnalyticsConstants.apiFailure(),
                                it?.message.toString(),
                                AnalyticsEventNames.welcomeScreen(),
                                AnalyticsConstants.headerEnrichmentApi(),
                                "onboarding/login_headerenrichment",
                                "selfcare/1.0.0/loginwithheaderenrichmentapi",
                                ""
                            )
                        }
                    } catch (ex: Exception) {
                        // Catches failures while reading the 417 body, e.g. a null response()
                        // making the !! throw, and falls back to the plain network message.
                        errorText.postValue(context.getString(R.string.error_msg_network))
                        LogEvents.logEventRequestAPICall(
                            "404",
                            AnalyticsConstants.apiFailure(),
                            context.getString(R.string.error_msg_network),
                            AnalyticsEventNames.welcomeScreen(),
                            AnalyticsConstants.headerEnrichmentApi(),
                            "onboarding/login_headerenrichment",
                            "selfcare/1.0.0/loginwithheaderenrichmentapi",
                            ""
                        )
                    }
                })
        } else {
            errorText.postValue(AppConstants.noInternetMessage())
        }
    }

    /**
     * Branches on Tools.isSuccessResponse over both code fields. Success stores login type
     * "register", decrypts the marked fields in place and posts the data. Failure posts the
     * message if there is one, clears data, posts null to userData and then sets loginFailure.
     * Both branches log the API call with the selected code and message.
     */
    private fun handleHeaderEnrichmentResponse(context: Context, responseFromNetwork: ResponseLoginWithHeaderEnrichment?) {
        val resultCode = Tools.selectResultOrResponseCode(responseFromNetwork?.resultCode, responseFromNetwork?.responseCode)
        val msg = Tools.firstNonEmpty(responseFromNetwork?.msg, responseFromNetwork?.responseDesc)

        if (Tools.isSuccessResponse(responseFromNetwork?.resultCode, responseFromNetwork?.responseCode)) {
            AppPreferences.getInstance().setKeyLoginType("register")
            // Must run before the postValue below, because that posts the same object, so
            // observers never see the encrypted text.
            decryptUserFields(responseFromNetwork)
            userData.postValue(responseFromNetwork?.data)
            // The sign-up bonus flag sent to analytics is "True" only when signupreward.isawarded
            // has text and equals AppConstants.awardedFlag() ignoring case.
            if (responseFromNetwork?.data?.signupreward != null
                && Tools.isValidValue(responseFromNetwork!!.data?.signupreward?.isawarded)
                && responseFromNetwork!!.data?.signupreward?.isawarded?.equals(AppConstants.awardedFlag(), true)!!
            ) {
                trackLoginStatus("True", "Success", "True")
            } else {
                trackLoginStatus("True", "Success", "False")
            }
            LogEvents.logEventRequestAPICall(
                resultCode,
                AnalyticsConstants.apiSuccess(),
                AnalyticsConstants.successMessage(),
                AnalyticsEventNames.welcomeScreen(),
                AnalyticsConstants.headerEnrichmentApi(),
                "onboarding/login_headerenrichment",
                "selfcare/1.0.0/loginwithheaderenrichmentapi",
                ""
            )

        } else {
            var errortxt = Tools.firstNonEmpty(responseFromNetwork?.msg, responseFromNetwork?.responseDesc)
            if (Tools.isValidValue(errortxt)) {
                errorText.postValue(errortxt)
                trackLoginStatus("False", errortxt!!, "False")
            } else {
                trackLoginStatus("False", context.getString(R.string.error_msg_network), "False")
            }
            // data is cleared before posting, so userData observers receive null rather than a
            // user from a failed response.
            responseFromNetwork!!.data = null
            userData.postValue(responseFromNetwork.data)
            loginFailure.postValue(true)
            LogEvents.logEventRequestAPICall(
                resultCode,
                AnalyticsConstants.apiFailure(),
                msg,
                AnalyticsEventNames.welcomeScreen(),
                AnalyticsConstants.headerEnrichmentApi(),
                "onboarding/login_headerenrichment",
                "selfcare/1.0.0/loginwithheaderenrichmentapi",
                ""
            )
        }
    }

    /**
     * Decrypts name, dob and location on the user and on each linked account, writing the results
     * back into the same response object. A field is touched only when it has text and contains
     * AppConstants.encryptedMarker(), and a decrypt result that is not a valid value leaves the
     * original text in place.
     */
    private fun decryptUserFields(responseFromNetwork: ResponseLoginWithHeaderEnrichment?) {
        if (Tools.isValidValue(responseFromNetwork?.data?.name) && responseFromNetwork!!.data?.name?.contains(AppConstants.encryptedMarker())!!) {
            val decryptName = EncryptionServices.decrypt(responseFromNetwork?.data?.name!!, "DECRYPTION_KEY_PLACEHOLDER")
            if (Tools.isValidValue(decryptName)) {
                responseFromNetwork?.data?.name = decryptName!!
            }
        }

        if (Tools.isValidValue(responseFromNetwork?.data?.dob) && responseFromNetwork!!.data?.dob?.contains(AppConstants.encryptedMarker())!!) {
            val dob = EncryptionServices.decrypt(responseFromNetwork?.data?.dob!!, "DECRYPTION_KEY_PLACEHOLDER")
            if (Tools.isValidValue(dob)) {
                responseFromNetwork.data?.dob = dob!!
            }
        }

        if (Tools.isValidValue(responseFromNetwork?.data?.location) && responseFromNetwork!!.data?.location?.contains(AppConstants.encryptedMarker())!!) {
            val location = EncryptionServices.decrypt(responseFromNetwork?.data?.location!!, "DECRYPTION_KEY_PLACEHOLDER")
            if (Tools.isValidValue(location)) {
                responseFromNetwork.data?.location = location!!
            }
        }

        // Each linked account, walked by index, gets the same three marker checks as the top-level
        // fields.
        if (responseFromNetwork?.data?.linkedAccounts != null && responseFromNetwork?.data?.linkedAccounts?.size!! > 0) {
            for (i in 0 until responseFromNetwork?.data?.linkedAccounts?.size!!) {
                if (Tools.isValidValue(responseFromNetwork?.data?.linkedAccounts?.get(i)?.name) &&
                    responseFromNetwork?.data?.linkedAccounts?.get(i)?.name?.contains(AppConstants.encryptedMarker())!!
                ) {
                    val value = EncryptionServices.decrypt(responseFromNetwork?.data?.linkedAccounts?.get(i)?.name!!, "DECRYPTION_KEY_PLACEHOLDER")
                    if (Tools.isValidValue(value)) {
                        responseFromNetwork.data?.linkedAccounts?.get(i)?.name = value!!
                    }
                }
                if (Tools.isValidValue(responseFromNetwork?.data?.linkedAccounts?.get(i)?.dob) &&
                    responseFromNetwork?.data?.linkedAccounts?.get(i)?.dob?.contains(AppConstants.encryptedMarker())!!
                ) {
                    val value = EncryptionServices.decrypt(responseFromNetwork?.data?.linkedAccounts?.get(i)?.dob!!, "DECRYPTION_KEY_PLACEHOLDER")
                    if (Tools.isValidValue(value)) {
                        responseFromNetwork.data?.linkedAccounts?.get(i)?.dob = value!!
                    }
                }
                if (Tools.isValidValue(responseFromNetwork?.data?.linkedAccounts?.get(i)?.location) &&
                    responseFromNetwork?.data?.linkedAccounts?.get(i)?.location?.contains(AppConstants.encryptedMarker())!!
                ) {
                    val value = EncryptionServices.decrypt(responseFromNetwork?.data?.linkedAccounts?.get(i)?.location!!, "DECRYPTION_KEY_PLACEHOLDER")
                    if (Tools.isValidValue(value)) {
                        responseFromNetwork.data?.linkedAccounts?.get(i)?.location = value!!
                    }
                }
            }
        }
    }

    /**
     * Response code "4000", compared ignoring case, means success: isNonJazzUser is set to "1" and
     * the user goes to loginUserData. On failure responseDesc is posted and tracked only when it
     * has text, so a failure without a description changes nothing on screen.
     */
    internal fun processVerifyOtpResponse(responseVerifyOTP: ResponseVerifyOTP?) {
        if (responseVerifyOTP?.responseCode?.equals("4000", true)!!) {
            val userData = responseVerifyOTP?.data
            userData?.isNonJazzUser = "1"
            loginUserData.postValue(userData)
            trackLoginEvent("True", "Success", "False")
        } else {
            if (Tools.isValidValue(responseVerifyOTP.responseDesc)) {
                errorText.postValue(responseVerifyOTP.responseDesc)
                trackLoginEvent("False", responseVerifyOTP.responseDesc!!, "False")
            }
        }
    }

    /**
     * Builds the guest-login analytics map and sends it only when failureReasion is a valid value;
     * success callers pass "Success" as the reason so that this check passes. isTrue is compared
     * with the exact string "True" to pick the success or failure result event.
     */
    fun trackLoginEvent(isTrue: String, failureReasion: String, isSignUpBonusTrue: String) {
        val tevent = LoginEventKeys.guestLoginEvent()
        val paramMap: HashMap<String, String> = HashMap()
        paramMap.put(LoginEventKeys.eventTypeKey(), tevent)
        paramMap.put(LoginEventKeys.isSuccessKey(), isTrue)
        paramMap.put(LoginEventKeys.failureReasonKey(), failureReasion)
        paramMap.put(LoginEventKeys.signUpBonusKey(), isSignUpBonusTrue)
        if (Tools.isValidValue(failureReasion)) {
            TecAnalytics.trackAccountEvent(paramMap)
            if (isTrue == "True") {
                TecAnalytics.eventsTikTok(LoginResults.success())
            } else {
                TecAnalytics.eventsTikTok(LoginResults.failure())
            }
        }
    }

    /**
     * Same parameters as trackLoginEvent but tagged as the header-enrichment login event, sent
     * with no check on the reason and without the extra result event.
     */
    fun trackLoginStatus(isTrue: String, failureReasion: String, isSignUpBonusTrue: String) {
        val paramMap: HashMap<String, String> = HashMap()
        paramMap.put(LoginEventKeys.eventTypeKey(), LoginEventKeys.headerEnrichmentLoginEvent())
        paramMap.put(LoginEventKeys.isSuccessKey(), isTrue)
        paramMap.put(LoginEventKeys.failureReasonKey(), failureReasion)
        paramMap.put(LoginEventKeys.signUpBonusKey(), isSignUpBonusTrue)
        TecAnalytics.trackAccountEvent(paramMap)
    }

    /**
     * doAsync runs the analytics closure on a background thread, so the calling callback does not
     * wait for it.
     */
    fun postTutorialEvent(success: String?, failureReason: String?) {
        doAsync(task = WelcomeActivityViewModelTutorialEventClosure(success, failureReason))
    }

    /**
     * Guest-login result, set by processLoginResponse and processVerifyOtpResponse; it is kept
     * apart from userData, which carries the header-enrichment result.
     */
    val loginUserData = MutableLiveData<UserDataModel>()

    /**
     * Disposes only the subscription stored last; the isInitialized check covers the case where no
     * request was ever subscribed, such as the offline or fresh-cache exits.
     */
    override fun onCleared() {
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
        super.onCleared()
    }

}
