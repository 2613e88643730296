/*
 * Loads the "special" services data, sorts its widgets by numeric sortOrder from highest to
 * lowest, and publishes the result on a state flow. It then joins the ids of the package widgets
 * and requests their package data, which goes out on a second flow. A Success emission and a
 * Failure emission that carries data both go through the same sort, publish and package-fetch
 * path. Loading emissions show the shared loader, and every result hides it. A separate helper
 * turns carousel items into WidgetCarousalModel entries that tilt one way, then the other.
 */
package garvevo

import android.text.TextUtils

import app.analytics.AppConfig

import app.startup.hideLoading
import app.startup.showLoading

import app.util.AppLogger

import app.widgets.setSnackStateWithDefaults

import com.galbenia.jazzworld.data.appmodels.garvevo.request.SpecialServicesRequest
import com.galbenia.jazzworld.data.appmodels.garvevo.response.GarveVoSpecialResponse
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.network.genericapis.dashboard.OnPackagesWidgetListeners
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepo
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import com.galbenia.jazzworld.data.network.genericapis.dashboard.PackagesWidgetRemoteDataSource

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import kotlin.comparisons.compareValues

class GarveVoViewModel(
    private val remoteDataSource: SpecialServicesRepo,
    private val packagesWidgetRepository: PackagesWidgetRemoteDataSource

) : MainViewModel2() {

    /**
     * Starts at null, meaning nothing has loaded yet. Each emission that carries data replaces the
     * value with a new GarveVoSpecialResponse that holds only the sorted widget list.
     */
    private var _specialServicesFlow: MutableStateFlow<GarveVoSpecialResponse?>? = MutableStateFlow(null)
    /**
     * This is the same flow object, exposed only as read-only, so collectors see null until the
     * first publish.
     */
    val specialServicesFlow: StateFlow<GarveVoSpecialResponse?>? = _specialServicesFlow

    /**
     * Holds the latest package data from the callback. A success that carries null data sets the
     * value back to null.
     */
    private var _packagesFlow = MutableStateFlow<PackageResponseData?>(null)
    var packagesFlow: StateFlow<PackageResponseData?> = _packagesFlow.asStateFlow()
        private set

    override fun onCleared() {
        super.onCleared()
        AppLogger.info("api", "VM Cleared")
    }

    /**
     * Each call starts its own request and collection and does not cancel earlier ones, so two
     * calls run side by side and both write to the same flows.
     */
    fun fetchSpecialServices() {
        // Created once per call and shared by both the Success and Failure branches; it is
        // cleared before each emission with data adds its ids, so only that emission's ids are
        // sent.
        val packageIds = ArrayList<String>()

        // Tied to the ViewModel, so the request stops when it is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // If the repo returns null, the safe calls skip collecting, so the loader is never
            // shown or hidden and neither flow changes.
            remoteDataSource.getSpecialServiceData(
                SpecialServicesRequest("special"),
                AppConfig.getBaseUrl()
            )?.onStart {
                AppLogger.trace("api", "lunchApiRequest -> execute.onStart")
            }?.collect { resources ->
                AppLogger.trace("api", "lunchApiRequest -> collect")
                when (resources) {
                    is ApiResources.Loading -> {
                        AppLogger.trace("api", "lunchApiRequest -> Loading....")
                        showLoading()
                    }
                    is ApiResources.Success -> {
                        hideLoading()
                        // When the data is null, nothing is published and no package request is
                        // made, even though the loader has already been hidden.
                        val response = resources.data as GarveVoSpecialResponse?
                        resources.responseState
                        AppLogger.info("api", "viewmodel  isSuccess-> true result ->$response")
                        if (response != null) {
                            // For example, sortOrder values "3", "10" and null give the order 10,
                            // 3, null, because null counts as 0. The package ids below are read
                            // from the unsorted original list, so their order follows the server's
                            // order.
                            val sortedList: List<WidgetMainResponseList> =
                                response.widgetMainResponseList
                                    ?.sortedWith(WidgetSortOrderComparator())
                                    ?: emptyList()

                            _specialServicesFlow?.value = GarveVoSpecialResponse(sortedList)
                            packageIds.clear()
                            response.widgetMainResponseList?.let { list ->
                                for (pendingItem in list) {
                                    // Only an exact string match counts. A missing widgetId adds
                                    // an empty string, so the ids "7" and null join to "7,".
                                    if (pendingItem.widgetTypeFormated == "specific_widget_for_packages") {
                                        packageIds.add(pendingItem.widgetId ?: "")
                                    }
                                }
                            }
                            // This runs even when no widget matched, and then it sends an empty id
                            // string.
                            fetchPackagesWidgets(packageIds)
                        }
                    }
                    is ApiResources.Failure -> {
                        hideLoading()
                        val response = resources.data as GarveVoSpecialResponse?
                        // Error code 1211 means the data was served from the cache
                        if (response != null && resources.errorState?.errorCode.equals("1211")) {
                            AppLogger.trace(
                                "api",
                                "data source is CACHE msg -> ${resources.errorState?.errorMessage}"
                            )
                        } else if (resources.errorState?.errorCode?.equals("1") == true) {
                            AppLogger.trace(
                                "api",
                                "data source is SafeMode On msg -> ${resources.errorState?.errorMessage}"
                            )
                        } else {
                            // A null error message turns into an empty text here.
                            setSnackStateWithDefaults(message = resources.errorState?.errorMessage.orEmpty())
                        }
                        // This flag is only used in the log line below.
                        val isSuccess = resources.errorState?.errorCode.equals("1211")
                        ResponseState(
                            resources.errorState?.errorCode.toString(),
                            resources.errorState?.errorMessage.toString()
                        )
                        AppLogger.info("api", "viewmodel  isSuccess-> $isSuccess result ->$response")
                        // A failure that carries data is handled like a success, whatever the
                        // error code: the list is sorted, published and used for the package
                        // request.
                        if (response != null) {
                            val list: List<WidgetMainResponseList> =
                                response.widgetMainResponseList
                                    ?.sortedWith(WidgetSortOrderComparator())
                                    ?: emptyList()

                            _specialServicesFlow?.value = GarveVoSpecialResponse(list)
                            packageIds.clear()
                            response.widgetMainResponseList?.let { list ->
                                for (pendingItem in list) {
                                    if (pendingItem.widgetTypeFormated == "specific_widget_for_packages") {
                                        packageIds.add(pendingItem.widgetId ?: "")
                                    }
                                }
                            }
                            fetchPackagesWidgets(packageIds)
                        }
                    }
                }
            }
        }
    }

    /**
     * TextUtils.join turns ["7", "12"] into "7,12". The result comes back through the listener
     * rather than as a return value.
     */
    private fun fetchPackagesWidgets(packageIds: ArrayList<String>) {
        val pkgGroupbyIds: String = TextUtils.join(",", packageIds)
        packagesWidgetRepository.requestPackagesWidget(
            pkgGroupbyIds,
            "key_dynamic_widget_packages_Ad_Tech",
            object : OnPackagesWidgetListeners {
                override fun onPackagesWidgetSuccess(packageResponseData: PackageResponseData?) {
                    // The listener writes the value straight to the state flow. The failure
                    // callback below only logs, so the flow keeps its previous value after a
                    // failed request.
                    _packagesFlow.value = packageResponseData
                }

                override fun onPackagesWidgetFailed(
                    errorText: String?, errorCode: String
                ) {
                    AppLogger.debug("TAG_Dashboard", "onPackagesWidgetFailed:errorText..$errorText ")

                }
            })
    }

    /**
     * A null carouselList gives an empty list, and totalWidgetIdList is passed through unchanged.
     */
    fun buildCarousalWidgetIdList(
        carouselList: List<CarouselWidgetList?>?,
        totalWidgetIdList: String?
    ): CarousalWidgetIdList {
        val carousalList = ArrayList<WidgetCarousalModel>()
        carouselList?.forEachIndexed { index, carouselItem ->
            carouselItem?.let { item ->
                val widgetModel = WidgetCarousalModel()
                // The tilt follows the original index, not the count of items kept. Index 0 gets
                // 10f, index 1 gets -10f and index 2 gets 10f. If item 1 is null, items 0 and 2
                // both get 10f.
                val widgetDegree = if (index % 2 == 0) 10f else -10f
                copyWidgetFields(item, widgetModel, widgetDegree)
                carousalList.add(widgetModel)
            }
        }
        return CarousalWidgetIdList(carousalList, totalWidgetIdList)
    }

    /**
     * Copies the fields onto the given model in place, so the caller's instance is changed and no
     * new one is made.
     */
    private fun copyWidgetFields(
        source: CarouselWidgetList,
        destination: WidgetCarousalModel,
        degree: Float
    ) {
        with(destination) {
            title = source.title
            description = source.description
            mainImage = source.mainImage
            widgetDegree = degree
            mainImage = source.mainImage
            title = source.title
            description = source.description
            smallImage = source.smallImage
            redirectionType = source.redirectionType
            deeplinkIdentifier = source.deeplinkIdentifier
            isZeroRated = source.isZeroRated
            // Some field names differ between source and destination: dialerCode is stored in
            // dialorCode, and buttonText in button_text.
            dialorCode = source.dialerCode
            partnerId = source.partnerId
            deeplinkUrl = source.deeplinkUrl
            deeplinkParams = source.deeplinkParams
            button_text = source.buttonText
            buttonTextColor = source.buttonTextColor
            buttonBackgroundColor = source.buttonBackgroundColor
            endTime = source.endTime
            startTime = source.startTime
            id = source.id
            widgetId = source.widgetId
            sortOrder = source.sortOrder
            storeId = source.storeId
            isDefault = source.isDefault
            carosualItemFor = source.carosualItemFor
            magentoSegmentIds = source.magentoSegmentIds
            csvSegmentIds = source.csvSegmentIds
            childNetworkType = source.childNetworkType
            childCustomerType = source.childCustomerType
            childPackage = source.childPackage
            isActive = source.isActive
            redirectionUrl = source.redirectionUrl
            zeroRatedPageTitle = source.zeroRatedPageTitle
            zeroRatedPageDescription = source.zeroRatedPageDescription
            creationTime = source.creationTime
            updateTime = source.updateTime
            appVersion = source.appVersion
            webUrl = source.webUrl
        }
    }

    // Orders widgets by numeric sortOrder, highest first; missing or invalid values count as 0
    private class WidgetSortOrderComparator : Comparator<WidgetMainResponseList> {
        /**
         * toIntOrNull does not trim spaces, so " 5", "abc" and null all count as 0.
         */
        private fun safeInt(value: String?): Int = value?.toIntOrNull() ?: 0
        override fun compare(
            o1: WidgetMainResponseList,
            o2: WidgetMainResponseList
        ): Int {
            // Passing o2 before o1 reverses the natural order, which gives highest first. Equal
            // values compare as 0, and because sortedWith is stable, tied widgets keep the
            // server's order.
            return compareValues(
                safeInt(o2.sortOrder),
                safeInt(o1.sortOrder)
            )
        }
    }


}
