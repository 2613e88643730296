/*
 * Turns each ApiResources emission for AI questions into UI effects and view-model state. Loading
 * shows the loader when showLoader is set, and Success or Failure hides it again. Any non-null
 * data, from a success or from a failure, is written into the view model's _bundleFlow. Failures
 * with code "1211" and data, or with code "1", are only logged. Any other failure shows a snack if
 * showError is set.
 */
package app.melrazo.viewmodel

import com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.melrazo.response.AiQuestionsResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects API responses and updates the ViewModel's state.
 *
 * @param showLoader Whether to show a loading indicator.
 * @param showError Whether to display an error message.
 * @param viewModel The ViewModel instance to update.
 */
class AiQuestionsCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: MelraZoViewModel
) : FlowCollector<ApiResources<AiQuestionsResponse>> {
    /**
     * Every value the flow emits goes through handleAiQuestionsResource, so direct calls and flow
     * collection behave the same.
     */
    override suspend fun emit(value: ApiResources<AiQuestionsResponse>) {
        handleAiQuestionsResource(value)
    }

    suspend fun handleAiQuestionsResource(
        resources: ApiResources<AiQuestionsResponse>
    ) {
        AppLogger.log("api", "lunchApiRequest -> collect")
        when (resources) {
            is ApiResources.Loading -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()
                val response = resources.data
                resources.responseState
                response?.let {
                    // A success whose data is null leaves _bundleFlow at its previous value.
                    viewModel._bundleFlow.value = it
                }
            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // The comparison is case-sensitive, and a null errorState or code gives false. A
                // "1211" failure with null data therefore falls through to the snack branch.
                if (resources.data != null && resources.errorState?.errorCode.equals(
                        "1211", false
                    )
                ) {
                    AppLogger.log(
                        "api", "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                    )
                } else if (resources.errorState?.errorCode == "1") {
                    AppLogger.log(
                        "api", "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}"
                    )
                } else {
                    // A null error message becomes the text "null" through toString.
                    if (showError) setSnackStateWithDefaults(
                        message = resources.errorState?.errorMessage.toString()
                    )
                }
                val data = resources.data
                val isFromCache = resources.errorState?.errorCode.equals("1211", false)
                val responseState = ResponseState(
                    resources.errorState?.errorCode.toString(), resources.errorState?.errorMessage.toString()
                )
                // Failure data is published too, so cached data reaches _bundleFlow even when a
                // snack was also shown.
                data?.let {
                    viewModel._bundleFlow.value = it
                }
            }
        }
    }
}
