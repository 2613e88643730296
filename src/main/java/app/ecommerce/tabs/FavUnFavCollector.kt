/*
 * Collects the states of a favourite or unfavourite request and applies the result to shared
 * state. A Loading state shows the global loader. A Success or Failure state hides it again, and
 * both checks use the same showLoader flag. A result that carries data stores the returned
 * comma-separated carousel ids in preferences and in the view model's favourite list. On page "0"
 * it also removes the toggled item's carousel from the carousel flow. Success always resets the
 * view model's pageIndex to 0, and Failure does the same even when it carries no data.
 */
package app.ecommerce.tabs

import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.widgets.setSnackStateWithDefaults
import android.content.Context
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.FavUnFavResponse
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import kotlinx.coroutines.flow.FlowCollector

class FavUnFavCollector(
    private val showLoader: Boolean,
    private val showErrorSnackbar: Boolean,
    private val context: Context,
    private val viewModel: EcommerceTabsViewModel,
    private val pageIndex: String,
    private val item: Items?,
) : FlowCollector<ApiResources<*>> {
    /**
     * Each value the upstream flow emits is handled in full before this returns, so the states are
     * applied in the order they arrive.
     */
    override suspend fun emit(value: ApiResources<*>) {
        handleResponse(value)
    }

    private suspend fun handleResponse(resources: ApiResources<*>) {
        AppLogger.debug("api", "lunchApiRequest -> collect")

        when (resources) {
            is ApiResources.Loading -> {
                AppLogger.debug("api", "lunchApiRequest -> Loading....")
                if (showLoader) {
                    showLoading()
                }
            }

            is ApiResources.Success<*> -> {
                if (showLoader) {
                    hideLoading()
                }
                val response = resources.responseState
                // The data must be a FavUnFavResponse or null; any other type makes this cast
                // throw.
                val favResponse = resources.data as FavUnFavResponse?
                AppLogger.info(
                    "api_ecommerce_fav", "requestFavUnFavWidgets: ${favResponse}, " +
                            "isResponseFromApi ${true}, " +
                            "responseState $response "
                )
                AppLogger.info(
                    "api_ecommerce_fav",
                    "requestFavUnFavWidgets: " + "${favResponse?.favCarousalIds}"
                )
                // Missing ids are stored as an empty string, so the stored favourites get
                // overwritten rather than left stale.
                val favCarousalIds = favResponse?.favCarousalIds ?: ""
                PrefUtils.saveECommerceFavIds(context, favCarousalIds)
                // Splitting trims each entry and drops blanks. For example, " 12, ,7 " becomes
                // ["12", "7"], and null becomes an empty list.
                viewModel._favList.value = favResponse?.favCarousalIds?.split(",")?.map { it.trim() }
                    ?.filter { it.isNotEmpty() } ?: listOf()
                // The pageIndex here is the string passed to this collector, not the view model's
                // integer. Every carousel whose carousalId equals the toggled item's is filtered
                // out. Nothing changes if the list or that id is null.
                if (pageIndex == "0") {
                    val carouselItems = viewModel._carouselItemsFlow.value
                    val carousalId = item?.carousalId
                    if (carouselItems != null && carousalId != null) {
                        val selectedItems =
                            carouselItems.filter { listItem: Items ->
                                listItem.carousalId != carousalId
                            }
                        viewModel._carouselItemsFlow.value = selectedItems
                    }
                }
                viewModel.pageIndex = 0
            }

            is ApiResources.Failure<*> -> {
                if (showLoader) {
                    hideLoading()
                }

                when {
                    // Branch order matters. Code "1211" counts as a cache source only when data is
                    // present. A "1211" error without data does not match the "1" branch either,
                    // so it falls through to the snackbar branch.
                    resources.data != null && resources.errorState?.errorCode == "1211" -> {
                        AppLogger.debug(
                            "api",
                            "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                        )
                    }

                    resources.errorState?.errorCode == "1" -> {
                        AppLogger.debug(
                            "api",
                            "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}"
                        )
                    }

                    else -> {
                        if (showErrorSnackbar) {
                            setSnackStateWithDefaults(
                                message = resources.errorState?.errorMessage.toString()
                            )
                        }
                    }
                }

                val response = resources.data
                // The value is true for every code except "1211"; it is used only in the log line.
                val from = resources.errorState?.errorCode != "1211"
                val response_state = ResponseState(
                    responseCode = resources.errorState?.errorCode.toString(),
                    responseDesc = resources.errorState?.errorMessage.toString()
                )
                val favResponse = response as FavUnFavResponse?
                AppLogger.info(
                    "api_ecommerce_fav", "requestFavUnFavWidgets: $favResponse, " +
                            "isResponseFromApi $from, " +
                            "responseState $response_state "
                )
                AppLogger.info(
                    "api_ecommerce_fav",
                    "requestFavUnFavWidgets: " + "${favResponse?.favCarousalIds}"
                )
                // A failure that still carries data, such as a cached response, updates
                // preferences, the favourite list and the carousel exactly as a success would.
                if (favResponse != null) {
                    val favCarousalIds = favResponse.favCarousalIds ?: ""
                    PrefUtils.saveECommerceFavIds(context, favCarousalIds)
                    viewModel._favList.value = favResponse.favCarousalIds?.split(",")?.map { it.trim() }
                        ?.filter { it.isNotEmpty() } ?: listOf()
                    if (pageIndex == "0") {
                        val carouselItems = viewModel._carouselItemsFlow.value
                        val carousalId = item?.carousalId
                        if (carouselItems != null && carousalId != null) {
                            val selectedItems =
                                carouselItems.filter { listItem: Items ->
                                    listItem.carousalId != carousalId
                                }
                            viewModel._carouselItemsFlow.value = selectedItems
                        }
                    }
                }
                viewModel.pageIndex = 0
            }
        }
    }
}
