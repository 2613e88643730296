/*
 * Drives the My Day screen: it loads a widget list from a remote source, picks out the weather,
 * market, horoscope and audio widgets, and calls the third-party feeds that each widget's JSON
 * request packet configures. loadMyWorldData is the entry point. On success it records the result,
 * picks the typed widgets and sorts the list. It starts the audio streaming list request when an
 * audio widget exists, then requests forex and gold rates from the market widget's packet. Weather
 * is separate: requestHeaderApi only proceeds once a load has stored a weather widget, and it also
 * needs a city and a key. Audio playback fetches a missing stream link through the third entry of
 * the audio packet, caches the fetched item in CacheManager, connects the service and plays only
 * while the permission flag is set. Results land in StateFlows and Compose snapshot lists that the
 * screen observes.
 */
package app.myday

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import cache.CacheManager
import services.ServiceConnection
import app.dailyreward.events.DataState
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.ThirdPartyApiObject
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldData
import com.galbenia.jazzworld.appmodels.myworld.response.gold.GoldDataResponse
import com.galbenia.jazzworld.data.appmodels.myworld.weather.WeatherDataModelLocallyUsed
import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse as DalraZoResponse
import com.galbenia.jazzworld.data.network.genericapis.myworld.AudioStreamingThirdPartyRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.ForexApiRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.GoldApiRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyDayRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.myworld.MyWorldApis
import com.galbenia.jazzworld.data.network.genericapis.myworld.WeatherRemoteDataSource
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * ViewModel of the My Day screen: widgets, weather, market data and audio streams.
 * @property myDayRemoteDataSource Loads the My World widgets and the audio stream URLs.
 * @property serviceConnection Connection to the audio playback service.
 * @property weatherRemoteDataSource Requests weather data from the third-party weather API.
 * @property forexApiRemoteDataSource Requests currency exchange rates.
 * @property goldApiRemoteDataSource Requests gold rates.
 * @property audioStreamingThirdPartyRemoteDataSource Requests the third-party audio streaming list.
 */
class MyDayViewModel(
    private val myDayRemoteDataSource: MyDayRemoteDataSource,
    private val serviceConnection: ServiceConnection,
    private val weatherRemoteDataSource: WeatherRemoteDataSource,
    private val forexApiRemoteDataSource: ForexApiRemoteDataSource,
    private val goldApiRemoteDataSource: GoldApiRemoteDataSource,
    private val audioStreamingThirdPartyRemoteDataSource: AudioStreamingThirdPartyRemoteDataSource
) : AudioPlaybackViewModel() {

    /* ------------------- MUTABLE DATAS (private) -------------------*/
    private val _uiState = MutableStateFlow(MyDayEventsData())
    /**
     * Starts Idle; loadMyWorldData sets Loading, then either Success with the raw response or
     * Error. A failed stream URL fetch in requestAudioStreamUrl also sets Error, so it can replace
     * an earlier Success.
     */
    private val _status = MutableStateFlow<DataState>(DataState.Idle)
    /**
     * Starts as an empty widget and is filled field by field by updateWeatherWidget; a field that
     * is empty in a later response keeps its earlier value.
     */
    private val _weatherWidget: MutableStateFlow<WidgetMainResponseList> = MutableStateFlow(WidgetMainResponseList())
    /**
     * Set to the audio widget chosen in updateAudioWidgets; updateAudioCarousel then replaces its
     * carouselWidgetList with the items built from the streaming list.
     */
    private val _audioWidget: MutableStateFlow<WidgetMainResponseList> = MutableStateFlow(WidgetMainResponseList())
    private val audioWidget: StateFlow<WidgetMainResponseList> = _audioWidget
    private val _marketWidget: MutableStateFlow<WidgetMainResponseList> = MutableStateFlow(WidgetMainResponseList())

    private val _restCarouselItems = mutableStateListOf<CarouselWidgetList>()
    private val _horoscopeWidgets =  mutableStateListOf<WidgetMainResponseList>()
    private val _marketList = mutableStateListOf<GoldData>()
    /**
     * These three hold the widgets picked in parseWidgets, and the last match of each type wins.
     * They are not reset when a later response lacks that type, so an earlier load's requestPacket
     * is used again.
     */
    private var weatherWidgetItem: WidgetMainResponseList = WidgetMainResponseList()
    private var marketWidgetItem: WidgetMainResponseList = WidgetMainResponseList()
    private var audioWidgetItem: WidgetMainResponseList = WidgetMainResponseList()
    /**
     * Parsed from the audio widget's packet. Entry 0 configures the streaming list request, entry
     * 1 is copied into RootValues, and entry 2 serves the per-item stream URL fetch. A failed
     * parse leaves the previous object in place.
     */
    private var thirdPartyApiObject: ThirdPartyApiObject = ThirdPartyApiObject()

    /* ------------------- STATES (exposed publicly) -------------------*/
    /**
     * Public States and Immutable List
     */
    val uiState: StateFlow<MyDayEventsData> = _uiState
    val restCarouselItems: List<CarouselWidgetList> = _restCarouselItems
    /**
     * Reads the field on every access, so callers get the object from the most recent successful
     * parse.
     */
    val stateThirdPartyApiObject: ThirdPartyApiObject get() = thirdPartyApiObject
    val status: StateFlow<DataState> = _status
    /**
     * A view of _horoscopeWidgets, which each successful load clears and refills with the widgets
     * that carry an image list.
     */
    val horoscopeItems : MutableList<WidgetMainResponseList> = _horoscopeWidgets
    val marketWidget : StateFlow<WidgetMainResponseList> = _marketWidget
    /**
     * Holds at most two gold rows, the per Tola row before the per 10 Gram row, as chosen by
     * filterGoldItems.
     */
    val marketList : MutableList<GoldData> = _marketList
    val weatherWidget : StateFlow<WidgetMainResponseList> = _weatherWidget
    /** The market card's currency rows: the AED, GBP and USD rates of the forex feed. */
    private val _forexList = mutableStateListOf<ForexItem>()
    val forexList: List<ForexItem> = _forexList
    /**
     * The plain list that collects horoscope and audio widgets; _horoscopeWidgets gets the
     * response's widgets with images after each load.
     */
    private val horoscopeWidgets = ArrayList<WidgetMainResponseList>()
    /**
     * Order is built by parseWidgets and updateAudioWidgets. Horoscope widgets are in reverse
     * response order, and the audio widget is inserted second. For example, H1, H2, A gives [H2,
     * A, H1].
     */
    val horoscopeWidgetList: List<WidgetMainResponseList> = horoscopeWidgets

    /**
     * Written only by setPermissionGranted and addAudioItem; playAudio starts a stream only while
     * it is true.
     */
    private val isUserLoggedIn = MutableStateFlow(false)

    fun setPermissionGranted(boolean: Boolean){
        isUserLoggedIn.value = boolean
    }

    fun playAudio(item: CarouselWidgetList?){
        // Items without a streaming link first fetch one, keyed by the current story index.
        // That fetch asks for playback, so the stream plays once its link has arrived.
        if (AppUtils.isNotEmptyString(item?.streamingFile)) {
            // The flag is read at call time; setting it to true later does not replay an item that
            // was skipped here.
            if(isUserLoggedIn.value){
                startPlayback(item, false)
            }else{
                AppLogger.log("TAG_SERVICE_PERMISSION", "permission required")
            }
        }else{
            // The index comes from uiState, so currentStoryIndex must be set through setUiState
            // before this call for the fetched item to get the matching sortOrder.
            requestAudioStreamUrl(audioId = item?.id, index = _uiState.value.currentStoryIndex, startPlayback = true, item = item)
        }
    }


    /**
     * Replaces the whole state at once; playAudio later reads currentStoryIndex from whatever was
     * set here.
     */
    fun setUiState(state: MyDayEventsData) {
        _uiState.value = state
    }

    /* ------------------- player state of the screen -------------------*/
    /** The stories of the audio widget, in the order of the streaming list. */
    private val _audiosList = mutableStateListOf<CarouselWidgetList>()
    val audiosList: List<CarouselWidgetList> = _audiosList
    /** True while a load is running (status Loading). */
    val statusState: Flow<Boolean> = _status.map { it is DataState.Loading }
    val permissionGranted: Boolean get() = isUserLoggedIn.value
    /** The seek bar's position in the current story, 0 to 1; a new story starts at 0. */
    private val _progress = mutableFloatStateOf(0f)
    val progressState: State<Float> = _progress
    val currentPlayingStoryState: StateFlow<CarouselWidgetList?> get() = currentPlayingItem

    fun seekTo(progress: Float) {
        // Only the progress state changes; for example 1.3 becomes 1.0 and -0.2 becomes 0.0.
        _progress.floatValue = progress.coerceIn(0f, 1f)
    }

    /**
     * Plays the story at index: straight away when it has its stream link, otherwise after the
     * link has been fetched.
     */
    fun addAudioItem(permissionGranted: Boolean, audioId: String?, index: Int, item: CarouselWidgetList?) {
        // The flag is set first so that the playAudio call below sees this caller's permission.
        setPermissionGranted(permissionGranted)
        // Every newly chosen story starts its seek bar at zero, before any link is fetched.
        _progress.floatValue = 0f
        if (AppUtils.isNotEmptyString(item?.streamingFile)) {
            playAudio(item)
        } else {
            // Unlike playAudio, this passes the caller's index rather than uiState's
            // currentStoryIndex.
            requestAudioStreamUrl(audioId = audioId, index = index, startPlayback = true, item = item)
        }
    }


    fun loadMyWorldData(){
        // The request runs on the IO dispatcher, and Loading is emitted before the call so
        // statusState turns true first.
        viewModelScope.launch(Dispatchers.IO) {
            _status.emit(DataState.Loading)
            myDayRemoteDataSource.requestToMyWorldApi(listener = object : MyWorldApis.OnMyWorldDataListener{
                override fun onMyWorldDataListenerFailure(error: String?) {
                    AppLogger.log("TAG_MyDay","onMyWorldGetApiListenerFailure: $error ")
                    // A null error message becomes an empty string in the Error state.
                    _status.value = DataState.Error(error.orEmpty())
                }

                override fun onMyWorldDataListenerSuccess(
                    items: MyWorldDataResponse?
                ) {
                    // Success carries the response object before sorting; refreshMyWorld then
                    // sorts that same object's list in place.
                    _status.value = DataState.Success(items)
                    refreshMyWorld(items){
                        // Cleared on every successful load before refilling, so widgets from a
                        // previous response do not stay on screen.
                        _horoscopeWidgets.clear()
                        if(it?.data?.widgetMainResponseList?.isNotEmpty() == true) {
                            // Iterates the response's widgets, sorted above, so the screen
                            // gets every widget type it draws (weather, market, ...), not only
                            // horoscope and audio; it is cleared at the start of every load.
                            it?.data?.widgetMainResponseList?.forEach{ item ->
                                if (item.imageList != null) {
                                    // Only the first image is logged, when there is one.
                                    item.imageList?.firstOrNull()?.url?.let { imageUrl -> AppLogger.log("HOROSCOPE_IMAGE", imageUrl) }
                                    // Only widgets whose imageList is non-null are added; a widget
                                    // with a null imageList is left out whatever its type.
                                    _horoscopeWidgets.add(item)
                                }
                            }
                        }
                    }
                }

            })
        }

    }

    private fun refreshMyWorld(
        items: MyWorldDataResponse?,
        myWorldDataResponse: (MyWorldDataResponse?) -> Unit
    ) {
        // parseWidgets runs before the sort, so the typed widget picks and the horoscope order
        // follow the response order, not sortOrder.
        parseWidgets(items) {
            val comparator = Comparator<WidgetMainResponseList> { lhs, rhs -> compareSortOrder(lhs, rhs) }
            if (items?.data?.widgetMainResponseList != null) {
                // Sorts the response's own list in place by descending sortOrder (see
                // compareSortOrder); the cast needs the list to be mutable at runtime.
                Collections.sort(items.data?.widgetMainResponseList as MutableList<WidgetMainResponseList>, comparator)
            }
            myWorldDataResponse(items)
        }
        // This runs after parseWidgets, so audioWidgetItem already comes from this response when
        // an audio widget is present.
        if (items != null && hasAudioWidget(items)) {
            applyThirdPartyApis(items)
        }
        // Runs on every successful load and uses the marketWidgetItem chosen in parseWidgets;
        // without a market packet it does nothing.
        fetchMarketData()
    }

    private fun requestAudioStreamingThirdParty(thirdPartyApiObject: ThirdPartyApiObject?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only entry 0 is used, for its header value, URL and cache time. applyThirdPartyApis
            // has already checked that all three are non-empty, so get(0) has an entry.
            audioStreamingThirdPartyRemoteDataSource.requestAudioStreamingThirdParty(thirdPartyApiObject?.thirdPartyAPI?.get(0)?.header?.headerValue,thirdPartyApiObject?.thirdPartyAPI?.get(0)?.url,thirdPartyApiObject?.thirdPartyAPI?.get(0)?.cache_time_milis,object : MyWorldApis.AudioStreamingThirdPartyListener{
                override fun onAudioStreamingThirdPartyListenerFailure(error: String?) {
                    // A failure is only logged; the audio list and the audio widget keep their
                    // previous items.
                    AppLogger.log("TAG_MyDay","onAudioStreamingThirdPartyAPIFailure: $error ")
                }

                override fun onAudioStreamingThirdPartyListenerSuccess(audioStreamResponse: AudioStreamResponse?) {
                    // A null response is ignored and changes nothing.
                    if (audioStreamResponse != null) {
                        updateAudioCarousel(audioStreamResponse)
                    }
                }

            })
        }
    }

    /**
     * Builds the carousel items of the audio widget from the streaming list.
     */
    private fun updateAudioCarousel(response: AudioStreamResponse?) {
        // A null or empty respData leaves the cache, _audiosList and the audio widget unchanged.
        if (response?.respData != null) {
            if (response.respData!!.isNotEmpty()) {
                val list = ArrayList<CarouselWidgetList>()
                for (i in response.respData?.indices!!) {
                    val carouselWidgetList = CarouselWidgetList()
                    // The id is contentId as text, for example 42 becomes "42".
                    // setAudioStreamItemAtIndex later compares the fetched contentId with this id,
                    // passed in as audioId.
                    response.respData?.get(i)?.contentId?.let { carouselWidgetList.id = it.toString() }
                    response.respData?.get(i)?.contentTitle?.let { carouselWidgetList.title = it }
                    response.respData?.get(i)?.audioStreamLink?.let { carouselWidgetList.streamingFile = it }
                    // sortOrder is the item's position in the streaming list, so three items get
                    // "0", "1" and "2".
                    carouselWidgetList.sortOrder = "$i"
                    if (response.respData?.get(i)?.thumbnailList != null) {
                        // mainImage is set only when mobileHorizontal is non-empty; otherwise the
                        // CarouselWidgetList default remains.
                        if (AppUtils.isNotEmptyString(response.respData?.get(i)?.thumbnailList?.mobileHorizontal)) {
                            carouselWidgetList.mainImage = response.respData?.get(i)?.thumbnailList?.mobileHorizontal
                        }
                    }
                    list.add(carouselWidgetList)
                }
                // viewModelScope runs on the main dispatcher, so the snapshot list and
                // CacheManager are replaced there together, with the same items in the same order.
                viewModelScope.launch {
                    CacheManager.carouselItems.clear()
                    CacheManager.carouselItems.addAll(list)
                    _audiosList.clear()
                    _audiosList.addAll(list)
                }
                // Set on the calling thread, outside the launched block, so it does not wait for
                // the list replacement above.
                _audioWidget.value = _audioWidget.value.copy(carouselWidgetList = list)
            }
        }
    }

/* ------------------- weather API -------------------*/

    fun requestHeaderApi(city: String?, key: String?) {
        try {
            // weatherWidgetItem is only set by a load's parseWidgets, so a call before any
            // successful load returns here.
            if (!AppUtils.isNotEmptyString(weatherWidgetItem.requestPacket)) {
                return
            }
            val gson = Gson()
            // Malformed JSON makes Gson throw, and the catch below logs it with no state change.
            val object1 = gson.fromJson(weatherWidgetItem.requestPacket, ThirdPartyApiObject::class.java)
            if (object1?.thirdPartyAPI == null || object1.thirdPartyAPI?.isEmpty() == true) {
                return
            }
            if (!AppUtils.isNotEmptyString(object1.thirdPartyAPI?.get(0)?.url)) {
                return
            }
            // type1 and type2 must both be non-empty because requestWeatherApi passes them on as
            // non-null values.
            if (!AppUtils.isNotEmptyString(object1.thirdPartyAPI?.get(0)?.header?.type1)) {
                return
            }
            if (!AppUtils.isNotEmptyString(object1.thirdPartyAPI?.get(0)?.header?.type2)) {
                return
            }
            // Both the city and the key are required; an empty value of either ends the call with
            // no request and no state change.
            if (!AppUtils.isNotEmptyString(city)) {
                return
            }
            if (!AppUtils.isNotEmptyString(key)) {
                return
            }
            requestWeatherApi(city, key, object1)
        } catch (exc: Exception) {
            AppLogger.logError("Exception", exc.message ?: "")
        }
    }

    fun requestWeatherApi(city: String?,key: String?,thirdPartyApiObject: ThirdPartyApiObject?) {
        // A null object or an empty entry list returns before any coroutine starts.
        if (thirdPartyApiObject == null || thirdPartyApiObject.thirdPartyAPI == null || thirdPartyApiObject.thirdPartyAPI?.isEmpty() == true) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The first third-party entry names the feed; its two header types are the account.
            val api = thirdPartyApiObject.thirdPartyAPI?.get(0)
            // Only entry 0 is used. Its header type1 and type2 must be non-null here;
            // requestHeaderApi checks both before calling.
            weatherRemoteDataSource.requestWeatherApi(city, key, api?.url, api?.header?.type1!!, api.header?.type2!!, api.cache_time_milis, object : MyWorldApis.OnMyWorldWeatherListener {
                override fun onMyWorldWeatherListenerFailure(error: String?) {
                    // A failure is only logged; the weather widget keeps the values of the last
                    // successful response.
                    AppLogger.log("TAG_weather","onWeatherApiThirdPartyAPIFailure")
                }
                override fun onMyWorldWeatherListenerSuccess(weatherResponse: DalraZoResponse?) {
                    // weatherItemUpdated copies only the non-empty fields.
                    if (weatherResponse != null) {
                        weatherItemUpdated(weatherResponse)
                    }
                }
            })
        }
    }

/* ------------------- forex API -------------------*/
    private fun requestForexData(thirdPartyApiObject: ThirdPartyApiObject?){
        // Forex needs at least one entry with a non-empty URL; entry 0's URL and cache time go to
        // the forex source.
        if (thirdPartyApiObject?.thirdPartyAPI != null && thirdPartyApiObject.thirdPartyAPI?.isNotEmpty() == true) {
            if(AppUtils.isNotEmptyString( thirdPartyApiObject.thirdPartyAPI?.get(0)?.url )) {
                viewModelScope.launch(Dispatchers.IO) {
                    forexApiRemoteDataSource.requestForexApi(thirdPartyApiObject.thirdPartyAPI?.get(0)?.url,thirdPartyApiObject.thirdPartyAPI?.get(0)?.cache_time_milis,object : MyWorldApis.OnMyWorldForexListener {
                        override fun onMyWorldForexListenerFailure(error: String?) {
                            AppLogger.log("TAG_REQUEST_FOREX_API", "onForexApiListenerFailure:")
                        }

                        override fun onMyWorldForexListenerSuccess(items: ForexDataResponse?) {
                            // Keeps only AED, GBP and USD rows in feed order; for example USD,
                            // EUR, AED gives [USD, AED].
                            val filteredList = filterForexItems(items?.data)
                            if (filteredList.isEmpty()) {
                                AppLogger.log("TAG_REQUEST_FOREX_API", "filteredList:$filteredList")
                            }
                            // Posted to the main dispatcher, where the snapshot list is replaced
                            // as a whole, even by an empty result.
                            viewModelScope.launch {
                                _forexList.clear()
                                _forexList.addAll(filteredList)
                            }
                        }
                    })
                }
            }
        }
        // Gold is requested whether or not the forex request was made, as long as the packet has
        // entries.
        requestGoldData(thirdPartyApiObject)
    }

    private fun filterForexItems(items: List<ForexItem?>?): List<ForexItem> {
        val responses = mutableListOf<ForexItem>()
        items?.let {
            if (items.isNotEmpty()) {
                for (i in items.indices) {
                    // A null item has a null symbol and matches no branch, so it is never
                    // dereferenced; duplicate symbols are all kept.
                    when(items[i]?.symbol){
                        "AED" -> responses.add(items[i]!!)
                        "GBP" -> responses.add(items[i]!!)
                        "USD" -> responses.add(items[i]!!)
                    }
                }
            }
        }
        return responses
    }

    private fun requestGoldData(thirdPartyApiObject: ThirdPartyApiObject?){
        // A null or empty entry list means no gold request.
        if (thirdPartyApiObject?.thirdPartyAPI == null || thirdPartyApiObject.thirdPartyAPI?.isEmpty() == true) {
            return
        }
        // Market gold
            if (thirdPartyApiObject.thirdPartyAPI != null && thirdPartyApiObject.thirdPartyAPI?.size!! > 1 && AppUtils.isNotEmptyString(thirdPartyApiObject.thirdPartyAPI?.get(1)?.url)) {
                // Uses entry 1's URL and cache time. The call is made directly on the caller's
                // thread, not inside a launched coroutine.
                goldApiRemoteDataSource.requestGoldApi(thirdPartyApiObject.thirdPartyAPI?.get(1)?.url,thirdPartyApiObject.thirdPartyAPI?.get(1)?.cache_time_milis,object : MyWorldApis.OnMyWorldGoldListener{
                    override fun onMyWorldGoldListenerFailure(error: String?) {
                        AppLogger.log("TAG_MyDay","onMyWorldGoldListenerFailure: $error ")
                    }

                    override fun onMyWorldGoldListenerSuccess(items: GoldDataResponse?) {
                        val filterGold = filterGoldItems(items)
                        viewModelScope.launch {
                            AppLogger.log("TAG_goldUpdate", "Size ${filterGold.size} ")
                            // The list is replaced even when the filter returns nothing, which
                            // clears earlier gold rows.
                            _marketList.clear()
                            _marketList.addAll(filterGold)
                        }
                    }
                })
            }

    }

    private fun filterGoldItems(items: GoldDataResponse?): List<GoldData> {
        val goldData = arrayListOf<GoldData>()
        // The response needs more than two entries; with exactly two, the result is empty even if
        // both would match.
        if (items?.data != null && items.data.isNotEmpty() && items.data.size > 2) {
            for (i in 0 until items.data.size) {
                // Keeps the first entry whose trimmed label equals per Tola, ignoring case, then
                // stops this scan.
                if (AppUtils.isNotEmptyString(items.data[i].item) && "per Tola".equals(items.data[i].item.trim(), ignoreCase = true)) {
                    goldData.add(items.data[i])
                    break
                }
            }
            for (i in 0 until items.data.size) {
                // Worked example: labels "Per Gram", " per tola ", "PER 10 GRAM" give [" per tola
                // ", "PER 10 GRAM"], returned as soon as the second match is found.
                if (AppUtils.isNotEmptyString(items.data[i].item) && "per 10 Gram".equals(items.data[i].item.trim(), ignoreCase = true)) {
                    goldData.add(items.data[i])
                    return goldData
                }
            }
            return goldData
        }
        return goldData //per Tola and per 10 Gram entries
    }

/* ------------------- HELPER FUNCTIONS -------------------*/
    /**
     * Helper functions
     */
    private fun parseWidgets(items: MyWorldDataResponse?, args: () -> Unit) {

        // With a null widget list, horoscopeWidgets is not cleared and the earlier picks stay; the
        // callback below still runs.
        items?.data?.widgetMainResponseList?.let { i ->
            horoscopeWidgets.clear()
            if (i.isNotEmpty()) {
                for (j in i) {
                    // Types are compared ignoring case, and a later widget of the same type
                    // overwrites an earlier pick.
                    if ("specific_widget_for_weather".equals(j.widgetTypeFormated, ignoreCase = true)) {
                        weatherWidgetItem = j
                    }
                    if ("specific_widget_for_market".equals(j.widgetTypeFormated, ignoreCase = true)) {
                        marketWidgetItem = j
                    }
                    if ("specific_widget_for_horoscope".equals(j.widgetTypeFormated, ignoreCase = true)) {
                        // Inserting at the front reverses the order, so H1 then H2 gives [H2, H1].
                        horoscopeWidgets.add(0,j)
                    }
                }
                // Audio widgets are placed after the loop so that they can go behind the first
                // horoscope widget.
                updateAudioWidgets(i)
            }
        }
        // The callback runs in every case, including a null response, so refreshMyWorld always
        // reaches its sort and follow-up steps.
        args()
    }

    private fun updateAudioWidgets(i: List<WidgetMainResponseList>?) {
        i?.forEach{ j ->
            if ("specific_widget_for_audio".equals(
                    j.widgetTypeFormated,
                    ignoreCase = true
                )
            ) {
                // Examples: [H2, H1] plus A gives [H2, A, H1]; with no horoscope widget, A gives
                // [A]. Two audio widgets A1, A2 and no horoscope give [A1, A2].
                if (horoscopeWidgets.isNotEmpty()) {
                    horoscopeWidgets.add(1,j)
                } else {
                    horoscopeWidgets.add(0,  j)
                }
                // With several audio widgets, the last one ends up in both _audioWidget and
                // audioWidgetItem.
                _audioWidget.value = j
                audioWidgetItem = j
            }
        }
    }

    private fun getWeatherIcon(iconType: String?,condition: String?,day_night: String?): Int {
        AppLogger.log("WEATHER_CONDITION", iconType.toString())
        // An exact, case-sensitive lookup; null or any unlisted value falls to partlyclouded.
        val icon = when (iconType) {
        "sunnyIcon" -> R.drawable.sun
        "moonIcon" -> R.drawable.moon
        "cloudy" -> R.drawable.cloud
        "clear (day)" -> R.drawable.sun
        "rainy" -> R.drawable.weather_rainy
        "thunderstorm" -> R.drawable.thunderstorm_new
        "windStorm" -> R.drawable.windstrom
        "hailStorm" -> R.drawable.hailstrom
        "fogCloudy" -> R.drawable.fugycloud
        "clear (night)" -> R.drawable.moon
        "partlyCloudy (day)" -> R.drawable.partlyclouded
        "partlyCloudy (night)" -> R.drawable.partly_clouded_night
        "D" -> R.drawable.partlyclouded
        "N" -> R.drawable.partly_clouded_night
        "fog" ->  R.drawable.fugycloud
        "partlyCloudyDay" ->  R.drawable.partlyclouded
        "partlyCloudyNight" ->  R.drawable.partly_clouded_night
        "snow" ->  R.drawable.snow
        "hail" ->  R.drawable.hailstrom

        else -> R.drawable.partlyclouded
        }
        // Overrides the table when either argument equals clear, ignoring case. ic_sun is chosen
        // only when day_night equals "D" ignoring case; null or any other value gives ic_moon.
        if (iconType?.equals("clear",true) == true || condition?.equals("clear",true) == true) {
            return if (day_night.equals("D",true)) R.drawable.ic_sun else R.drawable.ic_moon
        }
        // Example: iconType partlyCloudyDay with day_night "N" maps to partlyclouded in the table,
        // but this check matches ignoring case and returns ic_partly_clouded_night.
        if (iconType?.contains("PartlyCloudy",true) == true || condition?.contains("Partly Cloudy",true) == true) {
            return if (day_night.equals("D",true)) R.drawable.ic_partlyclouded else R.drawable.ic_partly_clouded_night
        }
        return icon
    }

    private fun weatherItemUpdated( weatherResponse: DalraZoResponse?) {
        // A fresh model is built for each response, so fields missing from this response keep the
        // model's defaults, not the last response's values.
        val weatherModel = WeatherDataModelLocallyUsed()
        if (AppUtils.isNotEmptyString(weatherResponse?.record?.nowcast?.weatherConditionEnglish)) {
            weatherModel.weatherCondition = weatherResponse?.record?.nowcast?.weatherConditionEnglish
        }
        if (AppUtils.isNotEmptyString(weatherResponse?.record?.nowcast?.weatherConditionUrdu)) {
            weatherModel.weatherConditionUrdu = weatherResponse?.record?.nowcast?.weatherConditionUrdu!!
        }
        if (AppUtils.isNotEmptyString(weatherResponse?.record?.nowcast?.weatherConditionImage)) {
            weatherModel.weatherConditionIcon = weatherResponse?.record?.nowcast?.weatherConditionImage!!
        }
        if (AppUtils.isNotEmptyString(weatherResponse?.record?.nowcast?.temp?.toString())) {
            weatherModel.temp = weatherResponse?.record?.nowcast?.temp?.toString()!!
        }
        if (AppUtils.isNotEmptyString(weatherResponse?.record?.nowcast?.dayOrNight)) {
            weatherModel.dayOrNight = weatherResponse?.record?.nowcast?.dayOrNight
        }
        if (AppUtils.isNotEmptyString(weatherResponse?.record?.poi)) {
            weatherModel.weatherCityName = weatherResponse?.record?.poi!!
        }
        if (AppUtils.isNotEmptyString(weatherResponse?.record?.nowcast?.time)) {
            weatherModel.lastSync =  weatherResponse?.record?.nowcast?.time!!
        }
        if (AppUtils.isNotEmptyString(weatherResponse?.record?.nowcast?.weatherConditionCategory)) {
            weatherModel.weatherConditionCategory =  weatherResponse?.record?.nowcast?.weatherConditionCategory
        }
        // sunRise and sunSet are read from the response; a missing one is skipped by the
        // non-empty checks in updateWeatherWidget.
        weatherModel.sunRise = weatherResponse?.record?.nowcast?.sunrise
        weatherModel.sunSet =  weatherResponse?.record?.nowcast?.sunset
        // The merged result goes through updateWeatherWidget, which applies only non-empty fields
        // to the shown widget.
        updateWeatherWidget(weatherModel)
    }

    private fun updateWeatherWidget(weatherItem: WeatherDataModelLocallyUsed) {
        AppLogger.log("TAG_MYDAY_LIST","weatherItemUpdated: weatherCondition ${weatherItem.weatherCondition}")
        // Each non-empty field is applied through its own copy, so the flow can emit several
        // intermediate values for one response.
        if (AppUtils.isNotEmptyString(weatherItem.weatherCondition)) {
           _weatherWidget.value = _weatherWidget.value.copy(weatherCondition = weatherItem.weatherCondition)
        }
        if (AppUtils.isNotEmptyString(weatherItem.weatherConditionUrdu)) {
            _weatherWidget.value = _weatherWidget.value.copy(weatherConditionUrdu = weatherItem.weatherConditionUrdu)
        }
        if (AppUtils.isNotEmptyString(weatherItem.weatherConditionIcon)) {
            // weatherConditionIcon only decides whether the icon is updated; the drawable comes
            // from category, condition and day or night through getWeatherIcon.
            _weatherWidget.value = _weatherWidget.value.copy(weatherIcon = getWeatherIcon(weatherItem.weatherConditionCategory,weatherItem.weatherCondition,weatherItem.dayOrNight))
        }
        if (AppUtils.isNotEmptyString(weatherItem.temp)) {
            _weatherWidget.value = _weatherWidget.value.copy(weatherConditionTemp = weatherItem.temp)
        }
       if (AppUtils.isNotEmptyString(weatherItem.weatherCityName)) {
           _weatherWidget.value = _weatherWidget.value.copy(weatherConditionCity  = weatherItem.weatherCityName)
       }
        if (AppUtils.isNotEmptyString(weatherItem.sunRise)) {
            _weatherWidget.value = _weatherWidget.value.copy(sunRise  = weatherItem.sunRise)
        }
        if (AppUtils.isNotEmptyString(weatherItem.sunSet)) {
            _weatherWidget.value = _weatherWidget.value.copy( sunSet  = weatherItem.sunSet)
        }
        if (AppUtils.isNotEmptyString(weatherItem.lastSync)) {
            _weatherWidget.value = _weatherWidget.value.copy( lastSync  = weatherItem.lastSync)
        }
    }

    /**
     * Whether the response contains an audio widget.
     */
    private fun hasAudioWidget(response: MyWorldDataResponse?): Boolean {
        if (response?.data?.widgetMainResponseList != null) {
            if (response?.data?.widgetMainResponseList!!.size > 0) {
                // Finds the first widget whose type equals the audio type, ignoring case; widgets
                // with a null type are skipped.
                val audioWidget = response.data?.widgetMainResponseList?.find {
                    it.widgetTypeFormated?.equals("specific_widget_for_audio", ignoreCase = true) == true
                }
                if (audioWidget != null && "specific_widget_for_audio".equals(audioWidget.widgetTypeFormated, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Parses the audio widget's request packet, requests the audio streaming list
     * and stores the URL and header of the second third-party API.
     */
    private fun applyThirdPartyApis(items: MyWorldDataResponse?) {
        // The packet is parsed only when the audio widget has one; otherwise, or if parsing
        // throws, the previous thirdPartyApiObject stays.
        if (AppUtils.isNotEmptyString(audioWidgetItem.requestPacket)) {
            try {
                val gson = Gson()
                thirdPartyApiObject = gson.fromJson(audioWidgetItem.requestPacket, ThirdPartyApiObject::class.java)
            } catch (e: Exception) {
                AppLogger.logError("Exception", e.message.orEmpty())
            }
        }
        // The streaming list request needs entry 0's URL, header value and cache time all to be
        // non-empty.
        if (thirdPartyApiObject?.thirdPartyAPI != null && thirdPartyApiObject?.thirdPartyAPI?.isNotEmpty() == true) {
            if (AppUtils.isNotEmptyString(thirdPartyApiObject?.thirdPartyAPI?.get(0)?.url)) {
                if (AppUtils.isNotEmptyString(thirdPartyApiObject?.thirdPartyAPI?.get(0)?.header?.headerValue)) {
                    if (AppUtils.isNotEmptyString(thirdPartyApiObject?.thirdPartyAPI?.get(0)?.cache_time_milis)) {
                        requestAudioStreamingThirdParty(thirdPartyApiObject)
                    }
                }
            }
        }

        // Entry 1's URL goes into the RootValues singleton, and its header is stored only when
        // that URL is present.
        if (thirdPartyApiObject.thirdPartyAPI != null && thirdPartyApiObject.thirdPartyAPI?.size!! > 1) {
            if (AppUtils.isNotEmptyString(thirdPartyApiObject.thirdPartyAPI?.get(1)?.url)) {
                RootValues.getInstance()
                    .setThirdPartyUrl(thirdPartyApiObject.thirdPartyAPI?.get(1)?.url!!)
                if (AppUtils.isNotEmptyString(thirdPartyApiObject.thirdPartyAPI?.get(1)?.header?.headerValue)) {
                    RootValues.getInstance()
                        .setThirdPartyHeader(thirdPartyApiObject.thirdPartyAPI?.get(1)?.header?.headerValue!!)
                }
            }
        }
    }
    /**
     * Requests the stream URL of an audio item and caches it as the current carousel item.
     * @param index selected item index
     * @param audioId selected audioId
     */
    fun requestAudioStreamUrl(forceRefresh: Boolean = false, audioId: String?, index: Int, startPlayback: Boolean = false, item: CarouselWidgetList? = null) {
        // A null audioId makes no request and leaves the status unchanged.
        audioId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                // Always reads entry 2 of the audio widget's third-party list. If loadMyWorldData
                // has not filled a list with at least three entries, no request is made.
                val api = stateThirdPartyApiObject.thirdPartyAPI?.getOrNull(2) ?: return@launch
                // index and startPlayback are passed to the data source, which chooses which of
                // the three response callbacks below to call.
                myDayRemoteDataSource.requestAudioStreamingThirdPartyURL(it,api.header?.headerValue,api.url,index,startPlayback,object : MyWorldApis.AudioStreamingIndexListener{
                    override fun onAudioStreamingThirdPartyURLListenerFailure(error: String?) {
                        AppLogger.log("TAG_REQUEST_AUDIO_STREAM_URL onGetAudioStreamAPIFailure", " $forceRefresh")
                        // Only a non-null error moves the status to Error, and it is emitted on
                        // the main dispatcher.
                        error?.let {
                            viewModelScope.launch {
                                _status.emit(DataState.Error(errorMessage = it))
                            }
                        }
                    }

                    // The zero-index and resume-index responses are handled exactly like a
                    // specific index.
                    override fun audioThirdPartyURLResponseForZeroIndex(response: AudioStreamURLFetchResponse?) = audioThirdPartyURLResponseForSpecificIndex(response)

                    override fun audioThirdPartyURLResponseForResumeIndex(response: AudioStreamURLFetchResponse?) = audioThirdPartyURLResponseForSpecificIndex(response)

                    override fun audioThirdPartyURLResponseForSpecificIndex(response: AudioStreamURLFetchResponse?) {
                        AppLogger.log("TAG_REQUEST_AUDIO_STREAM_URL onGetAudioStreamAPISuccess", " $forceRefresh")
                        // playNow is true when forceRefresh or startPlayback is set; both
                        // playAudio and addAudioItem pass startPlayback = true.
                        response?.let { setAudioStreamItemAtIndex(it, audioId, index, forceRefresh || startPlayback, item) }
                    }
                })
            }
        }
    }

    /**
     * Caches the fetched stream as the current carousel item and plays it when
     * an item with [audioId] is cached.
     */
    private fun setAudioStreamItem(response: AudioStreamURLFetchResponse?, audioId: String?, index: Int, playNow: Boolean, item: CarouselWidgetList?) {
        val carouselWidgetList = CarouselWidgetList()
        // Fields missing from the response are skipped, so the cached item can have no id, title
        // or stream link.
        if (response?.respData?.contentId != null) {
            carouselWidgetList.id = response.respData?.contentId.toString()
        }
        if (response?.respData?.contentTitle != null) {
            carouselWidgetList.title = response.respData?.contentTitle.toString()
        }
        if (response?.respData?.audioStreamLink != null) {
            carouselWidgetList.streamingFile = response.respData?.audioStreamLink.toString()
        }
        carouselWidgetList.sortOrder = "$index"
        if (response?.respData?.thumbnailList != null) {
            if (AppUtils.isNotEmptyString(response.respData?.thumbnailList?.mobileHorizontal)){
                carouselWidgetList.mainImage = response.respData?.thumbnailList?.mobileHorizontal
            }
        }
        // The cache is reset to this single item before the playback check.
        CacheManager.carouselItems.clear()
        CacheManager.carouselItems.add(carouselWidgetList)
        serviceConnection.connect()
        if (playNow) {
            // Here the id must match audioId exactly, case included.
            if (CacheManager.carouselItems.firstOrNull { it.id == audioId } != null) {
                val updatedList = item?.copy(streamingFile = response?.respData?.audioStreamLink)
                playAudio(item = updatedList)
            }
        }
    }

    /**
     * Same as [setAudioStreamItem], only when the response has a stream link.
     */
    private fun setAvailableAudioStreamItem(response: AudioStreamURLFetchResponse, index: Int, playNow: Boolean, item: CarouselWidgetList?, audioId: String?) {
        // Without a non-empty stream link nothing happens: the cache is unchanged and the service
        // is not connected.
        if (AppUtils.isNotEmptyString(response.respData?.audioStreamLink)) {
            val carouselWidgetList = CarouselWidgetList()
            if (response.respData?.contentId != null) {
                carouselWidgetList.id = response.respData?.contentId.toString()
            }
            if (response.respData?.contentTitle != null) {
                carouselWidgetList.title = response.respData?.contentTitle.toString()
            }
            if (response.respData?.audioStreamLink != null) {
                carouselWidgetList.streamingFile = response.respData?.audioStreamLink.toString()
            }
            carouselWidgetList.sortOrder = "$index"
            if (response.respData?.thumbnailList != null) {
                if (AppUtils.isNotEmptyString(response.respData?.thumbnailList?.mobileHorizontal)){
                    carouselWidgetList.mainImage = response.respData?.thumbnailList?.mobileHorizontal
                }
            }
            CacheManager.carouselItems.clear()
            CacheManager.carouselItems.add(carouselWidgetList)
            serviceConnection.connect()
            if (playNow) {
                // An exact, case-sensitive id match is needed before the caller's item is played
                // with the fetched link.
                if (CacheManager.carouselItems.firstOrNull { it.id == audioId } != null) {
                    val updatedList = item?.copy(streamingFile = response.respData?.audioStreamLink)
                    playAudio(item = updatedList)
                }
            }
        }
    }

    /**
     * Caches the fetched stream as the current carousel item and plays it when
     * the cached item at [index] has [audioId].
     */
    private fun setAudioStreamItemAtIndex(response: AudioStreamURLFetchResponse, audioId: String?, index: Int, playNow: Boolean, item: CarouselWidgetList?) {
        // Without a non-empty link nothing changes, so a playAudio call that started this fetch
        // ends without playback or error status.
        if (AppUtils.isNotEmptyString(response.respData?.audioStreamLink)) {
            val carouselWidgetList = CarouselWidgetList()
            response.respData?.contentId?.let { carouselWidgetList.id = it.toString() }
            response.respData?.contentTitle?.let { carouselWidgetList.title = it }
            response.respData?.audioStreamLink?.let { carouselWidgetList.streamingFile = it }
            carouselWidgetList.sortOrder = "$index"
            if (response.respData?.thumbnailList != null) {
                if (AppUtils.isNotEmptyString(response.respData?.thumbnailList?.mobileHorizontal)){
                    carouselWidgetList.mainImage = response.respData?.thumbnailList?.mobileHorizontal
                }
            }
            // CacheManager now holds only the fetched item, and the list written by
            // updateAudioCarousel is dropped there; _audiosList keeps its items.
            CacheManager.carouselItems.clear()
            CacheManager.carouselItems.add(carouselWidgetList)
            // The service is connected before playback is requested.
            serviceConnection.connect()

            // The cache was just reset to the fetched item alone, so that item is checked.
            // Playback follows only when its id matches audioId, ignoring case.
            if (CacheManager.carouselItems.isNotEmpty()) {
                // we should play using play audio function
                if (playNow && CacheManager.carouselItems[0].id.equals(audioId,true)) {
                    // Copies the caller's item with the fetched link, so playAudio takes its
                    // direct branch. Title and image stay those of the caller's item, and a null
                    // item yields null.
                    val updatedList = item?.copy(streamingFile = response.respData?.audioStreamLink)
                    playAudio(item = updatedList)
                }
            }
        }
    }

    private fun compareSortOrder(lhs: WidgetMainResponseList?, rhs: WidgetMainResponseList?): Int {
        // Sorts by descending sortOrder: lhs "1" and rhs "3" give 3 - 1 = 2, so the widget with
        // sortOrder 3 comes first. Both values must be integer strings.
        val i = rhs?.sortOrder?.toInt()
        return i!! - lhs?.sortOrder?.toInt()!!
    }

    private fun fetchMarketData() {
        // The market packet comes from parseWidgets; without one, neither forex nor gold is
        // requested.
        if (AppUtils.isNotEmptyString(marketWidgetItem.requestPacket)) {
            try {
                val gson = Gson()
                // A malformed packet throws here, and the catch logs it, skipping both forex and
                // gold.
                val `object` = gson.fromJson(marketWidgetItem.requestPacket, ThirdPartyApiObject::class.java)
                requestForexData(`object`)
            } catch (e: Exception) {
                AppLogger.logError("Exception", e.message ?: "")
            }
        }
    }

}
