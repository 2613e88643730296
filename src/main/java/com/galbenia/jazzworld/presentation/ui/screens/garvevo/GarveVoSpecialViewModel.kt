/*
 * Loads the "special" services screen data, plus a second set of package widgets derived from it,
 * and exposes both to the UI as StateFlows. fetchSpecialServices collects the repository's
 * ApiResources flow on an IO coroutine. Loading shows the global loading indicator, and Failure or
 * Success hides it. Any emission that carries a GarveVoSpecialResponse is published to
 * garveVoSpecial, and the IDs of its "specific_widget_for_packages" widgets are sent to the
 * packages repository, whose callback fills packagesWidgetFlow. formatCarousalWidgetIdList
 * separately turns carousel items into tilted WidgetCarousalModel objects, and the held fetch job
 * is cancelled on refetch or clearing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.garvevo

import android.text.TextUtils

import com.galbenia.jazzworld.data.appmodels.garvevo.request.SpecialServicesRequest
import com.galbenia.jazzworld.data.appmodels.garvevo.response.GarveVoSpecialResponse
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.network.genericapis.dashboard.OnPackagesWidgetListeners
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepo
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import com.galbenia.jazzworld.shared.domain.dashboard.PackagesWidgetRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart

import app.util.AppLogger

import snackbar.SnackbarHelper

import loading.LoadingIndicator

/**
 * remoteDataSource supplies the special-services data as a flow, while packagesWidgetRepository
 * reports its results through a listener callback rather than a flow.
 */
class GarveVoSpecialViewModel(
    private val remoteDataSource: SpecialServicesRepo,
    private val packagesWidgetRepository: PackagesWidgetRepository
) : BaseViewModel() {

    /**
     * Starts as null and stays null until an emission carries data; a Failure emission that has
     * data replaces it just as a Success does.
     */
    private var _garveVoSpecialResponse = MutableStateFlow<GarveVoSpecialResponse?>(null)
    val garveVoSpecial: StateFlow<GarveVoSpecialResponse?> = _garveVoSpecialResponse
    private var _packagesWidgetDataList = MutableStateFlow<PackageResponseData?>(null)
    /**
     * Only the packages listener's success callback writes here, and a null payload from that
     * callback overwrites any earlier value.
     */
    var packagesWidgetFlow = _packagesWidgetDataList.asStateFlow()
        private set
    /**
     * The only handle to the running fetch, so a later fetch or onCleared can stop the previous
     * collection.
     */
    private var fetchJob: Job? = null

    /**
     * Mutates target in place, copying each listed property from source and storing rotationDegree
     * as widgetDegree; properties not listed here keep whatever the new WidgetCarousalModel starts
     * with.
     */
    private fun mapCarouselWidget(
        source: CarouselWidgetList,
        target: WidgetCarousalModel,
        rotationDegree: Float
    ) {
        target.apply {
            this.title = source.title
            this.description = source.description
            this.mainImage = source.mainImage
            this.widgetDegree = rotationDegree
            this.mainImage = source.mainImage
            this.title = source.title
            this.description = source.description
            this.smallImage = source.smallImage
            this.redirectionType = source.redirectionType
            this.deeplinkIdentifier = source.deeplinkIdentifier
            this.zeroRated = source.isZeroRated
            this.dialerCode = source.dialerCode
            this.partnerId = source.partnerId
            this.deeplinkUrl = source.deeplinkUrl
            this.deeplinkParams = source.deeplinkParams
            this.buttonText = source.buttonText
            this.buttonTextColor = source.buttonTextColor
            this.buttonBackgroundColor = source.buttonBackgroundColor
            this.endTime = source.endTime
            this.startTime = source.startTime
            this.id = source.id
            this.widgetId = source.widgetId
            this.sortOrder = source.sortOrder
            this.storeId = source.storeId
            this.isDefault = source.isDefault
            this.carosualItemFor = source.carosualItemFor
            this.magentoSegmentIds = source.magentoSegmentIds
            this.csvSegmentIds = source.csvSegmentIds
            this.childNetworkType = source.childNetworkType
            this.childCustomerType = source.childCustomerType
            this.childPackage = source.childPackage
            this.isActive = source.isActive
            this.redirectionUrl = source.redirectionUrl
            this.zeroRatedPageTitle = source.zeroRatedPageTitle
            this.zeroRatedPageDescription = source.zeroRatedPageDescription
            this.creationTime = source.creationTime
            this.updateTime = source.updateTime
            this.appVersion = source.appVersion
            this.webUrl = source.webUrl
        }
    }

    /**
     * A null results list yields an empty model list that still carries widgetId, and null entries
     * are skipped rather than mapped.
     */
    fun formatCarousalWidgetIdList(
        results: List<CarouselWidgetList?>?,
        widgetId: String?
    ): CarousalWidgetIdList {
        val carousalWidgetList: MutableList<WidgetCarousalModel> = ArrayList<WidgetCarousalModel>()
        results?.let { it ->
            for (item in it.withIndex()) {
                // Rotation alternates by position in the original list, null entries included
                item.value?.let {
                    // For [A, null, C], A at index 0 and C at index 2 both get 10f and the null at
                    // index 1 produces nothing, so the two resulting models tilt the same way.
                    val splitRotation = if (item.index % 2 == 0) 10f else -10f
                    val widgetCarousalModel = WidgetCarousalModel()
                    mapCarouselWidget(it, widgetCarousalModel, splitRotation)
                    carousalWidgetList.add(widgetCarousalModel)
                }
            }
        }

        return CarousalWidgetIdList(carousalWidgetList, widgetId)
    }

    fun fetchSpecialServices() {
        // Shared by every emission of the flow collected below; it is cleared and rebuilt for each
        // Failure or Success state that carries data.
        val packagesWidgetIdList = ArrayList<String>()
        // The job is cancelled on a new fetch and in onCleared; StateFlow values are set from the
        // IO thread.
        fetchJob?.cancel()
        // The scope is created here rather than taken from the ViewModel, so the coroutine's
        // lifetime is bounded only by the explicit cancels on fetchJob.
        fetchJob = CoroutineScope(Dispatchers.IO).launch {

            // The request only sets its type, to "special"; all other fields keep their defaults.
            val requestData = SpecialServicesRequest(
                type = "special",
            )

            remoteDataSource.getSpecialServiceData(
                requestData
            ).onStart {
                // Logged before the first emission arrives.
                AppLogger.debug("api" , "lunchApiRequest -> execute.onStart")
            }.collect { state ->
                AppLogger.debug("api" , "lunchApiRequest -> collect")
                when (state) {
                    is ApiResources.Loading -> {
                        AppLogger.debug("api" , "lunchApiRequest -> Loading....")
                        val isShow = true
                        // The indicator is hidden only when a Failure or Success emission follows.
                        if (isShow) LoadingIndicator.show()
                    }

                    is ApiResources.Failure -> {
                        val isShow = true
                        if (isShow) LoadingIndicator.hide()
                        // Checks run in order. Code "1211" takes the cache branch only when data
                        // is present, so "1211" without data falls through to the snackbar. Code
                        // "1" only logs. Any other failure shows a snackbar with the error
                        // message, or with nothing if the message is null.
                        if (state.data != null && state.errorState?.errorCode == "1211") {
                            // Data was served from cache
                            AppLogger.debug("api" , "data source is CACHE msg -> " + state.errorState?.errorMessage)
                        } else if (state.errorState?.errorCode == "1") {
                            // Safe mode
                            AppLogger.debug("api" , "data source is SafeMode On msg -> " + state.errorState?.errorMessage)
                        } else if (isShow) {
                            // Hard error
                            SnackbarHelper.show(
                                customMessage = state.errorState?.errorMessage.orEmpty(),
                            )
                        }

                        // Runs after the message branch whatever it chose, so a failure that still
                        // carries data updates the screen.
                        val result = state.data as GarveVoSpecialResponse?
                        AppLogger.info("api" , "viewmodel  isSuccess-> ${state.errorState?.errorCode == "1211"} result ->$result")
                        if (result != null) {
                            _garveVoSpecialResponse.value = result
                            // Extract widget IDs for "specific_widget_for_packages"
                            packagesWidgetIdList.clear()
                            result.widgetMainResponseList?.forEach { widget ->
                                if (widget.widgetTypeFormated == "specific_widget_for_packages") {
                                    // packagesWidgetIdList is cleared before each emission adds
                                    // its IDs, so only the current result's IDs are sent.
                                    packagesWidgetIdList.add(widget.widgetId ?: "")
                                }
                            }

                            // Fetch packages widget data
                            loadPackagesWidgets(packagesWidgetIdList)
                        }
                    }

                    is ApiResources.Success -> {
                        val isShow = true
                        if (isShow) LoadingIndicator.hide()
                        // Same data path as Failure but with no error handling, so a null result
                        // leaves both flows untouched.
                        val result = state.data as GarveVoSpecialResponse?
                        AppLogger.info("api" , "viewmodel  isSuccess-> ${true} result ->$result")
                        if (result != null) {
                            _garveVoSpecialResponse.value = result

                            // Extract widget IDs for "specific_widget_for_packages"
                            packagesWidgetIdList.clear()
                            result.widgetMainResponseList?.forEach { widget ->
                                if (widget.widgetTypeFormated == "specific_widget_for_packages") {
                                    // Clearing first keeps IDs from an earlier emission out of
                                    // this request.
                                    packagesWidgetIdList.add(widget.widgetId ?: "")
                                }
                            }

                            // Fetch packages widget data
                            loadPackagesWidgets(packagesWidgetIdList)
                        }
                    }

                }
            }

        }
    }

    /**
     * Joins the IDs with commas, so ["12", "7"] becomes "12,7", and passes a fixed storeKey with
     * them. The result arrives only through the listener, not as a return value.
     */
    private fun loadPackagesWidgets(packagesWidgetIdList: ArrayList<String>) {
        val stringValue = TextUtils.join(",", packagesWidgetIdList)
        packagesWidgetRepository.fetchPackagesWidget(
            widgetIdsList = stringValue,
            storeKey = "key_dynamic_widget_packages_Ad_Tech",
            listener = object : OnPackagesWidgetListeners {
                override fun onPackagesWidgetSuccess(packagesWidgetDataList: PackageResponseData?) {
                    // Replaces the previous packages data with whatever the repository delivered.
                    _packagesWidgetDataList.value = packagesWidgetDataList
                }

                // Failure only logs, so packagesWidgetFlow keeps its previous value.
                override fun onPackagesWidgetFailed(message: String?, errorCode: String) {
                    AppLogger.error(
                        "TAG_Dashboard",
                        "onPackagesWidgetFailed:errorText.." + message + " "
                    )
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the flow collection so emissions arriving after the ViewModel is discarded no
        // longer touch its flows, the indicator or the snackbar.
        fetchJob?.cancel()
        AppLogger.info("api" , "VM Cleared")
    }

}
