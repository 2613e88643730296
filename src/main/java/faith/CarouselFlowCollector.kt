/*
 * Turns each ApiResources emission from a flow into UI effects and view-model updates. Loading
 * shows the global loader; Success and Failure hide it again and pass any payload to saveData.
 * saveData casts the payload to CarousalRevampResponse, drops null widgets and sorts the rest by
 * descending numeric sortOrder before publishing them. Failures also decide whether a snackbar
 * appears. Because showLoader is fixed per instance, each showLoading is matched by hideLoading
 * once a Success or Failure follows.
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

internal class CarouselFlowCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: FaithViewModel,
) : FlowCollector<ApiResources<*>> {

    /**
     * Delegates to collect so that an instance can be handed directly to Flow.collect.
     */
    override suspend fun emit(value: ApiResources<*>) { collect(value) }

    suspend fun collect(value: ApiResources<*>) {
        AppLogger.logDebug("api", "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading<*> -> {
                AppLogger.logDebug(
                    "api",
                    "lunchApiRequest -> Loading...."
                )
                if (showLoader) showLoading()
            }

            is ApiResources.Success<*> -> {
                if (showLoader) hideLoading()
                // A success is always reported to saveData as coming from the API.
                saveData(value.data, value.responseState, true)
            }

            is ApiResources.Failure<*> -> {
                if (showLoader) hideLoading()
                // Error code "1211" means the data was served from cache
                if (value.data != null && value.errorState?.errorCode == "1211") {
                    AppLogger.logDebug(
                        "api",
                        "data source is CACHE msg -> ${value.errorState?.errorMessage}"
                    )
                } else {
                    // Code "1" only logs, so no snackbar appears for it even when showError is
                    // true.
                    if (value.errorState?.errorCode == "1") {
                        AppLogger.logDebug(
                            "api",
                            "data source is SafeMode On msg -> ${value.errorState.errorMessage}"
                        )
                    } else {
                        if (showError) {
                            // A missing errorState or message becomes the literal text "null"
                            // through toString.
                            setSnackStateWithDefaults(
                                message = value.errorState?.errorMessage.toString()
                            )
                        }
                    }
                }
                // saveData runs on every failure, even when data is null. Only code "1211" marks
                // the data as not from the API. A null errorState yields a ResponseState holding
                // "null" for both fields.
                saveData(
                    value.data,
                    ResponseState(value.errorState?.errorCode.toString(), value.errorState?.errorMessage.toString()),
                    value.errorState?.errorCode != "1211"
                )
            }
        }
    }

    /**
     * responseState and isResponseFromApi are only logged here; they do not change what reaches
     * the view model.
     */
    private fun saveData(data: Any?, responseState: ResponseState?, isResponseFromApi: Boolean) {
        AppLogger.logInfo(
            "RE_VAMP",
            "login: $data, isResponseFromApi $isResponseFromApi, responseState $responseState  \"listSize: ${(data as CarousalRevampResponse?)?.widgetMainResponseList?.size}\""
        )
        // A null or non-numeric sortOrder counts as 0, so sortOrders "3", "10", null and "x" order
        // as 10, 3, 0, 0. The two zero entries keep their input order because sortedWith is
        // stable.
        val widgetList = (data as CarousalRevampResponse?)?.widgetMainResponseList
            ?.filterNotNull()
            ?.sortedWith(WidgetSortOrderComparator()) ?: emptyList()
        // An empty or missing list leaves both view-model targets untouched, so earlier widgets
        // stay on screen.
        if (widgetList.isNotEmpty()) {
            viewModel.getAyatHadeesFlow().value = widgetList
            viewModel.applyWidgetList(widgetList)
        }

        // When the list is non-empty, this second pass sets the same filtered, sorted values as
        // above.
        data?.widgetMainResponseList?.let { list ->
            if (list.isNotEmpty()) {
                val allItems = list.filterNotNull().sortedWith(WidgetSortOrderComparator())
                viewModel.getAyatHadeesFlow().value = allItems
                viewModel.applyWidgetList(allItems)
            }
        }
    }
}
