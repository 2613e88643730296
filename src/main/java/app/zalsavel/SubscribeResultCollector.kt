/*
 * Turns each result of a subscribe request, received as a flow collector, into loader calls, error
 * reporting and an update of the view model's package pop-up state. Loading shows the loader, and
 * Success or Failure hides it, in each case only when showLoader is set, so the two calls pair up
 * across emissions. Both Success and Failure open the subscribe confirmation pop-up for the given
 * offer, carrying whatever return-amount response came with the result. A failure also leads to
 * exactly one of a cache log, a safe-mode log or, when showError allows it, a snack bar.
 */
package app.zalsavel

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Collects the subscribe request result into the package pop-up state
class SubscribeResultCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: ZalsaVelViewModel,
    private val offerObject: OfferObject?,
    private val offerId: String?,

    ) : FlowCollector<ApiResources<*>> {

    /**
     * Delegating to collect lets the flow machinery and direct callers share the same handling.
     */
    override suspend fun emit(result: ApiResources<*>) {
        collect(result)
    }

    /**
     * --> Flow Collect
     */
    suspend fun collect(it: ApiResources<*>) {
        AppLogger.log("api", "lunchApiRequest -> collect")
        // Each of the three ApiResources cases is handled, and only Loading leaves the pop-up
        // state untouched.
        when (it) {
            is ApiResources.Success -> {
                // Hiding only under showLoader mirrors the Loading branch, which shows the loader
                // under the same flag.
                if (showLoader) hideLoading()

                val responseState = it.responseState
                // A null payload stays null, while a payload of any other type throws
                // ClassCastException here.
                val result = (it.data as ReturnAmountResponse?)

                // The outcome of these checks is not acted upon
                when {
                    result?.total_Dedicated_Accounts_InclTax_Value?.isBlank() == true ||
                            result?.total_Dedicated_Accounts_InclTax_Value == "0" ||
                            responseState?.responseCode == "4000" -> {
                    }
                }
                result?.total_Dedicated_Accounts_InclTax_Value?.toIntOrNull()
                // update applies the copy to the current value, so fields not named here keep what
                // they held; a null offerId becomes an empty sourceScreen.
                viewModel._packagePopUpState.update {
                    it.copy(
                        isFromZalsaVel = true,
                        isShowPackageDetailPopup = false,
                        offerObject = offerObject,
                        actionType = "subscribe",
                        isShowConfirmationPopupForPackages = true,
                        sourceScreen = offerId.orEmpty(),
                        returnAmountResponse = result
                    )
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()

                // Data present together with code 1211 counts as a cached answer and is only
                // logged; every other failure goes on to the checks below.
                if (!(it.data != null && it.errorState?.errorCode.equals("1211"))) {
                    // Code 1 is only logged and never shown, whatever showError says.
                    if (it.errorState != null && it.errorState.errorCode == "1") {
                        AppLogger.log("api", "data source is SafeMode On msg -> ${it.errorState.errorMessage}")
                    } else {
                        // With showError false the failure stays silent apart from the pop-up
                        // update below.
                        if (showError) {
                            setSnackStateWithDefaults(message = it.errorState?.errorMessage.toString())
                        }
                    }
                } else {
                    AppLogger.log("api", "data source is CACHE msg -> ${it.errorState?.errorMessage}")
                }

                // Any data carried by the failure is cast as on success and, even when null, still
                // goes into the pop-up below.
                val data = (it.data as ReturnAmountResponse?)
                val isCacheData = it.errorState?.errorCode.equals("1211")
                val failureResponseState = ResponseState(it.errorState?.errorCode.toString(), it.errorState?.errorMessage.toString())

                // The outcome of these checks is not acted upon
                when {
                    data?.total_Dedicated_Accounts_InclTax_Value?.isBlank() == true ||
                            data?.total_Dedicated_Accounts_InclTax_Value == "0" ||
                            failureResponseState.responseCode == "4000"  -> {
                    }
                }
                data?.total_Dedicated_Accounts_InclTax_Value?.toIntOrNull()
                // A failure opens the same confirmation pop-up as success and differs only in
                // which response it carries.
                viewModel._packagePopUpState.update {
                    it.copy(
                        isFromZalsaVel = true,
                        isShowPackageDetailPopup = false,
                        offerObject = offerObject,
                        actionType = "subscribe",
                        isShowConfirmationPopupForPackages = true,
                        sourceScreen = offerId.orEmpty(),
                        returnAmountResponse = data
                    )
                }
            }

            is ApiResources.Loading -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                // Shown only when showLoader is set, so a later Success or Failure built with the
                // same flag hides it again.
                if (showLoader) showLoading()
            }
        }
    }
}
