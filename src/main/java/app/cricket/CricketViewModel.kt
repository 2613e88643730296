/*
 * Loads the cricket special-services data as soon as the view model is built. It exposes the
 * result as two state flows: the whole response, and a banner ad ID read from JSON inside that
 * response. An inner collector turns each emitted ApiResources into loader calls, flow updates,
 * logs or an error snackbar. Success emissions and failure emissions that carry data both update
 * the same two flows in the same way.
 */
package app.cricket

import app.analytics.AppConfig
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galbenia.jazzworld.data.appmodels.garvevo.request.SpecialServicesRequest
import com.galbenia.jazzworld.data.appmodels.garvevo.response.GarveVoSpecialResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads.GoogleAdKeys
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepo
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class CricketViewModel(private val specialServicesRepo:SpecialServicesRepo): MainViewModel2(){
    /**
     * Starts as null until the first emission that carries data. Later emissions without data
     * leave the last value in place.
     */
    private val _response: MutableStateFlow<GarveVoSpecialResponse?> = MutableStateFlow(null)
    private val response: StateFlow<GarveVoSpecialResponse?> = _response
    /**
     * Starts empty and goes back to empty whenever an emission with data has no banner key that
     * can be parsed.
     */
    private val _bannerId = MutableStateFlow<String>("")
    val bannerIdFlowValue = _bannerId.asStateFlow()

    fun getResponseFlowValue(): StateFlow<GarveVoSpecialResponse?> {
        return response
    }

    /**
     * Runs the load at construction, so collectors of either flow get data without calling
     * anything first. Calling loadSpecialServices again starts a second, independent collection.
     */
    init {
        loadSpecialServices()
    }

   fun loadSpecialServices() {
       // The work runs on the IO dispatcher inside viewModelScope, so the collection is cancelled
       // when the view model is cleared.
       viewModelScope.launch(Dispatchers.IO) {
           val request = SpecialServicesRequest(type="cricket")
           val params = AppConfig.getMsisdn()

           // Both flags are true here, so this load shows the loader and shows a snackbar for
           // failures other than the cache and safe-mode codes.
           specialServicesRepo.getSpecialServiceData(request, params)
               .onStart { AppLogger.debug("api", "lunchApiRequest -> execute.onStart") }
               .collect(SpecialServiceCollector(true, true))
       }
    }


    /**
     * Inner so it can write the view model's private flows. The two flags decide whether loader
     * and snackbar calls are made.
     */
    private inner class SpecialServiceCollector(private val showLoader: Boolean, private val showError: Boolean) : FlowCollector<ApiResources> {

        override suspend fun emit(value: ApiResources) {
            handleResponse(value)
        }

        private suspend fun handleResponse(value: ApiResources) {
            AppLogger.debug("api", "lunchApiRequest -> collect")
            when (value) {
                is ApiResources.Loading -> {
                    AppLogger.debug("api", "lunchApiRequest -> Loading....")
                    if (showLoader) showLoading()
                }

                is ApiResources.Success -> {
                    if (showLoader) hideLoading()
                    // A null payload skips the let block, so both flows keep their previous
                    // values.
                    val result = value.data as GarveVoSpecialResponse?
                    AppLogger.info("cricket..", "viewmodel  isSuccess-> ${true} result ->$result ${value.responseState}")
                    result?.let {
                        _response.value = it
                        // The banner ad keys are carried as JSON in the first item of the cricket ad carousel
                        var json=runCatching { Gson().fromJson(it.widgetMainResponseList?.firstOrNull { it.widgetTypeFormated=="generic_carousel_widget-garvevo_cricket" }?.carouselWidgetList?.firstOrNull()?.description,
                            GoogleAdKeys::class.java) }.getOrNull()
                        // runCatching turns a parse exception into null, and orEmpty then stores
                        // an empty string. This happens, for example, when the carousel widget is
                        // absent or its first description is not valid JSON.
                        _bannerId.value=json?.androidGoogleAdKeys?.jazzWorld_Android_Cricket_Banner_Id__300250.orEmpty()
                    }
                }

                is ApiResources.Failure -> {
                    if (showLoader) hideLoading()
                    // Code 1211 with data counts as a cached answer and code 1 as safe mode. Both
                    // are only logged, and any other failure shows a snackbar when showError is
                    // set.
                    if (value.data != null && "1211" == value.errorState?.errorCode) {
                        AppLogger.debug("api", "data source is CACHE msg -> ${value.errorState?.errorMessage}")
                    } else if ("1" == value.errorState?.errorCode) {
                        AppLogger.debug("api", "data source is SafeMode On msg -> ${value.errorState?.errorMessage}")
                    } else if (showError) {
                        setSnackStateWithDefaults(message = value.errorState?.errorMessage.toString())
                    }
                    // Used only in the log line below. It is false only for the cache code.
                    val isSuccess = "1211" != value.errorState?.errorCode
                    val state = ResponseState(value.errorState?.errorCode.toString(), value.errorState?.errorMessage.toString())
                    val result = value.data as GarveVoSpecialResponse?
                    AppLogger.info("cricket..", "viewmodel  isSuccess-> $isSuccess result ->$result $state")
                    // A failure can still carry data, which updates both flows exactly as a
                    // success does.
                    result?.let {
                        _response.value = it
                        // The banner ad keys are carried as JSON in the first item of the cricket ad carousel
                        var json=runCatching { Gson().fromJson(it.widgetMainResponseList?.firstOrNull { it.widgetTypeFormated=="generic_carousel_widget-garvevo_cricket" }?.carouselWidgetList?.firstOrNull()?.description,
                            GoogleAdKeys::class.java) }.getOrNull()
                        _bannerId.value=json?.androidGoogleAdKeys?.jazzWorld_Android_Cricket_Banner_Id__300250.orEmpty()
                    }
                }
            }
        }
    }
}
