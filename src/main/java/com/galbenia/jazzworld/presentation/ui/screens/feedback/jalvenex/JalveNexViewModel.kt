/*
 * Obtains a feed-platform token for the current user and publishes it through tokenFlow, reusing a
 * cached copy when it can. fetchFeedToken is the entry point: it picks the feed user id and looks
 * up a cached FeedLoginResponse under the key from buildTokenCacheKey. It then publishes that
 * token, calls refreshToken with the token's stored refresh token, or calls performLogin. Both
 * network paths collect a flow of ApiResources on an IO coroutine and toggle LoadingIndicator. On
 * usable results they write the response to NetworkCacheManager under the same key before setting
 * tokenState, and a refresh failing with code 401 falls back to performLogin.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback.jalvenex

import android.content.Context
import android.location.Location
import androidx.lifecycle.ViewModel
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedLoginRequest
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust.FeedRefreshRequest
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.response.FeedLoginResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex.JalveNexRepo
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import models.RetryRequest
import app.util.AppLogger
import utils.SessionManager
import utils.StringUtils
import snackbar.SnackbarHelper
import loader.LoadingIndicator

/**
 * Uses a secondary constructor instead of a primary one, so the context and repository must be
 * supplied by whoever creates the ViewModel.
 */
class JalveNexViewModel : ViewModel {
    val context: Context
    private var repo : JalveNexRepo

    /**
     * Starts as null and is set from three places: a valid cache hit, a login result or a refresh
     * result. Collectors of tokenFlow see only the latest value, and null means no token has been
     * obtained yet.
     */
    private val tokenState  = MutableStateFlow<FeedLoginResponse?>(null)
    val tokenFlow : StateFlow<FeedLoginResponse?> = tokenState.asStateFlow()

    constructor(context: Context, jalveNexRepo: JalveNexRepo) : super() {
        this.context = context
        this.repo = jalveNexRepo
    }

    /**
     * Builds a FeedLoginRequest from stored user data and the optional location, then starts the
     * login on a background coroutine. It returns at once, and the result reaches callers only
     * through tokenFlow.
     */
    private fun performLogin(jalveNexModel: RetryRequest, location: Location?, feedUserId:String?) {
        var name = DataManager.getInstance().getUserData(context)?.name
        var dob = DataManager.getInstance().getUserData(context)?.dob

        // String interpolation turns a null entity id into the text "null" rather than failing.
        val entityID = "${SessionManager.getInstance().getEntityId()}"
        // A null or empty name is sent as "-", while a null or empty dob is sent as null on the
        // next line.
        name = if (!StringUtils.isNotEmpty(name)) "-" else name
        dob = if (StringUtils.isNotEmpty(dob)) dob else null
        // A location of 24.5 and 67.25 becomes "24.5,67.25"; with no location the field is an
        // empty string.
        val loc = location?.let { location: Location ->
            "${location.latitude},${location.longitude}"
        } ?: ""
        var request = FeedLoginRequest(entityID, name, dob, feedUserId, loc, "Android")
        // Runs on Dispatchers.IO, so the repository flow and the cache write happen off the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            repo.login(jalveNexModel, request).onStart {
                AppLogger.info("api", "lunchApiRequest -> execute.onStart")
            }.collect {
                AppLogger.info("api", "lunchApiRequest -> collect")
                when (it) {
                    is ApiResources.Failure<*> -> {
                        LoadingIndicator.hide()
                        val data = it.data
                        val errorState = it.errorState
                        // With code "1211" and data present, or with code "1", the error is only
                        // logged. Any other code shows the error message in a snackbar, and a
                        // missing message shows as "null".
                        if (data != null && errorState?.errorCode.equals("1211")) {
                            AppLogger.info("api", "data source is CACHE msg -> ${errorState?.errorMessage}")
                        } else if (errorState?.errorCode.equals("1")) {
                            AppLogger.info("api", "data source is SafeMode On msg -> ${errorState?.errorMessage}")
                        } else {
                            SnackbarHelper.show(
                                false,
                                "${errorState?.errorMessage}"
                            )
                        }
                        val isResponseFromApi: Boolean
                        val responseState: ResponseState
                        // Only code "1211" marks the response as not from the API. Every other
                        // failure code counts as from the API, so the data it carries is cached
                        // and published below. For example, a failure with code "500" and non-null
                        // data shows a snackbar, then stores and emits that data.
                        if (errorState?.errorCode.equals("1211")) {
                            isResponseFromApi = false
                            // Both branches build the same ResponseState, which is used only in
                            // the debug log.
                            responseState = ResponseState(
                                "${errorState?.errorCode}", "${errorState?.errorMessage}"
                            )
                        } else {
                            isResponseFromApi = true
                            responseState = ResponseState(
                                "${errorState?.errorCode}", "${errorState?.errorMessage}"
                            )
                        }
                        AppLogger.debug(
                            "SIMOSA_FEED",
                            "login: ${data as FeedLoginResponse?}, isResponseFromApi $isResponseFromApi, responseState $responseState ",
                        )
                        if (isResponseFromApi) {
                            if (data != null) {
                                // The cache is written before tokenState is set, so a later
                                // fetchFeedToken within the expiry window finds this token without
                                // a network call.
                                NetworkCacheManager.setCacheData(
                                    context,
                                    data,
                                    FeedLoginResponse::class.java,
                                    buildTokenCacheKey(feedUserId)
                                )
                                tokenState.value = data as FeedLoginResponse
                            }
                        }
                    }

                    is ApiResources.Loading<*> -> {
                        AppLogger.info("api", "lunchApiRequest -> Loading....")
                        // Shown on Loading and hidden again by either the Failure or the Success
                        // branch.
                        LoadingIndicator.show()
                    }

                    is ApiResources.Success<*> -> {
                        LoadingIndicator.hide()
                        val data = it.data
                        val isResponseFromApi = true
                        val responseState: ResponseState = it.responseState
                        AppLogger.debug(
                            "SIMOSA_FEED",
                            "login: ${data as FeedLoginResponse?}, isResponseFromApi $isResponseFromApi, responseState $responseState ",
                        )
                        // Success caches and publishes any non-null data regardless of
                        // responseState, in the same order as the failure path.
                        if (data != null) {
                            data?.let {
                                NetworkCacheManager.setCacheData(
                                    context,
                                    data,
                                    FeedLoginResponse::class.java,
                                    buildTokenCacheKey(feedUserId)
                                )
                                tokenState.value = data as FeedLoginResponse
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses between cache, refresh and login. Any exception thrown synchronously here, such as
     * from the expiry conversion or the casts, is swallowed, and tokenFlow then keeps its previous
     * value.
     */
    fun fetchFeedToken(jalveNexModel: RetryRequest, location: Location?) {

        try {
            //get token
            val feedUserId: String?
            if (StringUtils.isNotEmpty(DataManager.getInstance().getUserData(context)?.entityId)) {

                feedUserId = DataManager.getInstance().getUserData(context)?.entityId
            } else {
                feedUserId = DataManager.getInstance().getParentUserData()?.entityId
            }

            //check token exit or call new
            val cacheThresholdMillis =
                (jalveNexModel.expiry?.toLong() ?: 3600L) * 1000
            val cachedWrapper = NetworkCacheManager.getCacheData(
                context,
                FeedLoginResponse::class.java,
                buildTokenCacheKey(feedUserId),
                cacheThresholdMillis,
                0
            )
            AppLogger.debug(
                "SIMOSA_FEED",
                "cacheData: data -> ${cachedWrapper?.data} isValidTime -> ${cachedWrapper?.isValidTime}"
            )
            // A cached token within the threshold is published directly. A stale cached token
            // triggers a refresh, and a missing one triggers a full login.
            if (cachedWrapper?.data != null && cachedWrapper.isValidTime) {
                AppLogger.debug("SIMOSA_FEED", "DATA SOURCE IS CACHE")
                tokenState.value = cachedWrapper.data as FeedLoginResponse
            } else if (cachedWrapper?.data != null) {
                AppLogger.debug("SIMOSA_FEED", "TOKEN EXPIRE")
                refreshToken(
                    jalveNexModel, FeedRefreshRequest(
                        "${(cachedWrapper?.data as FeedLoginResponse)?.refresh_token}"
                    ), location, feedUserId
                )
            } else {
                AppLogger.debug("SIMOSA_FEED", "TOKEN NO EXIST")
                performLogin(jalveNexModel, location, feedUserId)
            }

        } catch (e: Exception) {
        }
    }

    /**
     * For msisdn m and feedUserId u the key is "feed_platform_token_m_u", and a null part appears
     * as "null". The reads and writes in this class all go through this method, so they use the
     * same key.
     */
    private fun buildTokenCacheKey(feedUserId : String?) : String{
        return "feed_platform_token_"+"${DataManager.getInstance().getUserData()?.msisdn}"+"_"+"${feedUserId}"
    }

    //refresh token
    fun refreshToken(
        jalveNexModel: RetryRequest,
        feedRefreshRequest: FeedRefreshRequest,
        location: Location?,
         feedUserId:String?
    ) {
        // Mirrors performLogin's collection, but no failure code shows a snackbar, and a 401
        // triggers a new login.
        CoroutineScope(Dispatchers.IO).launch {
            repo.refresh(jalveNexModel, feedRefreshRequest).onStart {
                AppLogger.info("api", "lunchApiRequest -> execute.onStart")
            }.collect {
                AppLogger.info("api", "lunchApiRequest -> collect")
                when (it) {
                    is ApiResources.Failure<*> -> {
                        LoadingIndicator.hide()
                        val data = it.data
                        val errorState = it.errorState
                        if (data != null && errorState?.errorCode.equals("1211")) {
                            AppLogger.info("api", "data source is CACHE msg -> ${errorState?.errorMessage}")
                        } else if (errorState?.errorCode.equals("1")) {
                            AppLogger.info("api", "data source is SafeMode On msg -> ${errorState?.errorMessage}")
                        }
                        val isResponseFromApi: Boolean
                        val responseState: ResponseState
                        // Error codes 1211 and 1 are only logged here, and no snackbar is shown
                        // for refresh failures. For 1211, nothing is cached or published from the
                        // failure; a 401 logs in again for a new token.
                        if (errorState?.errorCode.equals("1211")) {
                            isResponseFromApi = false
                            responseState = ResponseState(
                                "${errorState?.errorCode}", "${errorState?.errorMessage}"
                            )
                        } else {
                            isResponseFromApi = true
                            responseState = ResponseState(
                                "${errorState?.errorCode}", "${errorState?.errorMessage}"
                            )
                            // A 401 starts performLogin but does not stop this branch. If the
                            // failure also carries data, that data is still cached and published
                            // below, and the login result may overwrite it later.
                            if(errorState?.errorCode.equals("401")){
                                performLogin(jalveNexModel, location, feedUserId)
                            }
                        }
                        AppLogger.debug(
                            "SIMOSA_FEED",
                            "login: ${data as FeedLoginResponse?}, isResponseFromApi $isResponseFromApi, responseState $responseState ",
                        )
                        if (isResponseFromApi) {
                            if (data != null) {
                                NetworkCacheManager.setCacheData(
                                    context,
                                    data,
                                    FeedLoginResponse::class.java,
                                    buildTokenCacheKey(feedUserId)
                                )
                                tokenState.value = data as FeedLoginResponse
                            }
                        }
                    }

                    is ApiResources.Loading<*> -> {
                        AppLogger.info("api", "lunchApiRequest -> Loading....")
                        LoadingIndicator.show()
                    }

                    is ApiResources.Success<*> -> {
                        LoadingIndicator.hide()
                        val data = it.data
                        val isResponseFromApi = true
                        val responseState: ResponseState = it.responseState
                        AppLogger.debug(
                            "SIMOSA_FEED",
                            "login: ${data as FeedLoginResponse?}, isResponseFromApi $isResponseFromApi, responseState $responseState ",
                        )
                        if (data != null) {
                            data?.let {
                                NetworkCacheManager.setCacheData(
                                    context,
                                    data,
                                    FeedLoginResponse::class.java,
                                    buildTokenCacheKey(feedUserId)
                                )
                                tokenState.value = data as FeedLoginResponse
                            }

                        }
                    }
                }
            }
        }
    }

}
