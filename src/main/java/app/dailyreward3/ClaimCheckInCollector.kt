/*
 * Handles each state of the claim check-in request as a flow collector. emit routes every
 * ApiResources value to handleResult, which shows or hides the global loader. On failure it either
 * logs or raises a snackbar, depending on the error code and showError. A claim response, from a
 * success or a failure, is cast and logged but passed nowhere else.
 */
package app.dailyreward3

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger.logd
import app.util.AppLogger.loge
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardClaimCheckInResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * This collector takes no view model, so nothing here passes claim results on. showLoader gates
 * both loader calls, and showError gates the failure snackbar.
 */
class ClaimCheckInCollector(
    private val showLoader: Boolean,
    private val showError: Boolean
) : FlowCollector<ApiResources<*>> {

    override suspend fun emit(value: ApiResources<*>) {
        handleResult(value)
    }

    suspend fun handleResult(resources: ApiResources<*>) {
        logd("api", "lunchApiRequest -> collect")
        when (resources) {
            is ApiResources.Loading -> {
                logd("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()

                // The cast throws if data holds a non-null value of another type.
                val response = resources.data as DailyRewardClaimCheckInResponse?
                loge("DAILY_REWARD_CLAIM_CHECKIN", "claimCheckIn: $response, isResponseFromApi true, responseState ${resources.responseState}")

            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Error code "1211" marks data served from cache, "1" marks safe mode
                when {
                    // For example, code 1211 with data only logs, while code 1211 with null data
                    // reaches the snackbar branch unless the code is 1.
                    resources.data == null ||
                            resources.errorState?.errorCode != "1211" -> {

                        if (resources.errorState?.errorCode == "1") {
                            logd(
                                "api",
                                "data source is SafeMode On msg -> ${resources.errorState.errorMessage}"
                            )
                        } else if (showError) {
                            setSnackStateWithDefaults(message = resources.errorState?.errorMessage.toString())
                        }
                    }

                    else -> {
                        logd(
                            "api",
                            "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                        )
                    }
                }
                // Both values feed only the log line below. A null errorState becomes the text
                // "null" in each field.
                val isResponseFromApi =
                    resources.errorState?.errorCode != "1211"
                val state =
                    ResponseState(
                        resources.errorState?.errorCode.toString(),
                        resources.errorState?.errorMessage.toString()
                    )
                val response = resources.data as DailyRewardClaimCheckInResponse?
                loge("DAILY_REWARD_CLAIM_CHECKIN", "claimCheckIn: $response, isResponseFromApi $isResponseFromApi, responseState $state")

            }
        }
    }
}
