/*
 * Consumes a flow of dashboard revamp responses and turns the widget list carried by each result
 * into grouped view model state. Loading shows the loader when showLoader is set, and both
 * terminal states hide it. Success and Failure run the same pipeline on whatever data they carry,
 * including cached data on failure. The pipeline sorts and groups the widgets into the flow
 * returned by getIslamicAlertVisible, fetches offers for any top-up banner ids, passes the list to
 * filterGarveVoWidgets and logs a dashboard-users event. Failure also logs the error or shows a
 * snackbar.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.analytics.AnalyticsLogger
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.CarousalRevampResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * screenType chooses the grouping path and refreshOffers is passed straight to fetchOffers. All
 * five values stay fixed for every emission this collector receives.
 */
class RevampResultCollector(
    private val showLoader: Boolean,
    private val showErrorSnack: Boolean,
    private val viewModel: DashboardViewModel,
    private val refreshOffers: Boolean,
    private val screenType: String
) : FlowCollector<ApiResources<CarousalRevampResponse>> {

    override suspend fun emit(value: ApiResources<CarousalRevampResponse>) {
        AppLogger.info(TAG, "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading -> {
                AppLogger.info(TAG, "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) {
                    hideLoading()
                }
                val success = value.data
                AppLogger.debug(
                    "RE_VAMP",
                    "login: $success, isResponseFromApi ${true}, responseState ${value.responseState} "
                )
                val listSize = success?.widgetMainResponseList?.size
                AppLogger.debug("RE_VAMP", "listSize: $listSize")
                // The pipeline is skipped when the data or its widget list is null or empty, so
                // there is no state update, offer fetch or analytics event.
                if (!success?.widgetMainResponseList.isNullOrEmpty()) {
                    // update replaces the flow's value atomically with the grouped result and
                    // ignores the previous value. Under concurrent writes the lambda can run more
                    // than once, so the grouping call may repeat.
                    viewModel.getIslamicAlertVisible().update {
                        // Only the exact string "home_revamp" takes this path. Here the widgets go
                        // through filterTilesList and are then sorted by descending sortOrder, and
                        // a null filtered list is grouped as empty.
                        if (screenType == "home_revamp") {
                            viewModel.groupWidgetsByType(
                                orderedDisplayWidgetsList = viewModel.filterTilesList(
                                    success?.widgetMainResponseList
                                )?.sortedWith(SortOrderComparator()) ?: emptyList()
                            )
                        } else {
                            // Any other screenType sorts the full list with widgets that lack a
                            // tabType first, then by descending sortOrder. For example, A (no
                            // tabType, "3") and B (tabType set, "9") come out as A, B, while two
                            // tab widgets "9" and "4" come out as "9", "4".
                            viewModel.groupWidgetsByTabs(
                                orderedDisplayWidgetsList = success?.widgetMainResponseList
                                    ?.sortedWith(
                                        FallbackSortOrderComparator(
                                            TabTypeComparator()
                                        )
                                    ) ?: emptyList()
                            )
                        }
                    }
                    // fetchOffers is called only when the returned banner ids are non-empty.
                    viewModel.getMobileTopUpBannerIds(success?.widgetMainResponseList)
                        .takeIf { it.isNotEmpty() }?.let { process ->
                            viewModel.fetchOffers(
                                bannerId = process,
                                refreshOffers = refreshOffers
                            )
                        }

                    viewModel.filterGarveVoWidgets(
                        orderedWidgetsList = success?.widgetMainResponseList
                    )
                    AnalyticsLogger.logDashboardUsers()
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) {
                    hideLoading()
                }
                // Code "1211" with data and safe-mode code "1" are only logged. Any other failure
                // shows its message as a snackbar, and only when showErrorSnack is set.
                if (value.data != null && value.errorState?.errorCode == "1211") {
                    AppLogger.info(
                        TAG,
                        "data source is CACHE msg -> ${value.errorState?.errorMessage}"
                    )
                } else if (value.errorState?.errorCode == "1") {
                    AppLogger.info(
                        TAG,
                        "data source is SafeMode On msg -> ${value.errorState?.errorMessage}"
                    )
                } else if (showErrorSnack) {
                    setSnackStateWithDefaults(
                        message = value.errorState?.errorMessage.toString()
                    )
                }
                val result = value.data
                // isResponseFromApi and responseState feed only the debug log below, so no
                // response code changes what this branch does.
                val isResponseFromApi = value.errorState?.errorCode != "1211"
                val responseState = ResponseState(
                    responseCode = value.errorState?.errorCode.toString(),
                    responseMessage = value.errorState?.errorMessage.toString()
                )
                AppLogger.debug(
                    "RE_VAMP",
                    "login: $result, isResponseFromApi $isResponseFromApi, responseState $responseState "
                )
                val listSize = result?.widgetMainResponseList?.size
                AppLogger.debug("RE_VAMP", "listSize: $listSize")
                // Failure runs the same pipeline as Success, so cached widgets that arrive with
                // code "1211" still update the grouped state and fetch offers.
                if (!result?.widgetMainResponseList.isNullOrEmpty()) {
                    viewModel.getIslamicAlertVisible().update {
                        if (screenType == "home_revamp") {
                            viewModel.groupWidgetsByType(
                                orderedDisplayWidgetsList = viewModel.filterTilesList(
                                    result?.widgetMainResponseList
                                )?.sortedWith(SortOrderComparator()) ?: emptyList()
                            )
                        } else {
                            viewModel.groupWidgetsByTabs(
                                orderedDisplayWidgetsList = result?.widgetMainResponseList
                                    ?.sortedWith(
                                        FallbackSortOrderComparator(
                                            TabTypeComparator()
                                        )
                                    ) ?: emptyList()
                            )
                        }
                    }
                    viewModel.getMobileTopUpBannerIds(result?.widgetMainResponseList)
                        .takeIf { it.isNotEmpty() }?.let {
                            viewModel.fetchOffers(
                                bannerId = it,
                                refreshOffers = refreshOffers
                            )
                        }

                    viewModel.filterGarveVoWidgets(
                        orderedWidgetsList = result?.widgetMainResponseList
                    )
                    AnalyticsLogger.logDashboardUsers()
                }
            }
        }
    }

    companion object {
        private const val TAG = "api"
    }
}
