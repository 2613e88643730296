/*
 * Runs the same Loading, Success and Failure handling as the single-list carousel collector. Its
 * saveData builds a two-level list instead: outer widgets sorted by descending sortOrder, each
 * with its nested carouselWidgetList also cleaned of nulls and sorted. The result is written to
 * both the today-prayer and Fajr-reminder flows.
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

internal class CarouselListFlowCollector(
    private val shouldShowLoading: Boolean,
    private val shouldShowSnack: Boolean,
    private val viewModel: FaithViewModel,
    ) : FlowCollector<ApiResources<*>> {

    /**
     * Lets the instance be passed straight to Flow.collect.
     */
    override suspend fun emit(value: ApiResources<*>) { collect(value) }

    suspend fun collect(value: ApiResources<*>) {
        AppLogger.logDebug("api", "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading<*> -> {
                AppLogger.logDebug("api", "lunchApiRequest -> Loading....")
                if (shouldShowLoading) showLoading()
            }

            is ApiResources.Success<*> -> {
                if (shouldShowLoading) hideLoading()
                saveData(value.data, value.responseState, true)
            }

            is ApiResources.Failure<*> -> {
                if (shouldShowLoading) hideLoading()
                // Error code "1211" means the data was served from cache
                if (value.data != null && value.errorState?.errorCode == "1211") {
                    AppLogger.logDebug("api", "data source is CACHE msg -> ${value.errorState?.errorMessage}")
                } else {
                    // Code "1" is logged only and never raises a snackbar.
                    if (value.errorState?.errorCode == "1") {
                        AppLogger.logDebug("api", "data source is SafeMode On msg -> ${value.errorState.errorMessage}")
                    } else {
                        if (shouldShowSnack) {
                            setSnackStateWithDefaults(message = value.errorState?.errorMessage.toString())
                        }
                    }
                }
                // Called for every failure, including ones with null data. In that case the flows
                // below are set to an empty list.
                saveData(
                    value.data,
                    ResponseState(value.errorState?.errorCode.toString(), value.errorState?.errorMessage.toString()),
                    value.errorState?.errorCode != "1211"
                )
            }
        }
    }

    private fun saveData(data: Any?, responseState: ResponseState?, isResponseFromApi: Boolean) {
        AppLogger.logInfo("RE_VAMP", "login: $data, isResponseFromApi $isResponseFromApi, responseState $responseState ")
        AppLogger.logInfo("RE_VAMP", "listSize: ${(data as CarousalRevampResponse?)?.widgetMainResponseList?.size}")
        // Each widget is replaced by a copy whose inner list drops nulls and is sorted descending
        // by numeric sortOrder, with unparseable values treated as 0. A null inner list stays
        // null.
        val parentList = (data as CarousalRevampResponse?)
            ?.widgetMainResponseList
            ?.filterNotNull()
            ?.sortedWith(WidgetSortOrderComparatorB())
            ?.map { widget ->
                widget.copy(carouselWidgetList = widget.carouselWidgetList?.filterNotNull()?.sortedWith(CarouselWidgetSortComparator()))
            }
            ?: emptyList()

        // Unlike the other collector, this writes even an empty list, so a response without
        // widgets clears both flows.
        viewModel.getTodayPrayerFlow().value = parentList
        viewModel.getFajrReminderFlow().value = parentList
    }
}
