/*
 * Collects a flow of ApiResources results for the support menu and turns each one into loader,
 * snackbar and tile changes on the given SupportMenuViewModel. Loading shows the loader when
 * showLoader is set. Success and Failure both hide it and, if they carry data, replace
 * viewModel.tilesState with the widget list sorted by WidgetSortOrderComparator and grouped by
 * type. Failure also picks a log line or a snackbar from its error code. The collector keeps no
 * state of its own between values.
 */
package app.dashboard.support

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.groupWidgetListsByType
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.garvevo.response.GarveVoSpecialResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * The two flags only gate the loader and the snackbar; tile updates happen whatever they are set
 * to.
 */
class GarveVoResponseCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: SupportMenuViewModel
) : FlowCollector<ApiResources<GarveVoSpecialResponse>> {

    override suspend fun emit(value: ApiResources<GarveVoSpecialResponse>) {
        AppLogger.info("api", "lunchApiRequest -> collect")
        when (value) {
            is ApiResources.Loading -> {
                AppLogger.info("api", "lunchApiRequest -> Loading....")
                // The loader shown here stays up until a Success or Failure value is collected.
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val result: GarveVoSpecialResponse? = value.data

                AppLogger.error("api", "viewmodel  isSuccess-> ${true} result ->${result}")
                // A null payload leaves tilesState untouched, so the tiles already on screen stay.
                result?.let { succesResult ->
                    viewModel.tilesState.update {
                        groupWidgetListsByType(
                            succesResult.widgetMainResponseList.orEmpty()
                                .sortedWith(WidgetSortOrderComparator())
                        )
                    }
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Code 1211 with data present and code 1 are only logged; any other failure,
                // including 1211 without data, becomes a snackbar when showError is set.
                if (value.data != null && value.errorState?.errorCode == "1211") {
                    AppLogger.info(
                        "api",
                        "data source is CACHE msg -> ${value.errorState?.errorMessage}"
                    )
                } else if (value.errorState?.errorCode == "1") {
                    AppLogger.info(
                        "api",
                        "data source is SafeMode On msg -> ${value.errorState?.errorMessage}"
                    )
                } else {
                    // With no errorState, toString on the null message yields the text "null" as
                    // the snackbar message.
                    if (showError) setSnackStateWithDefaults(
                        message = value.errorState?.errorMessage.toString()
                    )
                }

                val isSuccess = value.errorState?.errorCode != "1211"
                val errorState = ResponseState(
                    code = value.errorState?.errorCode.toString(),
                    message = value.errorState?.errorMessage.toString()
                )
                val result: GarveVoSpecialResponse? = value.data
                AppLogger.error("api", "viewmodel  isSuccess-> $isSuccess result ->$result")
                // A failure can still carry data; when it does, tiles are rebuilt exactly as in
                // the Success branch, whichever error code was logged above.
                result?.let {
                    viewModel.tilesState.update {
                        groupWidgetListsByType(
                            result.widgetMainResponseList.orEmpty()
                                .sortedWith(WidgetSortOrderComparator())
                        )
                    }
                }
            }
        }
    }
}
