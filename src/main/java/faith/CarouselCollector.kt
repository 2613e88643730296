/*
 * Consumes a stream of API result states for a carousel request, showing or hiding the global
 * loader and storing one sorted widget group in the view model's selectedTab. Loading shows the
 * loader if enabled, and both Success and Failure hide it. On Failure, a cache result (non-null
 * data with code "1211") and code "1" are only logged, and any other error shows a snackbar only
 * when showError is set. Both Success and Failure then read whatever data they carry, so a cached
 * payload updates the tab just as a fresh one does.
 */
package faith

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.CarousalRevampResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * showLoader and showError are fixed at construction, so one instance applies the same loader and
 * snackbar policy to every state it collects.
 */
class CarouselCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: FaithViewModel
) : FlowCollector<ApiResources<*>> {

    override suspend fun emit(value: ApiResources<*>) {
        handleResponse(resources = value)
    }
    
    /**
     * emit only forwards here, so calling this directly has the same effect as the flow delivering
     * a value.
     */
    suspend fun handleResponse(resources : ApiResources<*>) {
        AppLogger.logDebug(
            "api", "lunchApiRequest -> collect"
        )
        when (resources) {
            is ApiResources.Loading<*> -> {
                AppLogger.logDebug(
                    "api", "lunchApiRequest -> Loading...."
                )
                if (showLoader) {
                    showLoading()
                }
            }

            is ApiResources.Success<*> -> {
                // Hiding happens only when showLoader is set, which matches the earlier Loading
                // branch that shows the loader under the same flag.
                if (showLoader) {
                    hideLoading()
                }

                val response = resources.data
                val responseState = resources.responseState

                AppLogger.logInfo(
                    "RE_VAMP", "login: $response, " + "isResponseFromApi true, " + "responseState $responseState "
                )
                AppLogger.logInfo(
                    "RE_VAMP", "listSize: ${(response as CarousalRevampResponse?)?.widgetMainResponseList?.size}"
                )
                val carousalRevampResponse = response as CarousalRevampResponse?
                if (carousalRevampResponse?.widgetMainResponseList?.isNotEmpty() == true){
                    // Null groups are dropped and the rest are sorted by
                    // WidgetMainResponseSortComparator, highest sortOrder first. Each group's
                    // carouselWidgetList is cleaned and sorted the same way, and only the first
                    // group is kept. For example, groups with sortOrder "1" and "3" select the "3"
                    // group. A null or empty list leaves selectedTab unchanged.
                    viewModel.selectedTab.value = (carousalRevampResponse.widgetMainResponseList?.filterNotNull()?.sortedWith(WidgetMainResponseSortComparator())
                        ?.map { widgetMainResponse ->
                            widgetMainResponse.copy(
                                carouselWidgetList = widgetMainResponse.carouselWidgetList?.filterNotNull()?.sortedWith(CarouselWidgetSortComparator())
                            )
                        } ?: emptyList()).firstOrNull()
                }
            }

            is ApiResources.Failure<*> -> {

                if (showLoader) {
                    hideLoading()
                }

                /* Error code 1211 marks data served from cache */
                if (resources.data != null && resources.errorState?.errorCode.equals("1211")) {
                    AppLogger.logDebug(
                        "api", "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                    )
                } else if (resources.errorState?.errorCode?.equals("1") == true) {
                    AppLogger.logDebug(
                        "api", "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}"
                    )
                } else if (showError) {
                    /* Code to execute when Safe Mode is off */
                    setSnackStateWithDefaults(
                        message = resources.errorState?.errorMessage.toString(),
                    )
                }

                val response = resources.data
                // This is false only for code "1211", even when data is null, and it is used only
                // in the log line below.
                val isResponseFromApi = !resources.errorState?.errorCode.equals("1211")
                val responseState = ResponseState(
                    resources.errorState?.errorCode.toString(),
                    resources.errorState?.errorMessage.toString()
                )
                AppLogger.logInfo(
                    "RE_VAMP", "login: $response, " + "isResponseFromApi $isResponseFromApi, " + "responseState $responseState "
                )
                AppLogger.logInfo(
                    "RE_VAMP", "listSize: ${(response as CarousalRevampResponse?)?.widgetMainResponseList?.size}"
                )
                val carousalRevampResponse = response as CarousalRevampResponse?
                if (carousalRevampResponse?.widgetMainResponseList?.isNotEmpty() == true){
                    // This is the same selection as in the success branch, so a failure that still
                    // carries data, such as a cache hit, also updates the tab.
                    viewModel.selectedTab.value = (carousalRevampResponse.widgetMainResponseList?.filterNotNull()?.sortedWith(WidgetMainResponseSortComparator())
                        ?.map { widgetMainResponse ->
                            widgetMainResponse.copy(
                                carouselWidgetList = widgetMainResponse.carouselWidgetList?.filterNotNull()?.sortedWith(CarouselWidgetSortComparator())
                            )
                        } ?: emptyList()).firstOrNull()
                }
            }
        }
    }
}
