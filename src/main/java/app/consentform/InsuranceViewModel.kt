/*
 * Loads the insurance company tiles from the repository and keeps them in a Compose snapshot list
 * that the UI reads through companies. loadCompanies collects the repository flow on the IO
 * dispatcher. It shows the loader on Loading and hides it on Success or Failure. Both the Success
 * data and any data carried by a Failure are cast to the insurance menu response, and their menu
 * list goes through replaceCompanies, which swaps the list contents under a lock. A Failure whose
 * error code is neither of the two codes checked here also raises a snackbar with its error
 * message.
 */
package app.consentform

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.insurancemodel.InsuranceWidgetMenuResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.genericapis.insurance.InsuranceServiceRepo
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class InsuranceViewModel(
    private val insuranceServiceRepo: InsuranceServiceRepo,
) : MainViewModel2() {

    private var mutableCompanies: SnapshotStateList<TilesListItem> = mutableStateListOf()
    /**
     * This is a read-only view of the same snapshot list, so readers see every replaceCompanies
     * change but cannot edit the list.
     */
    val companies: List<TilesListItem> = mutableCompanies

    fun loadCompanies() {
        // Each call starts a new coroutine in the view model's scope, so repeated calls run
        // requests side by side.
        viewModelScope.launch(Dispatchers.IO) {
            // loader and snackbar are always enabled for this request
            val showLoader = true
            val showSnackbar = true
            // The onStart block below logs once for each collection, before the first state is
            // handled.
            val response = insuranceServiceRepo.getInsuranceServiceData(
                "insurance"
            ).onStart {
                AppLogger.logDebug("api", "lunchApiRequest -> execute.onStart")
            }
            // States are handled in emission order inside the IO coroutine, so showLoading,
            // hideLoading and the snackbar helper are called from that context.
            response.collect { state ->
                AppLogger.logDebug("api", "lunchApiRequest -> collect")
                when (state) {
                    is ApiResources.Loading -> {
                        AppLogger.logDebug("api", "lunchApiRequest -> Loading....")
                        if (showLoader) {
                            showLoading()
                        }
                    }
                    is ApiResources.Success -> {
                        if (showLoader) {
                            hideLoading()
                        }
                        val data = state.data
                        state.responseState
                        // A null data payload skips the update and leaves the previous companies
                        // in place.
                        val insuranceResponse = data as
                                InsuranceWidgetMenuResponse?
                        if (insuranceResponse != null) {
                            AppLogger.logInfo(
                                "TAG_REDIR",
                                "Beema companies list size: ${insuranceResponse.menuResponseJson?.menuList?.size}"
                            )
                            // This stays empty when menuResponseJson is null or its menuList is
                            // null or empty, so such a response clears the shown list.
                            var companiesList: List<TilesListItem> = emptyList()
                            if (insuranceResponse.menuResponseJson != null &&
                                !insuranceResponse.menuResponseJson?.menuList.isNullOrEmpty()
                            ) {
                                // The !! does not fail here because the condition above has just
                                // checked that menuList is non-empty.
                                companiesList = insuranceResponse.menuResponseJson?.menuList!!
                            }
                            replaceCompanies(companiesList)
                        }
                    }
                    is ApiResources.Failure -> {
                        if (showLoader) {
                            hideLoading()
                        }
                        when {
                            // Calling equals on a nullable String gives false for a null code, and
                            // null == "1" is also false, so a missing errorState falls through to
                            // the snackbar branch.
                            state.data != null &&
                                    state.errorState?.errorCode.equals("1211") -> {
                                AppLogger.logDebug(
                                    "api",
                                    "data source is CACHE msg -> ${state.errorState?.errorMessage}"
                                )
                            }
                            state.errorState?.errorCode == "1" -> {
                                AppLogger.logDebug(
                                    "api",
                                    "data source is SafeMode On msg -> ${state.errorState?.errorMessage}"
                                )
                            }
                            else -> {
                                if (showSnackbar) {
                                    // A null errorState or message becomes the text "null" here,
                                    // because toString on a null reference returns that string.
                                    setSnackStateWithDefaults(
                                        message = state.errorState?.errorMessage.toString()
                                    )
                                }
                            }
                        }
                        val cached = state.data
                        state.errorState?.errorCode.equals("1211")
                        ResponseState(
                            state.errorState?.errorCode.toString(),
                            state.errorState?.errorMessage.toString()
                        )
                        // This runs after every branch above, so data carried by any failure, for
                        // example one with code 1211, replaces the list even when a snackbar was
                        // shown.
                        val fallbackResponse =
                            cached as InsuranceWidgetMenuResponse?
                        if (fallbackResponse != null) {
                            AppLogger.logInfo(
                                "TAG_REDIR",
                                "Beema companies list size: ${fallbackResponse.menuResponseJson?.menuList?.size}"
                            )
                            // The same emptiness rule as the success path applies, so an empty
                            // menu clears the list.
                            var companiesList: List<TilesListItem> = emptyList()
                            if (fallbackResponse.menuResponseJson != null &&
                                !fallbackResponse.menuResponseJson?.menuList.isNullOrEmpty()
                            ) {
                                companiesList = fallbackResponse.menuResponseJson?.menuList!!
                            }
                            replaceCompanies(companiesList)
                        }
                    }
                }
            }
        }
    }

    fun replaceCompanies(companiesList: List<TilesListItem>) {
        // Locking on the list stops the clear and addAll of concurrent calls from interleaving,
        // since each loadCompanies call collects in its own IO coroutine.
        synchronized(mutableCompanies) {
            // Clear is only issued when there is something to remove; with an empty input the list
            // ends up empty either way.
            if (mutableCompanies.isNotEmpty()) {
                mutableCompanies.clear()
            }
            mutableCompanies.addAll(companiesList)
        }
    }
}
