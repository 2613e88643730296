/*
 * Receives dashboard-offer results from a flow and turns each one into loader, snackbar and
 * view-model updates. Each emitted value goes straight to handleResponse, which branches on
 * Loading, Success or Failure. The loader is shown and hidden only when showLoader is set, and
 * snackbars appear only when showError is set. A Success or Failure whose data is a
 * DashboardOffersResponse with a non-empty list replaces viewModel.dashboardOffersState. Otherwise
 * that state keeps its previous value.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.DashboardOffersResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class DashboardOffersCollector(private val showLoader: Boolean, private val showError: Boolean, private val viewModel: DashboardViewModel) :
    FlowCollector<ApiResources> {
    override suspend fun emit(value: ApiResources) {
        handleResponse(value)
    }

    suspend fun handleResponse(resources: ApiResources) {
        AppLogger.d("api", "lunchApiRequest -> collect")
        when (resources) {
            is ApiResources.Loading -> {
                AppLogger.d("api", "lunchApiRequest -> Loading....")
                if (showLoader)
                    showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader)
                    hideLoading()

                val login = resources.data
                // Always true on success; it feeds only the log line below.
                val isResponseFromApi = true
                val responseState = resources.responseState
                AppLogger.i(
                    "RE_VAMP_Dashboard_Offers",
                    "login: $login, isResponseFromApi $isResponseFromApi, responseState $responseState "
                )
                val listSize = (resources.data as DashboardOffersResponse?)?.data?.size
                AppLogger.i("RE_VAMP_Dashboard_Offers", "listSize: $listSize")
                // A null response, a null list or an empty list leaves dashboardOffersState
                // untouched, so an empty reply never clears offers already shown.
                if ((resources.data as DashboardOffersResponse?) != null && (resources.data as DashboardOffersResponse?)?.data != null && (resources.data as DashboardOffersResponse?)?.data?.isNotEmpty() == true) {
                    viewModel.dashboardOffersState.value = resources.data as DashboardOffersResponse?
                    val listSize1 = viewModel.dashboardOffersState.value?.data?.size
                    AppLogger.i("RE_VAMP_Dashboard_Offers", "listSize: $listSize1")
                }

            }

            is ApiResources.Failure -> {
                if (showLoader)
                    hideLoading()

                // error code "1211" marks data served from the cache, "1" marks safe mode
                if (resources.data != null && (resources.errorState?.errorCode.equals("1211"))) {
                    AppLogger.d(
                        "api",
                        "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                    )
                } else if (resources.errorState?.errorCode == "1") {
                    AppLogger.d(
                        "api",
                        "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}"
                    )
                } else {
                    if (showError)
                        // When errorState or its message is null, toString() makes the snackbar
                        // text the word "null".
                        setSnackStateWithDefaults(
                            message = resources.errorState?.errorMessage.toString()
                        )
                }
                val login = resources.data
                // Example: code "1211" gives false, code "500" gives true, and a null code also
                // gives true, since the nullable equals matches only null against null.
                val isResponseFromApi = !(resources.errorState?.errorCode.equals("1211"))
                val responseState = ResponseState(
                    resources.errorState?.errorCode.toString(),
                    resources.errorState?.errorMessage.toString()
                )
                AppLogger.i(
                    "RE_VAMP_Dashboard_Offers",
                    "login: $login, isResponseFromApi $isResponseFromApi, responseState $responseState "
                )
                val listSize = (resources.data as DashboardOffersResponse?)?.data?.size
                AppLogger.i("RE_VAMP_Dashboard_Offers", "listSize: $listSize")
                // Failure data is applied just as on success, so a cached "1211" payload still
                // fills the offers list.
                if ((resources.data as DashboardOffersResponse?) != null && (resources.data as DashboardOffersResponse?)?.data != null && (resources.data as DashboardOffersResponse?)?.data?.isNotEmpty() == true) {
                    viewModel.dashboardOffersState.value = resources.data as DashboardOffersResponse?
                    val listSize1 = viewModel.dashboardOffersState.value?.data?.size
                    AppLogger.i("RE_VAMP_Dashboard_Offers", "listSize: $listSize1")
                }

            }
        }
    }

}
