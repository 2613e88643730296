/*
 * Handles emissions for an offer-by-name request the same way as the other collectors: it toggles
 * the loader, shows a snack for unexplained failures, and publishes any non-null response. A
 * published response goes into _catalogFlow. The first bundle's swatchImage goes into errorState.
 * After a Success or Failure, it sends one analytics event through logOfferByRangeEvent with the
 * range it was built with, the published response and a status string. Loading emits no event.
 */
package app.melrazo.viewmodel

import com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.melrazo.request.AiOfferByRange
import com.galbenia.jazzworld.data.appmodels.melrazo.response.OfferByNameResponse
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
class OfferByNameCollector(
    private val showLoader: Boolean,
    private val showError: Boolean,
    private val viewModel: MelraZoViewModel,
    private val range: AiOfferByRange
) : FlowCollector<ApiResources<OfferByNameResponse>> {
    override suspend fun emit(value: ApiResources<OfferByNameResponse>) {
        handleOfferByNameResource(value)
    }

    suspend fun handleOfferByNameResource(
        resources: ApiResources<OfferByNameResponse>
    ) {
        AppLogger.log("api", "lunchApiRequest -> collect")
        // Stays "Success" for a success and for a Failure with code "1211" (cached data); any
        // other failure logs its error message.
        var status = "Success"
        // Stays null when no data arrives, and that null is what the analytics event receives.
        var name: OfferByNameResponse? = null

        when (resources) {
            is ApiResources.Loading -> {
                AppLogger.log("api", "lunchApiRequest -> Loading....")
                if (showLoader) showLoading()
                // The early return skips the analytics call at the end, so only terminal states
                // are logged.
                return
            }

            is ApiResources.Success -> {
                if (showLoader) hideLoading()

                name = resources.data
                resources.responseState
                if (name != null) {
                    viewModel._catalogFlow.value = name

                    // Any null link in the chain, or an empty bundle list, stores an empty string.
                    viewModel.errorState.value = name.offers?.aiBundles?.aiBundlesList?.
                    firstOrNull()?.swatchImage.orEmpty()
                }

            }

            is ApiResources.Failure -> {
                if (showLoader) hideLoading()
                // Cache handling here needs both data and code "1211". The status check at
                // shouldTrackEvent looks at the code alone. For example, code "1211" with null
                // data shows a snack, yet the event still reports "Success".
                val isFromCache =
                    resources.data != null && resources.errorState?.errorCode.equals("1211", false)
                val isSafeMode =
                    resources.errorState?.errorCode == "1"
                if (isFromCache) {
                    AppLogger.log(
                        "api",
                        "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                    )
                } else if (isSafeMode) {
                    AppLogger.log(
                        "api",
                        "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}"
                    )
                } else {
                    if (showError) setSnackStateWithDefaults(
                        message = resources.errorState?.errorMessage.toString()
                    )
                }
                val data = resources.data
                val shouldTrackEvent =
                    !resources.errorState?.errorCode.equals("1211", false)
                val responseState = ResponseState(
                    resources.errorState?.errorCode.toString(),
                    resources.errorState?.errorMessage.toString()
                )
                // Failure data is published exactly like success data, including the swatch image.
                name = data
                name?.let {
                    viewModel._catalogFlow.value = it
                    viewModel.errorState.value = it.offers?.aiBundles?.aiBundlesList?.
                    firstOrNull()?.swatchImage.orEmpty()
                }
                if (shouldTrackEvent) {
                    // With any code other than "1211", the logged status becomes the error message
                    // instead of "Success".
                    status = responseState.responseDesc.orEmpty()
                }
            }
        }
        // Called once per Success or Failure.
        viewModel.logOfferByRangeEvent(range, name, status)
    }
}
