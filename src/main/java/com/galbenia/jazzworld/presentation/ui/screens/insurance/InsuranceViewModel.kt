/*
 * Fetches the insurance menu from the repository as a flow and keeps its menu list in a Compose
 * state list that screens read. loadInsurance collects each emitted ApiResources state. It shows
 * the loading indicator on Loading and hides it on Success or Failure, then passes any menu list
 * in the payload to updateCompanies. A Failure that carries data also updates the list. Only
 * failures that are neither code "1211" with data nor code "1" show a snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.insurance

import androidx.compose.runtime.mutableStateListOf
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.insurancemodel.InsuranceWidgetMenuResponse
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.genericapis.insurance.InsuranceServiceRepo
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.util.AppLogger
import snackbar.SnackbarHelper
import loader.LoadingIndicator

/**
 * ViewModel for Insurance Service.
 *
 * @param insuranceServiceRepo Repository layer object for Insurance Screen.
 */
class InsuranceViewModel(private val insuranceServiceRepo: InsuranceServiceRepo) : BaseViewModel() {
    /**
     * Backing state list that only updateCompanies writes, so Compose readers recompose on each
     * change.
     */
    private val _companies = mutableStateListOf<TilesListItem>()
    /**
     * Read-only List view of the same state list, so readers see every update but cannot add or
     * remove items through this reference.
     */
    val companies: List<TilesListItem> = _companies

    fun loadInsurance() {
        // This scope is tied to the ViewModel, so collection stops when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.b()) {
            insuranceServiceRepo.getInsuranceServiceData("insurance")
                .onStart { AppLogger.log("api", "lunchApiRequest -> execute.onStart") }
                .collect {
                    AppLogger.log("api", "lunchApiRequest -> collect")
                    when (it) {
                        is ApiResources.Loading -> {
                            AppLogger.log("api", "lunchApiRequest -> Loading....")
                            if (true) LoadingIndicator.show()
                        }
                        is ApiResources.Success -> {
                            if (true) LoadingIndicator.hide()

                            val responseState = it.responseState
                            // A null payload leaves the current list untouched, while a payload
                            // whose menu list is null clears it because the fallback is an empty
                            // list.
                            val response = it.data as InsuranceWidgetMenuResponse?
                            response?.let { data ->
                                AppLogger.debug("TAG_REDIR", "Beema companies list size: ${data.menuResponseJson?.menuList?.size}")
                                updateCompanies(data.menuResponseJson?.menuList ?: emptyList())
                            }
                        }
                        is ApiResources.Failure -> {
                            if (true) LoadingIndicator.hide()
                            // Error code 1211 with data means the data came from the cache
                            if (it.data != null && it.errorState?.errorCode == "1211") {
                                AppLogger.log("api", "data source is CACHE msg -> " + it.errorState?.errorMessage)

                            } else if (it.errorState?.errorCode == "1") {
                                AppLogger.log("api", "data source is SafeMode On msg -> " + it.errorState?.errorMessage)
                            } else {
                                if (true)
                                    // A null errorMessage becomes the text "null" through
                                    // toString, and the snackbar shows that text.
                                    SnackbarHelper.showSnackbar(message = it.errorState?.errorMessage.toString())
                            }
                            val responseState = ResponseState(
                                it.errorState?.errorCode.toString(),
                                it.errorState?.errorMessage.toString()
                            )
                            // Runs after the branch above whatever the error code, so a failure
                            // that carries a menu payload replaces the list just as a success
                            // does.
                            val response = it.data as InsuranceWidgetMenuResponse?
                            response?.let { data ->
                                AppLogger.debug("TAG_REDIR", "Beema companies list size: ${data.menuResponseJson?.menuList?.size}")
                                updateCompanies(data.menuResponseJson?.menuList ?: emptyList())
                            }
                        }
                    }
                }
        }
    }

    /**
     * Replaces the insurance companies list with the given one.
     */
    fun updateCompanies(companiesList: List<TilesListItem>) {
        // Clearing and then adding keeps the incoming order. For example, a current list of 3
        // items and an incoming list of 2 ends with exactly those 2, and an empty input leaves the
        // list empty.
        if(_companies.isNotEmpty())
            _companies.clear()
        _companies.addAll(companiesList)
    }
}
