/*
 * Collects a return-amount request for a chosen offer and opens the package confirmation popup
 * through the view model's ad config state. Loading shows the loader, and Success or Failure hide
 * it when showLoader is set. Both outcomes apply the same state update, copying in the offer, its
 * code and whatever response arrived (possibly null) with the popup flag on. Failure also logs the
 * error or shows a snackbar before that update.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import app.startup.hideLoading
import app.startup.showLoading
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * offerObject and offerCode are copied unchanged into the ad config state on every success or
 * failure emission.
 */
class LunchResultCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: DashboardViewModel,
    private val offerObject: OfferObject,
    private val offerCode:String,
) : FlowCollector<ApiResources<ReturnAmountResponse>> {
    override suspend fun emit(value: ApiResources<ReturnAmountResponse>) {
        AppLogger.debug("api", "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading -> {
                AppLogger.debug("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val message = value.responseState
                val result: ReturnAmountResponse? = value.data
                var isPackage = false

                // isPackage is true when the total value is blank or "0", and otherwise when the
                // response code is "4000". For example, "" gives true, "150" with code "4000"
                // gives true, and "150" with any other code gives false. The == true comparison
                // turns a null chain into false.
                if (result?.total_Dedicated_Accounts_InclTax_Value?.isBlank() == true || result?.total_Dedicated_Accounts_InclTax_Value == "0")
                    isPackage = true
                else if (message?.responseCode == "4000")
                    isPackage = true

                // toIntOrNull yields null for anything that is not a whole number, and that
                // becomes 0: "150" gives 150, while "12.5" or a null result gives 0.
                val balance = result?.total_Dedicated_Accounts_InclTax_Value?.toIntOrNull() ?: 0

                // update retries the copy against the latest value if another writer changes the
                // state at the same time, so fields outside this copy keep their values.
                viewModel.getAdConfigState().update {
                    it.copy(
                        isShowConfirmationPopupForPackages = true,
                        isPackageFlow = false,
                        actionType = "subscribe",
                        isSuccess = true,
                        offerObjectOMNO = offerObject,
                        offerCode = offerCode,
                        returnAmountResponse = result,
                    )
                }

            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                val result: ReturnAmountResponse? = value.data
                // Same error triage as the other collectors: "1211" with data and code "1" get
                // only a log line, and anything else shows a snackbar when showError is set.
                if (result != null && value.errorState?.errorCode.equals("1211", ignoreCase = false)) {
                    AppLogger.debug("api", "data source is CACHE msg -> " + value.errorState?.errorMessage)
                } else {
                    val errorCode = value.errorState?.errorCode
                    if (errorCode != null && errorCode == "1") {
                        AppLogger.debug("api", "data source is SafeMode On msg -> " + value.errorState?.errorMessage)
                    } else if (showError) {
                        setSnackStateWithDefaults(
                            message = value.errorState?.errorMessage.toString()
                        )
                    }
                }
                val isResponseFromApi = !value.errorState?.errorCode.equals("1211", ignoreCase = false)
                val message =
                    ResponseState(
                        responseCode = value.errorState?.errorCode.toString(),
                        responseDesc = value.errorState?.errorMessage.toString()
                    )

                // Derived exactly as on the success path, but read from the failure's code as
                // rebuilt into message above.
                var isPackage = false
                if (result?.total_Dedicated_Accounts_InclTax_Value?.isBlank() == true || result?.total_Dedicated_Accounts_InclTax_Value == "0")
                    isPackage = true
                else if (message?.responseCode == "4000")
                    isPackage = true

                val balance = result?.total_Dedicated_Accounts_InclTax_Value?.toIntOrNull() ?: 0

                // Identical to the success update, so a failure also opens the confirmation popup
                // with whatever data came with it.
                viewModel.getAdConfigState().update {
                    it.copy(
                        isShowConfirmationPopupForPackages = true,
                        isPackageFlow = false,
                        actionType = "subscribe",
                        isSuccess = true,
                        offerObjectOMNO =offerObject,
                        offerCode = offerCode,
                        returnAmountResponse = result,
                    )

                }


            }
        }
    }
}
