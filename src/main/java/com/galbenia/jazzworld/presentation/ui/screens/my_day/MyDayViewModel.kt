/*
 * Loads the active user's day widgets, sorts them by sortOrder from highest to lowest, keeps a
 * copy and posts the list as a one-shot event; it also starts a weather request against the first
 * configured third-party endpoint. In myDayWidgetsCall, a listener and a params map go to
 * MyDataSource. A success while the device is online is sorted and then passed to updateWidgets. A
 * failure, or a success while offline, passes null instead, and a failure also raises the
 * no-internet or server-error event. Only updateWidgets changes mutableMarketList and the widget
 * event.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day

import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.ThirdPartyApiObject
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse as DalraZoResponse
import com.galbenia.jazzworld.data.network.genericapis.myday.MyDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import com.galbenia.jazzworld.data.network.genericapis.myworld.WeatherRemoteDataSource
import com.galbenia.jazzworld.utils.Utilities
import d7.CoroutineScope
import d7.Dispatchers
import d7.launch
import kotlin.jvm.internal.Ref
import app.util.AppLogger

class MyDayViewModel(private val dataStore: UserPreferencesDataStore) :
    BaseViewModel() {

    /**
     * Holds the most recently loaded widgets; each update replaces it completely, and it is left
     * empty after a null update.
     */
    private val mutableMarketList = mutableListOf<WidgetMainResponseList>()


    private val weatherDataSource =
        WeatherRemoteDataSource()

    private val _widgetUpdateLiveData = SingleLiveEvent<Boolean>()
    var widgetUpdateLiveData: SingleLiveEvent<Boolean> =
        _widgetUpdateLiveData

    /**
     * Read from the data store on every access, so it always reflects the currently stored number.
     */
    val activeUserNumber: String?
        get() {
            return dataStore.activeUserNumber
        }


    /**
     * Precondition: activeUserNumber must be set, because the !! on the msisdn parameter throws
     * before any request is made.
     */
    fun myDayWidgetsCall() {
        val objectName = object : MyDataSource.MyDayCommonCallListener {
            override fun onMyDayCommonCallListenerFailure(errorBody: String?) {
                AppLogger.log("TAG_MyDay", "onRetrofitFailure: $errorBody ")
                // Posts null first so observers clear the widgets before the error event arrives.
                updateWidgets(null)
                if (!Utilities.isNetworkConnectionAvailable) {
                    updateNoInternetLiveData()
                } else
                    updateGeneralServerErrorLiveData()
            }

            override fun onMyDayCommonCallListenerSuccess(result: MyWorldDataResponse?) {
                // Connectivity is checked again here, so a response that arrives while offline is
                // handled as no data.
                if (Utilities.isNetworkConnectionAvailable) {
                    AppLogger.log(
                        "TAG_MYDAY_LIST",
                        "onRetrofitSuccess: result: $result"
                    )
                    //Sort Myday Widget Main List
                    val ref = Ref.ObjectRef<MyWorldDataResponse?>()
                    ref.element = result
                    val onSorted: (MyWorldDataResponse?) -> Unit = {
                        updateWidgets(it?.data?.widgetMainResponseList)
                    }
                    // Descending by sortOrder
                    fun compareSortOrder(
                        myClss: WidgetMainResponseList?, myClss1: WidgetMainResponseList?
                    ): Int {
                        // Subtracts the first value from the second, which gives a descending
                        // order: with sortOrder 3 and 7 the result is 7 - 3 = 4, so 7 comes first.
                        // A null sortOrder on either widget throws.
                        return myClss1?.sortOrder?.toInt()!! - myClss?.sortOrder?.toInt()!!
                    }
                    val sortActionRef: () -> Unit = kotlin.run {
                        ({
                            val comparator =
                                java.util.Comparator { myClss: WidgetMainResponseList?, myClss1: WidgetMainResponseList? ->
                                    compareSortOrder(myClss, myClss1)

                                }
                            // Sorts the response's own list in place, so the list that is posted
                            // and cached is the same reordered object; the cast requires that list
                            // to be mutable.
                            if (ref.element?.data?.widgetMainResponseList != null) {
                                java.util.Collections.sort(
                                    ref.element?.data?.widgetMainResponseList as MutableList<WidgetMainResponseList>,
                                    comparator
                                )
                            }
                            // Runs even when the list was null, in which case observers receive
                            // null.
                            onSorted(ref.element)
                        })
                    }
                    sortActionRef()

                } else {
                    updateWidgets(null)

                }
            }
        }
        val params = mutableMapOf<String, Any>().apply {
            put("msisdn", dataStore.activeUserNumber!!)
        }

        MyDataSource().myDayWidgets(
            activity, isProgress = true, listener = objectName,params
        )
    }

    var firstVisibleItem = 0

    var visibleItemCount = 0

    var totalItemCount = 0
    var listSize = 0

    private val _updateWidgetsLiveData = SingleLiveEvent<List<WidgetMainResponseList>?>()
    var updateWidgetsLiveData: SingleLiveEvent<List<WidgetMainResponseList>?> =
        _updateWidgetsLiveData

    /**
     * Clearing before addAll keeps an earlier load from mixing with the new one; a null list
     * clears the cache and still posts null.
     */
    private fun updateWidgets(list: List<WidgetMainResponseList>?) {
        if (!mutableMarketList.isNullOrEmpty())
            mutableMarketList.clear()
        list?.let { mutableMarketList.addAll(it) }
        _updateWidgetsLiveData.postValue(list)
    }


    //third party weather api call
    fun callingThirdPartyWeatherApi(
        latitude: String, longitude: String,
        thirdPartyObject: ThirdPartyApiObject?
    ) {
        thirdPartyObject?.thirdPartyAPI?.let {
            // Only the first endpoint in thirdPartyAPI is used, and an empty list skips the
            // request entirely.
            if (it.isNotEmpty() && it.size > 0) {
                CoroutineScope(Dispatchers.c()).launch {
                    AppLogger.log("TAG_MYDAY_LIST", "callingThirdPartyWeatherApi URL: ${thirdPartyObject.thirdPartyAPI?.get(0)?.url}")

                    weatherDataSource.requestWeatherApi(
                        latitude, longitude,
                        thirdPartyObject.thirdPartyAPI?.get(0)?.url,
                        thirdPartyObject.thirdPartyAPI?.get(0)?.header?.type1!!,
                        thirdPartyObject.thirdPartyAPI?.get(0)?.header?.type2!!,
                        thirdPartyObject.thirdPartyAPI?.get(0)?.cache_time_milis,
                        object : MyWorldApis.OnMyWorldWeatherListener {
                            // A weather failure is only logged and raises no error event, unlike
                            // the widget call.
                            override fun onMyWorldWeatherListenerFailure(errorBody: String?) {
                                AppLogger.log("TAG_MyDay", "onMyWorldWeatherListenerFailure: $errorBody ")
                            }

                            override fun onMyWorldWeatherListenerSuccess(result: DalraZoResponse?) {
                                AppLogger.log("TAG_MYDAY_LIST", "onMyWorldWeatherListenerSuccess: result: $result")
                                CoroutineScope(Dispatchers.c()).launch {
                                    // If the response has no data, nothing happens; otherwise the
                                    // current details and the forecast are derived from the same
                                    // data object and logged.
                                    val response = result?.data
                                    response?.let {
                                        val details = weatherDataSource.getCurrentWeatherDetails(response)
                                        val forecasts = weatherDataSource.getForeCast(response)
                                        val alertEntity = WeatherHeaderItem(details)
                                        AppLogger.log("TAG_MYDAY_LIST", "onRetrofitSuccess: details $details")
                                        AppLogger.log("TAG_MYDAY_LIST", "onRetrofitSuccess: forecasts $forecasts")
                                    }
                                }
                            }

                        }
                    )
                }
            }
        }

    }

}
