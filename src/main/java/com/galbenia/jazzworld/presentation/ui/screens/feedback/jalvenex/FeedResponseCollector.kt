/*
 * Turns each emitted ApiResources state of a feed login request into UI and view-model effects.
 * emit passes every value to handleResponse. handleResponse toggles the loading indicator, stores
 * usable data both in NetworkCacheManager under viewModel.buildTokenKey(tokenKey) and in
 * viewModel.tokenState, and reports errors through snackbars. A response code of "401" in either
 * the Success or the Failure path skips storing and calls viewModel.startLogin with the
 * constructor's retryRequest, location and tokenKey.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback.jalvenex

import loader.LoadingIndicator
import android.location.Location
import com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.response.FeedLoginResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import kotlinx.coroutines.flow.FlowCollector
import retry.RetryRequest
import app.util.AppLogger
import snackbar.SnackbarHelper

private const val TAG_API = "api"

/**
 * showLoading gates both showing and hiding the indicator, and showErrorSnackbar gates only the
 * Failure snackbars. The location and tokenKey values are only forwarded to startLogin, and
 * tokenKey is also passed to buildTokenKey.
 */
class FeedResponseCollector(
    private val showLoading: Boolean,
    private val showErrorSnackbar: Boolean,
    private val viewModel: JalveNexViewModel,
    private val retryRequest: RetryRequest,
    private val location: Location?,
    private val tokenKey:String
) : FlowCollector<ApiResources<FeedLoginResponse>> {
    override suspend fun emit(value: ApiResources<FeedLoginResponse>) {
        handleResponse(value)
    }
    private suspend fun handleResponse(response: ApiResources<FeedLoginResponse>) {
        AppLogger.info(TAG_API, "lunchApiRequest -> collect")
        when (response) {
            is ApiResources.Loading -> {
                AppLogger.info(TAG_API, "lunchApiRequest -> Loading....")
                if (showLoading) {
                    // The indicator is hidden again only in the Success and Failure branches.
                    LoadingIndicator.show()
                }
            }

            is ApiResources.Success -> {
                if (showLoading) {
                    LoadingIndicator.hide()
                }
                val res = response.data
                val responseState = response.responseState
                AppLogger.debug(
                    "SIMOSA_FEED",
                    "refresh: $res, isResponseFromApi true, responseState $responseState "
                )
                when {
                    // A null responseState also lands here, because null is not equal to "401", so
                    // such a response is handled as a normal one.
                    responseState?.responseCode != "401" -> {
                        if (res != null) {
                            NetworkCacheManager.setCacheData(
                                viewModel.context,
                                res,
                                FeedLoginResponse::class.java,
                                viewModel.buildTokenKey(tokenKey)
                            )
                            viewModel.tokenState.value = res
                        } else {
                            // This snackbar ignores showErrorSnackbar, so a Success without data
                            // is always reported.
                            SnackbarHelper.showSnackbar(
                                message = responseState?.responseDesc.toString()
                            )
                        }
                    }

                    else -> {
                        // On "401" the data is neither cached nor published, even when it is
                        // present, and login is started instead.
                        viewModel.startLogin(retryRequest, location, tokenKey)
                    }
                }
            }

            is ApiResources.Failure -> {
                if (showLoading) {
                    LoadingIndicator.hide()
                }
                when {
                    // Code "1211" with data present is only logged. Execution still falls through
                    // to the shared block below, and because isResponseFromApi is false there,
                    // that block puts the cached data into tokenState without caching it again.
                    response.data != null && response.errorState?.errorCode == "1211" -> {
                        AppLogger.info(TAG_API, "data source is CACHE msg -> ${response.errorState?.errorMessage}")
                    }

                    // SafeMode code "1" is only logged here; a snackbar for it comes later, and
                    // only when no data arrived.
                    response.errorState?.errorCode == "1" -> {
                        AppLogger.info(
                            TAG_API,
                            "data source is SafeMode On msg -> ${response.errorState?.errorMessage}"
                        )
                    }

                    // Reached only when neither branch above matched, that is, code "1211" without
                    // data or any other code, including "401".
                    showErrorSnackbar -> {
                        //Show error if there is no cached data
                        SnackbarHelper.showSnackbar(
                            message = response.errorState?.errorMessage.toString()
                        )
                    }
                }
                // Only error code "1211" marks data as not from the API. That data is never
                // written back to the cache, but it still goes into tokenState here.
                val isResponseFromApi = response.errorState?.errorCode != "1211"
                val res = response.data
                // A null errorState turns into the strings "null", so the code compares as not
                // "401" and takes the normal branch.
                val responseState = ResponseState(
                    responseCode = response.errorState?.errorCode.toString(),
                    responseDesc = response.errorState?.errorMessage.toString()
                )
                AppLogger.debug(
                    "SIMOSA_FEED",
                    "refresh: $res, isResponseFromApi $isResponseFromApi, responseState $responseState "
                )
                when {
                    responseState.responseCode != "401" -> {
                        // Worked cases: code "500" with data is cached and published; code "1211"
                        // with data is only published; code "1" without data shows a snackbar when
                        // showErrorSnackbar is true. Other codes without data get nothing more
                        // here, since the earlier when already showed their snackbar.
                        if (isResponseFromApi && res != null) {
                            NetworkCacheManager.setCacheData(
                                viewModel.context,
                                res,
                                FeedLoginResponse::class.java,
                                viewModel.buildTokenKey(tokenKey)
                            )
                            viewModel.tokenState.value = res
                        } else if (res != null) {
                            viewModel.tokenState.value = res
                        } else if (showErrorSnackbar && response.errorState?.errorCode == "1") {
                            SnackbarHelper.showSnackbar(
                                message = responseState.responseDesc.toString()
                            )
                        }
                    }

                    else -> {
                        // Because the earlier when runs first, a "401" failure with
                        // showErrorSnackbar set shows its snackbar before login is started.
                        viewModel.startLogin(retryRequest, location, tokenKey)
                    }
                }
            }
        }
    }
}
