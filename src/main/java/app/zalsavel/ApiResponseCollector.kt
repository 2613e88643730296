/*
 * Receives each emission of an add, remove or leave request for a child number, drives the shared
 * loader, and sends both successes and failures to one result handler. A cached failure (code 1211
 * with data) or safe mode (code 1) is only logged, while other failures may raise a snackbar. The
 * handler either publishes an error state on the view model or rebuilds the stored response
 * through refreshTrigger, opens the matching success popup and reports the joined count to
 * analytics.
 */
package app.zalsavel

import app.analytics.AnalyticsTracker
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.countNonBlankConsumers
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.zalsavel.AddRemoveResp
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects bundle share API responses and routes them to the appropriate success/failure handlers.
 */
internal class ApiResponseCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: ZalsaVelViewModel,
    private val action: String,
    private val childName: String,
    private val phoneNumber: String,
) : FlowCollector<ApiResources<*>> {
    override suspend fun emit(value: ApiResources<*>) {
        AppLogger.log("api", "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading<*> -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                if (showLoader) {
                    showLoading()
                }
            }

            is ApiResources.Success<*> -> {
                if (showLoader) {
                    hideLoading()
                }
                val data = value.data as AddRemoveResp?
                handleAddRemoveResult(value.responseState, data)
            }

            is ApiResources.Failure<*> -> {
                if (showLoader) {
                    hideLoading()
                }
                if ((value.data != null && value.errorState?.errorCode == "1211")) {
                    AppLogger.log("api", "data source is CACHE msg -> ${value.errorState?.errorMessage}")
                } else  if (value.errorState?.errorCode == "1") {
                    AppLogger.log(
                        "api",
                        "data source is SafeMode On msg -> ${value.errorState?.errorMessage}"
                    )
                }
                else {
                    // The snackbar shows only when the caller asked for errors and a message came.
                    if (showError && value.errorState?.errorMessage != null)
                        setSnackStateWithDefaults(
                            message = value.errorState?.errorMessage.toString()
                        )
                }
                // Failure data is passed on too, so a failed emission whose body still says
                // Message.Result "Success" is treated as a success by the handler.
                val defaultResponse: AddRemoveResp? =
                    value.data as AddRemoveResp?
                val state = if (value.errorState?.errorCode == "1211") {
                    // A missing code or message becomes the text "null" through toString on a
                    // nullable value, so such a failure never matches "4000".
                    ResponseState(
                        value.errorState?.errorCode.toString(),
                        value.errorState?.errorMessage.toString()
                    )
                } else {
                    ResponseState(
                        value.errorState?.errorCode.toString(),
                        value.errorState?.errorMessage.toString()
                    )
                }
                handleAddRemoveResult(state, defaultResponse)
            }
        }
    }

    private suspend fun handleAddRemoveResult(
        responseState: ResponseState?,
        resp: AddRemoveResp?
    ) {
        // Handle error cases
        if (responseState?.responseCode != "4000" && resp?.Message?.Result != "Success") {
            // The error path runs only when the code is not "4000" and the body result is not
            // "Success"; for example, code 10002 with body result "Failed" lands here and opens
            // the already-added popup, while 10001 shows only the try-again button.
            if (responseState?.responseCode == "10001" || responseState?.responseCode == "10002") {
                val isAlreadySubscribed = responseState.responseCode == "10002"
                // The state is replaced whole, so selectedSlot is copied over explicitly and every
                // other field takes its constructor default.
                viewModel._zalsaVelState.value =
                    ZalsaVelState(
                        isShowTryAgainBtn = true,
                        isOpenNumberAlreadyAddedPopup = isAlreadySubscribed,
                        errorDescription = responseState.responseDesc ?: "",
                        selectedSlot = viewModel.zalsaVelStateFlow.value.selectedSlot
                    )
            } else {
                // Any other code ends in a snackbar, empty when no description came.
                setSnackStateWithDefaults(message = responseState?.responseDesc ?: "")
            }
            return
        }
        // Handle success case
        val currentResponse = viewModel.zalsaVelResponseFlow.value as ZalsaVelResponse?
        val children = currentResponse?.children
        // Counted from the children held before this action, then shifted by one below to match
        // the action's outcome.
        var joinedCount =
            countNonBlankConsumers(children)

        // With no stored response or no children list, nothing is refreshed and no analytics event
        // is sent.
        if (currentResponse != null && children != null) {
            // Update children if needed
            val updatedChildren = if (action == "add") {
                // Only an add writes the new child into the list; remove and leave republish the
                // list unchanged.
                viewModel.updateChild(children, childName, phoneNumber)
            } else children

            // Update state with new data
            viewModel.refreshTrigger.value =
                currentResponse.copy(children = updatedChildren)
            when (action) {
                "remove" -> {
                    viewModel._zalsaVelState.value =
                        ZalsaVelState(
                            isOpenDeleteNumberSuccessPopupData = true,
                            phoneNumber = phoneNumber
                        )
                    // For example, three consumers counted before a removal are reported as "2".
                    joinedCount = joinedCount.minus(1)
                }

                "add" -> {
                    viewModel._zalsaVelState.value =
                        ZalsaVelState(
                            isOpenChildUnsubSuccessPopupData = true,
                            phoneNumber = phoneNumber
                        )
                    // The list was updated above, but the count was taken before that, so it is
                    // raised here: 2 becomes 3.
                    joinedCount = joinedCount.plus(1)
                }

                "leave" -> {
                    // Leaving keeps selectedOffer from the current state, and the other fields
                    // reset to their defaults.
                    viewModel._zalsaVelState.value =
                        ZalsaVelState(
                            isOpenChildUnsubConformationPopup = true,
                            phoneNumber = phoneNumber,
                            selectedOffer = viewModel.zalsaVelStateFlow.value.selectedOffer
                        )

                    joinedCount = joinedCount.minus(1)
                }
            }


            AnalyticsTracker.trackPairStatus(action, joinedCount.toString())
        }
    }
}
