/*
 * Drives the My Day screen by splitting a widget list response into weather, market, horoscope and
 * audio widgets. Each widget's JSON request packet is parsed with Gson into a ThirdPartyApiObject,
 * and remote data sources are called with the URLs, headers and cache times found in it. Results
 * come back through callbacks and are folded into StateFlows and Compose snapshot lists that the
 * UI observes. Third-party entries are read by position: entry 0 feeds the forex and audio-list
 * calls, entry 1 the gold call or the session-stored URL, and entry 2 the per-item stream lookup.
 * parseWidgets must run before the packet parsers, because they read the widgets it stores.
 * Playback goes through the shared AudioPlaylist and the base player view model, and only while
 * permission has been granted.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day

import events.ByobUiEvent
import player.PlayerUiState
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamResponse
import com.galbenia.jazzworld.appmodels.myworld.response.AudioStreamURLFetchResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse
import com.galbenia.jazzworld.appmodels.myworld.response.ThirdPartyApiObject
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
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
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlayerViewModel
import kotlinx.coroutines.Dispatchers
import playlist.AudioPlaylist
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import service.PlayerServiceConnection
import kotlinx.coroutines.launch
import app.util.AppLogger
import utils.SessionManager
import utils.StringUtils.isStringNotNullOrNullString

/**
 * Hands the same PlayerServiceConnection to AudioPlayerViewModel that it keeps for refreshPlaylist
 * calls, so playlist refreshes and prepareAndPlay go over one connection.
 */
class MyDayViewModel(
    private val myDayRemoteDataSource: MyDayRemoteDataSource,
    private val serviceConnection: PlayerServiceConnection,
    private val weatherRemoteDataSource: WeatherRemoteDataSource,
    private val forexApiRemoteDataSource: ForexApiRemoteDataSource,
    private val goldApiRemoteDataSource: GoldApiRemoteDataSource,
    private val audioStreamingThirdPartyRemoteDataSource: AudioStreamingThirdPartyRemoteDataSource
) : AudioPlayerViewModel(serviceConnection) {
    /**
     * Player state pushed in from outside by updatePlayerState; playAudio reads its
     * currentAudioIndex when a stream link must be fetched first.
     */
    private val _uiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> = _uiState
    /**
     * Gate for playback: playAudio calls prepareAndPlay only while this is true, and it starts
     * false until setPermissionGranted(true) is called.
     */
    private val permissionGranted = MutableStateFlow(false)

    /**
     * Starts as Loading; refresh emits Cleared before its network request is made.
     */
    private val _refreshState =
        MutableStateFlow<ByobUiEvent<Unit>>(ByobUiEvent.Loading)

    /**
     * Event notifying the result of attempt to refresh.
     */
    val refreshState: StateFlow<ByobUiEvent<Unit>> =
        _refreshState

    /**
     * Weather widget state the UI collects; applyWeatherData rewrites it one field at a time, so
     * fields absent from a response keep their earlier values.
     */
    private val _weatherWidgetResponse = MutableStateFlow(WidgetMainResponseList())
    val weatherWidgetState: StateFlow<WidgetMainResponseList> =
        _weatherWidgetResponse

    /**
     * Audio widget state, replaced whole by addAudioWidgets and given a new carousel list by
     * loadAudioCarousel.
     */
    private val _audioWidgetResponse = MutableStateFlow(WidgetMainResponseList())
    private val audioWidgetState: StateFlow<WidgetMainResponseList> =
        _audioWidgetResponse

    private val _carouselList = mutableStateListOf<CarouselWidgetList>()
    val carouselList: List<CarouselWidgetList> get() = _carouselList

    /**
     * Market carousel items; updateGoldWidget clears and refills it from the filtered gold rates.
     */
    private val _marketList = mutableStateListOf<CarouselWidgetList>()
    val marketList: List<CarouselWidgetList> get() = _marketList

    /**
     * Market widget state whose carouselList is set from _marketList after each gold update.
     */
    private val _marketWidgetResponse = MutableStateFlow(WidgetMainResponseList())
    val marketWidgetState: StateFlow<WidgetMainResponseList> = _marketWidgetResponse
    /**
     * Raw widgets kept from the latest parseWidgets pass; their requestPacket JSON is parsed later
     * by parseWeatherWidget, parseMarketPacket and parseThirdPartyApi. A response lacking one of
     * these widget types leaves the earlier widget in place.
     */
    private var weatherWidgetResponse = WidgetMainResponseList()
    private var marketWidgetResponse = WidgetMainResponseList()
    private var audioWidgetResponse = WidgetMainResponseList()

    private val _horoscopeList = mutableStateListOf<CarouselWidgetList>()
    val horoscopeList: List<CarouselWidgetList> get() = _horoscopeList

    /**
     * Horoscope and audio widgets in display order, cleared and rebuilt on each parseWidgets call
     * that has a non-empty list.
     */
    private val _horoscopeItemsList = ArrayList<WidgetMainResponseList>()
    val horoscopeItemsList: List<WidgetMainResponseList> get() = _horoscopeItemsList

    /**
     * Parsed audio packet; within this class only parseThirdPartyApi assigns it, and
     * requestAudioStream reads entry 2 of its list for the stream lookup URL and token.
     */
    var thirdPartyApiObject = ThirdPartyApiObject()
        private set


    /*
    * Parse Weather API if required
    * **/
    fun parseWeatherWidget(saveLat: String?, saveLong: String?) {

        // Reads the weather widget stored by parseWidgets, so calling this before any response has
        // been parsed works on the default-constructed widget. Any exception during parsing is
        // caught and logged, and no request is made.
        try {
            weatherWidgetResponse.let {
                if (it.requestPacket.isStringNotNullOrNullString()) {
                    val jsonObject = Gson().fromJson(
                        it.requestPacket,
                        ThirdPartyApiObject::class.java
                    )
                    jsonObject?.let {
                        if (!jsonObject.thirdPartyAPI.isNullOrEmpty()) {
                            // The weather request is made only when entry 0 has a URL, the
                            // header's type1 and type2 both pass the string check, and both
                            // coordinates pass it too; failing any step returns silently. Example:
                            // a null saveLat stops the call even when the packet is complete.
                            if (jsonObject.thirdPartyAPI?.get(0)?.url.isStringNotNullOrNullString()) {
                                if (jsonObject.thirdPartyAPI?.get(0)?.header?.type1.isStringNotNullOrNullString()) {
                                    val weatherKey =
                                        jsonObject.thirdPartyAPI?.get(0)?.header?.type2
                                    if (weatherKey.isStringNotNullOrNullString()) {
                                        if (saveLat.isStringNotNullOrNullString() && saveLong.isStringNotNullOrNullString()) {
                                            // Passes the freshly parsed weather object, not the
                                            // thirdPartyApiObject property, which belongs to the
                                            // audio packet.
                                            requestWeatherApi(
                                                saveLat,
                                                saveLong,
                                                thirdPartyApiObject = jsonObject
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }

    /**
     * Routes each widget by its widgetTypeFormated, compared ignoring case, into the weather,
     * market, horoscope or audio slot, then calls onCompletedListener exactly once in either
     * branch. A null or empty list calls the listener without clearing the horoscope list or the
     * stored widgets, so the previous response stays in effect.
     */
    private fun parseWidgets(
        result: MyWorldDataResponse?,
        onCompletedListener: () -> Unit
    ) {

        if (result?.data?.widgetMainResponseList.isNullOrEmpty())
            onCompletedListener()
        else {
            _horoscopeItemsList.clear()
            result?.data?.widgetMainResponseList?.let {
                it.forEach {
                    // When several widgets share the weather or market type, the last one in the
                    // list is kept.
                    if ("specific_widget_for_weather".equals(it.widgetTypeFormated, true)) {
                        weatherWidgetResponse = it
                    } else if ("specific_widget_for_market".equals(it.widgetTypeFormated, true)) {
                        marketWidgetResponse = it
                    } else if ("specific_widget_for_horoscope".equals(
                            it.widgetTypeFormated,
                            true
                        )
                    ) {
                        // Inserting at index 0 reverses horoscope order: a response [H1, H2]
                        // leaves [H2, H1].
                        _horoscopeItemsList.add(0, it)
                    }
                }
                // Runs after the loop, so each audio widget is placed relative to the horoscope
                // entries already collected.
                addAudioWidgets(it)
            }
            onCompletedListener()

        }

    }

    /**
     * Replaces the whole player state in one assignment, with no merging of fields.
     */
    fun updatePlayerState(state: PlayerUiState) {
        _uiState.value = state
    }

    /**
     * Inserts each audio widget at index 1 when horoscope items exist, otherwise at 0. Example: a
     * response [H1, A, H2] gives [H2, H1] from parseWidgets, then A goes in at index 1 for [H2, A,
     * H1]. With several audio widgets, the last one becomes the published audio state and the
     * stored audio widget.
     */
    private fun addAudioWidgets(widgetList: List<WidgetMainResponseList>?) {
        widgetList?.let {
            it.forEach {
                if ("specific_widget_for_audio".equals(it.widgetTypeFormated, true)) {
                    if (_horoscopeItemsList.isNotEmpty())
                        _horoscopeItemsList.add(1, it)
                    else
                        _horoscopeItemsList.add(0, it)
                    _audioWidgetResponse.value = it
                    audioWidgetResponse = it
                }
            }
        }


    }

    /**
     * Parses the stored audio widget's packet into thirdPartyApiObject; if Gson throws, the
     * exception is logged and the earlier object stays in place and is still used by the checks
     * below.
     */
    private fun parseThirdPartyApi(myWorldData: MyWorldDataResponse) {
        try {
            audioWidgetResponse?.let {
                if (it.requestPacket.isStringNotNullOrNullString()) {
                    thirdPartyApiObject = Gson().fromJson(
                        it.requestPacket,
                        ThirdPartyApiObject::class.java
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }

        // The audio list request needs entry 0 to carry a URL, a header value and a cache time; if
        // any one is missing, the request is skipped without a log.
        thirdPartyApiObject?.let {
            if (!it.thirdPartyAPI.isNullOrEmpty()) {
                if (it.thirdPartyAPI?.get(0)?.url.isStringNotNullOrNullString()) {
                    if (it.thirdPartyAPI?.get(0)?.header?.headerValue.isStringNotNullOrNullString()) {
                        if (it.thirdPartyAPI?.get(0)?.cache_time_milis.isStringNotNullOrNullString()) {
                            requestThirdPartyAudio(thirdPartyApiObject)
                        }
                    }
                }
            }
        }

        // The second third-party entry carries the URL and header value kept in the session
        if (!thirdPartyApiObject.thirdPartyAPI.isNullOrEmpty()) {
            // The size test guards get(1), so a one-entry list stores nothing. The header value is
            // saved only when the URL was saved.
            if (thirdPartyApiObject.thirdPartyAPI?.size!! > 1) {
                if (thirdPartyApiObject.thirdPartyAPI?.get(1)?.url.isStringNotNullOrNullString()) {
                    SessionManager.getInstance()
                        .saveThirdPartyUrl(thirdPartyApiObject.thirdPartyAPI?.get(1)?.url!!)
                    if (thirdPartyApiObject.thirdPartyAPI?.get(1)?.header?.headerValue.isStringNotNullOrNullString()) {
                        SessionManager.getInstance()
                            .saveThirdPartyHeaderValue(thirdPartyApiObject.thirdPartyAPI?.get(1)?.header?.headerValue!!)
                    }
                }
            }
        }

    }

    /**
     * Must be called with true before playAudio will start playback; while false, playAudio only
     * logs.
     */
    fun setPermissionGranted(isPermissionGranted:Boolean) {
        permissionGranted.value = isPermissionGranted
    }
    /**
     * Launch Refresh -
     * Emit cleared state
     * Make Api Call
     * callback to update state
     *
     * */
    fun refresh() {
        // Runs on Dispatchers.IO, so both the Cleared emission and the remote call happen off the
        // main thread; the result goes to a MyDayRefreshCallback holding this view model.
        viewModelScope.launch(Dispatchers.IO) {
            _refreshState.emit(ByobUiEvent.Cleared)
            myDayRemoteDataSource.requestToMyWorldApi(
                callback = MyDayRefreshCallback(
                    this@MyDayViewModel
                )
            )
        }
    }

    /**
     * Parses the stored market widget's packet and hands the result to requestForexApi, which also
     * starts the gold request. A Gson exception is logged and stops both requests.
     */
    private fun parseMarketPacket() {

        try {
            marketWidgetResponse?.let {
                if (it.requestPacket.isStringNotNullOrNullString()) {
                    val jsonObject = Gson().fromJson(
                        it.requestPacket,
                        ThirdPartyApiObject::class.java
                    )
                    jsonObject?.let {
                        requestForexApi(jsonObject)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }


    /**
     * Sends entry 0's header value as key, its URL and its cache time; parseThirdPartyApi calls
     * this only after checking those three fields.
     */
    private fun requestThirdPartyAudio(thirdPartyApi: ThirdPartyApiObject?) {
        viewModelScope.launch(Dispatchers.IO) {
            audioStreamingThirdPartyRemoteDataSource.requestAudioStreamingThirdParty(
                key = thirdPartyApi?.thirdPartyAPI?.get(0)?.header?.headerValue,
                url = thirdPartyApi?.thirdPartyAPI?.get(0)?.url,
                cacheTime = thirdPartyApi?.thirdPartyAPI?.get(0)?.cache_time_milis,
                callback = ThirdPartyAudioCallback(this@MyDayViewModel)
            )
        }

    }

    /*
    * Call Audio Streaming URL
    * */
    fun requestAudioStream(
        autoPlay: Boolean = false,
        audioId: String?,
        currentIndexForAudio: Int,
        isPlayClicked: Boolean = false,
        currentAudio: CarouselWidgetList? = null
    ) {
        // A null audioId makes the whole call do nothing.
        audioId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                // Index 2 is read with getOrNull, so a third-party list with fewer than three
                // entries yields null instead of throwing.
                val fetchPlayerURL =
                    thirdPartyApiObject?.thirdPartyAPI?.getOrNull(2)?.url
                val token = thirdPartyApiObject?.thirdPartyAPI?.getOrNull(2)?.header?.headerValue
                // autoPlay and currentAudio go only to the callback, while the index and
                // isPlayClicked are given both to the data source and to the callback.
                myDayRemoteDataSource.requestAudioStreamingThirdPartyURL(
                    token = token,
                    fetchPlayerURL = fetchPlayerURL,
                    audioId = it,
                    currentIndexForAudio = currentIndexForAudio,
                    isPlayClicked = isPlayClicked,
                    callback = AudioStreamUrlCallback(
                        this@MyDayViewModel,
                        audioId = it,
                        currentIndexForAudio = currentIndexForAudio,
                        autoPlay = autoPlay,
                        currentAudio = currentAudio
                    )
                )
            }

        }
    }


    /**
     * The parameter shadows the thirdPartyApiObject property, so the weather fetch uses the object
     * passed in. fetchWeatherWidget is launched on Dispatchers.IO only for a non-empty
     * thirdPartyAPI list; the coordinates are not checked here, only in parseWeatherWidget.
     */
    fun requestWeatherApi(
        saveLat: String?,
        saveLong: String?,
        thirdPartyApiObject: ThirdPartyApiObject?
    ) {
        thirdPartyApiObject?.let {
            if (!it.thirdPartyAPI.isNullOrEmpty()) {
                viewModelScope.launch(Dispatchers.IO) {
                    fetchWeatherWidget(it, this@MyDayViewModel, saveLat, saveLong)

                }

            }
        }


    }


    /**
     * Picks at most two rates: the first item named per Tola, then the first named per 10 Gram,
     * matched after trimming and ignoring case, and kept in that order whatever their order in the
     * response. A list of two or fewer entries yields an empty list. Example: [per 10 Gram, per
     * Tola, per Ounce] gives [per Tola, per 10 Gram].
     */
    private fun filterGoldItems(myWorldGold: GoldDataResponse?): List<GoldData> {
        val goldDataList = arrayListOf<GoldData>()
        myWorldGold?.data?.let {
            if (it.isNotEmpty()) {
                if (it.size > 2) {
                    for (i in it.indices) {
                        if (it[i].item.isStringNotNullOrNullString()) {
                            val item = it[i].item?.trim().toString()
                            if ("per Tola".equals(item, true)) {
                                goldDataList.add(it[i])
                                break
                            }
                        }
                    }
                    for (i in it.indices) {
                        if (it[i].item.isStringNotNullOrNullString()) {
                            val item = it[i].item?.trim().toString()
                            if ("per 10 Gram".equals(item, true)) {
                                goldDataList.add(it[i])
                                break
                            }
                        }
                    }
                }

            }
        }

        return goldDataList
    }

    /**
     * Keeps items whose symbol is exactly AED, GBP or USD, matched case-sensitively, in response
     * order; null items and other symbols are dropped, and duplicates are kept. Example: [USD,
     * EUR, aed, AED] gives [USD, AED].
     */
    private fun filterForexItems(forexCurrencyList: List<ForexItem?>?): List<ForexItem> {
        val forexSelectedList = arrayListOf<ForexItem>()
        if (!forexCurrencyList.isNullOrEmpty()) {
            forexCurrencyList?.let {
                for (i in it.indices) {
                    val item = it[i]
                    when (item?.symbol) {
                        "AED" -> {
                            forexSelectedList.add(item!!)
                        }
                        "GBP" -> {
                            forexSelectedList.add(item!!)
                        }
                        "USD" -> {
                            forexSelectedList.add(item!!)
                        }
                    }
                }

            }
        }
        return forexSelectedList
    }

    /**
     * Order matters here: parseWidgets stores the audio and market widgets before
     * parseThirdPartyApi and parseMarketPacket read them. sortWidgets is called from parseWidgets'
     * completion, before any third-party request starts. parseMarketPacket runs even for a null
     * response, using whatever market widget was kept from before.
     */
    private fun processWidgetResponse(result: MyWorldDataResponse?, onSortedList: (Any?) -> Unit) {
        parseWidgets(result, onCompletedListener = {
            sortWidgets(result, onSortedList)
        })
        result?.let {
            if (hasAudioWidget(it))
                parseThirdPartyApi(it)
        }
        parseMarketPacket()


    }

    /**
     * Copies the nowcast fields and the poi city name from the response into a local model,
     * skipping values that fail the string check, then hands the model to applyWeatherData.
     * Sunrise and sunset are always assigned, becoming an empty string when missing.
     */
    private fun updateWeatherState(myWorldWeather: DalraZoResponse?) {
        val weatherItemUpdated = WeatherDataModelLocallyUsed()
        val weatherCondition = myWorldWeather?.record?.nowcast?.weatherConditionEnglish
        if (weatherCondition.isStringNotNullOrNullString())
            weatherItemUpdated.weatherCondition = weatherCondition

        val weatherConditionUrdu = myWorldWeather?.record?.nowcast?.weatherConditionUrdu
        if (weatherConditionUrdu.isStringNotNullOrNullString())
            weatherItemUpdated.weatherConditionUrdu = weatherConditionUrdu!!

        val weatherConditionIcon = myWorldWeather?.record?.nowcast?.weatherConditionImage
        if (weatherConditionIcon.isStringNotNullOrNullString())
            weatherItemUpdated.weatherConditionIcon = weatherConditionIcon!!

        // The temperature is turned into text before the check, so a numeric temperature of 0
        // becomes "0".
        val weatherTemperature = myWorldWeather?.record?.nowcast?.temp?.toString()
        if (weatherTemperature.isStringNotNullOrNullString())
            weatherItemUpdated.temp = weatherTemperature!!

        val dayOrNight = myWorldWeather?.record?.nowcast?.dayOrNight
        if (dayOrNight.isStringNotNullOrNullString())
            weatherItemUpdated.dayOrNight = dayOrNight


        val weatherCityName = myWorldWeather?.record?.poi
        if (weatherCityName.isStringNotNullOrNullString())
            weatherItemUpdated.weatherCityName = weatherCityName!!

        val weatherLastSync = myWorldWeather?.record?.nowcast?.time
        if (weatherLastSync.isStringNotNullOrNullString())
            weatherItemUpdated.lastSync = weatherLastSync!!
        val weatherConditionCategory =
            myWorldWeather?.record?.nowcast?.weatherConditionCategory
        if (weatherConditionCategory.isStringNotNullOrNullString())
            weatherItemUpdated.weatherConditionCategory = weatherConditionCategory

        weatherItemUpdated.sunRise = myWorldWeather?.record?.nowcast?.sunrise?.toString() ?: ""
        weatherItemUpdated.sunSet = myWorldWeather?.record?.nowcast?.sunset?.toString() ?: ""
        applyWeatherData(weatherItemUpdated)
    }

    /**
     * Each field overwrites the published weather state only when the new value passes the string
     * check, so a partial response keeps the older values for the rest. Every assignment is a
     * separate StateFlow update, so a collector may see the state partway through this method.
     */
    private fun applyWeatherData(weatherItemUpdated: WeatherDataModelLocallyUsed) {
        AppLogger.debug(
            "TAG_MYDAY_LIST",
            "weatherItemUpdated: weatherCondition " + weatherItemUpdated.weatherCondition
        )

        if (weatherItemUpdated.weatherCondition.isStringNotNullOrNullString()) {
            _weatherWidgetResponse.value =
                _weatherWidgetResponse.value.copy(weatherCondition = weatherItemUpdated.weatherCondition)
        }
        if (weatherItemUpdated.weatherConditionUrdu.isStringNotNullOrNullString()) {
            _weatherWidgetResponse.value =
                _weatherWidgetResponse.value.copy(weatherConditionUrdu = weatherItemUpdated.weatherConditionUrdu)
        }
        if (weatherItemUpdated.weatherConditionIcon.isStringNotNullOrNullString()) {
            // The stored icon is the drawable id that mapWeatherIcon picks from the category, the
            // condition and dayOrNight; the icon string from the response only decides whether
            // this update happens.
            _weatherWidgetResponse.value =
                _weatherWidgetResponse.value.copy(weatherConditionIcon = mapWeatherIcon(
                        weatherItemUpdated.weatherConditionCategory,
                        weatherItemUpdated.weatherCondition,
                        weatherItemUpdated.dayOrNight
                    )
                )
        }
        if (weatherItemUpdated.temp.isStringNotNullOrNullString()) {
            _weatherWidgetResponse.value =
                _weatherWidgetResponse.value.copy(temp = weatherItemUpdated.temp)
        }

        if (weatherItemUpdated.weatherCityName.isStringNotNullOrNullString()) {
            _weatherWidgetResponse.value =
                _weatherWidgetResponse.value.copy(weatherCityName = weatherItemUpdated.weatherCityName)
        }

        if (weatherItemUpdated.sunRise.isStringNotNullOrNullString()) {
            _weatherWidgetResponse.value =
                _weatherWidgetResponse.value.copy(sunRise = weatherItemUpdated.sunRise)
        }
        if (weatherItemUpdated.sunSet.isStringNotNullOrNullString()) {
            _weatherWidgetResponse.value =
                _weatherWidgetResponse.value.copy(sunSet = weatherItemUpdated.sunSet)
        }

        if (weatherItemUpdated.lastSync.isStringNotNullOrNullString()) {
            _weatherWidgetResponse.value =
                _weatherWidgetResponse.value.copy(lastSync = weatherItemUpdated.lastSync)
        }

    }

    /**
     * Looks up a drawable by the exact, case-sensitive category, falling back to partlyclouded,
     * then lets two case-insensitive rules override that lookup. Example: the category
     * partlyCloudyDay contains PartlyCloudy, so the result is ic_partlyclouded for "D" or
     * ic_partly_clouded_night otherwise, not the table's partlyclouded.
     */
    private fun mapWeatherIcon(
        weatherConditionCategory: String?,
        weatherCondition: String?,
        dayOrNight: String? /* "D" or "N" */
    ): Int {
        AppLogger.debug("WEATHER_CONDITION", weatherConditionCategory.toString())

        val temWeatherIcon: Int =
            when (weatherConditionCategory) {
                "partlyCloudy (day)" -> {
                    R.drawable.partlyclouded
                }
                "partlyCloudy (night)" -> {
                    R.drawable.partly_clouded_night
                }
                "windStorm" -> {
                    R.drawable.windstrom
                }
                "hailStorm" -> {
                    R.drawable.hailstrom
                }
                "sunnyIcon" -> {
                    R.drawable.sun
                }
                "moonIcon" -> {
                    R.drawable.moon
                }
                "rainy" -> {
                    R.drawable.weather_rainy
                }
                "cloudy" -> {
                    R.drawable.cloud
                }
                "thunderstorm" -> {
                    R.drawable.thunderstorm_new
                }
                "snow" -> {
                    R.drawable.snow
                }
                "fogCloudy" -> {
                    R.drawable.fugycloud
                }

                "partlyCloudyDay" -> {
                    R.drawable.partlyclouded
                }
                "fog" -> {
                    R.drawable.fugycloud
                }
                "hail" -> {
                    R.drawable.hailstrom
                }
                "partlyCloudyNight" -> {
                    R.drawable.partly_clouded_night
                }
                "clear (day)" -> {
                    R.drawable.sun
                }
                "clear (night)" -> {
                    R.drawable.moon
                }
                "N" -> {
                    R.drawable.partly_clouded_night
                }
                "D" -> {
                    R.drawable.partlyclouded
                }

                else -> {
                    R.drawable.partlyclouded
                }

            }

        // Only an exact "clear" in the category or the condition triggers this rule; "clear (day)"
        // does not, and keeps the table's sun drawable. A null or unknown dayOrNight gives the
        // night icon here and in the next rule.
        return if (weatherConditionCategory.equals(
                "clear", true
            ) || weatherCondition.equals("clear", true)
        ) {
            if ("D".equals(
                    dayOrNight, true
                )
            ) R.drawable.ic_sun else R.drawable.ic_moon
        } else if ((weatherConditionCategory?.contains(
                "PartlyCloudy", true
            ) == true
                    || weatherCondition?.contains("Partly Cloudy", true) == true)
        ) {
            if ("D".equals(
                    dayOrNight, true
                )
            ) R.drawable.ic_partlyclouded else R.drawable.ic_partly_clouded_night
        } else temWeatherIcon


    }

    /**
     * True when any widget's widgetTypeFormated equals specific_widget_for_audio ignoring case; a
     * null response or an empty list gives false.
     */
    private fun hasAudioWidget(myWorldDataRec: MyWorldDataResponse?): Boolean {
        var contain = false
        myWorldDataRec?.let {
            if (it.data?.widgetMainResponseList != null && it.data?.widgetMainResponseList!!.size > 0) {
                val widgetMainResponseList =
                    myWorldDataRec.data?.widgetMainResponseList?.find { widget ->
                        widget.widgetTypeFormated.equals(
                            "specific_widget_for_audio",
                            true
                        )
                    }
                widgetMainResponseList?.let { contain = true }
            }
        }
        return contain
    }

    /**
     * Maps each gold rate to a carousel item whose sortOrder is its list index, so the filtered
     * [per Tola, per 10 Gram] pair gets "0" and "1". A missing item name gives an empty title, and
     * every entry carries the TAG_RS currency key.
     */
    private fun addGoldItems(goldDataList: List<GoldData>?): MutableList<CarouselWidgetList> {
        val goldItemsList = arrayListOf<CarouselWidgetList>()
        goldDataList?.let {
            if (it.isNotEmpty()) {
                for (i in it.indices) {
                    val carouselList = CarouselWidgetList()
                    carouselList.title = it[i].item ?: ""
                    carouselList.sortOrder = i.toString()
                    if (it[i].item.isStringNotNullOrNullString()) {
                        val item = it[i].item?.trim()
                        carouselList.icon =
                            if ("per Tola".equals(item, true)) MyDayConstants.IMAGE_GOLD else MyDayConstants.IMAGE_GOLD
                    }
                    // A null rate gives an empty value.
                    carouselList.valueMoney = it[i].rate?.toString() ?: ""
                    carouselList.currencyShortKey = MyDayConstants.TAG_RS
                    goldItemsList.add(carouselList)
                }
            }

        }

        return goldItemsList
    }

    /**
     * Builds a one-item playlist from the stream lookup result, copying only its non-null fields,
     * and replaces the shared AudioPlaylist with it even when no stream link came back. Playback
     * starts only if play was clicked and the new item's id equals audioId exactly; the item
     * played is currentAudio with the returned link, not the item built here.
     */
    private fun addAudioToPlaylist(
        result: AudioStreamURLFetchResponse?,
        audioId: String?,
        currentIndexForAudio: Int,
        isPlayClicked: Boolean,
        currentAudio: CarouselWidgetList?
    ) {

        val item = CarouselWidgetList()
        if (result?.respData?.contentId != null) {
            item.id = result?.respData?.contentId.toString()
        }
        if (result?.respData?.contentTitle != null) {
            item.title = result?.respData?.contentTitle.toString()
        }
        if (result?.respData?.audioStreamLink != null) {
            item.streamingFile = result?.respData?.audioStreamLink.toString()
        }

        item.sortOrder = currentIndexForAudio.toString()
        if (result?.respData?.thumbnailList != null) {
            if (result?.respData?.thumbnailList?.mobileHorizontal.isStringNotNullOrNullString())
                item.mainImage = result?.respData?.thumbnailList?.mobileHorizontal

        }

        // Clearing before adding leaves exactly one entry, and refreshPlaylist is called only
        // after the replacement is complete.
        AudioPlaylist.playlist.clear()
        AudioPlaylist.playlist
            .add(item)
        serviceConnection.refreshPlaylist()
        if (isPlayClicked) {
            if (AudioPlaylist.playlist.firstOrNull { it.id == audioId } != null)
                playAudio(
                    currentAudio?.copy(
                        streamingFile = result?.respData?.audioStreamLink
                    )
                )
        }

    }

    /**
     * Follows the same steps as addAudioToPlaylist, but leaves the playlist untouched unless the
     * result carries a stream link that passes the string check.
     */
    private fun updatePlaylistFromStream(
        result: AudioStreamURLFetchResponse,
        currentIndexForAudio: Int,
        isPlayClicked: Boolean,
        currentAudio: CarouselWidgetList?,
        audioId: String?
    ) {
        if (result?.respData?.audioStreamLink.isStringNotNullOrNullString()) {

            val item = CarouselWidgetList()
            if (result?.respData?.contentId != null) {
                item.id = result?.respData?.contentId.toString()
            }
            if (result?.respData?.contentTitle != null) {
                item.title = result?.respData?.contentTitle.toString()
            }
            if (result?.respData?.audioStreamLink != null) {
                item.streamingFile = result?.respData?.audioStreamLink.toString()
            }

            item.sortOrder = currentIndexForAudio.toString()
            if (result?.respData?.thumbnailList != null) {
                if (result?.respData?.thumbnailList?.mobileHorizontal.isStringNotNullOrNullString())
                    item.mainImage = result?.respData?.thumbnailList?.mobileHorizontal

            }

            AudioPlaylist.playlist.clear()
            AudioPlaylist.playlist
                .add(item)
            serviceConnection.refreshPlaylist()
            if (isPlayClicked)
                if (AudioPlaylist.playlist.firstOrNull { it.id == audioId } != null)
                    playAudio(currentAudio?.copy(streamingFile = result?.respData?.audioStreamLink))

        }

    }

    /**
     * With a stream link, playback depends only on permissionGranted. Without one, the link is
     * fetched first, with autoPlay and isPlayClicked left at their false defaults and the index
     * taken from the current player state.
     */
    fun playAudio(currentAudio: CarouselWidgetList?) {
        if(currentAudio?.streamingFile.isStringNotNullOrNullString()){
            if(permissionGranted.value){
                prepareAndPlay(currentAudio)
            }else{
                AppLogger.debug("TAG_SERVICE_PERMISSION","permission required")
            }
        }
        else {
            requestAudioStream(
                audioId = currentAudio?.id,
                currentIndexForAudio = _uiState.value.currentAudioIndex,
                currentAudio = currentAudio
            )

        }
    }


    /**
     * Forex uses entry 0 and is launched on Dispatchers.IO with a ForexCallback. The gold request
     * after it runs whatever happened here, including when thirdPartyApi is null.
     */
    private fun requestForexApi(thirdPartyApi: ThirdPartyApiObject?) {
        thirdPartyApi?.let {
            if (!it.thirdPartyAPI.isNullOrEmpty()) {

                if (it.thirdPartyAPI?.get(0)?.url.isStringNotNullOrNullString()) {
                    viewModelScope.launch(Dispatchers.IO) {
                        forexApiRemoteDataSource.requestForexApi(
                            url = it.thirdPartyAPI?.get(0)?.url,
                            cacheTime = it.thirdPartyAPI?.get(0)?.cache_time_milis,
                            callback = ForexCallback(
                                this@MyDayViewModel
                            )
                        )

                    }

                }


            }
        }
        requestGoldApi(thirdPartyApi)
    }

    private fun requestGoldApi(thirdPartyApi: ThirdPartyApiObject?) {
        thirdPartyApi?.let {
            if (!it.thirdPartyAPI.isNullOrEmpty()) {
                if (it.thirdPartyAPI?.size!! > 1) {
                    if (it.thirdPartyAPI?.get(1)?.url.isStringNotNullOrNullString()) {
                        // Called directly on the caller's thread, not inside a launch. On success
                        // the gold list is filtered inside the callback, and the widget update is
                        // launched in viewModelScope, which runs on the main dispatcher; a failure
                        // is only logged.
                        goldApiRemoteDataSource.requestGoldApi(
                            url = it.thirdPartyAPI?.get(1)?.url,
                            cacheTime = it.thirdPartyAPI?.get(1)?.cache_time_milis,
                            callback = object : MyWorldApis.OnMyWorldGoldListener {
                                override fun onMyWorldGoldListenerFailure(errorMessage: String?) {
                                    AppLogger.debug("TAG_MyDay", "onMyWorldGoldListenerFailure: $errorMessage ")
                                }

                                override fun onMyWorldGoldListenerSuccess(response: GoldDataResponse) {
                                    val filteredGoldList = filterGoldItems(response)
                                    viewModelScope.launch {
                                        updateGoldWidget(filteredGoldList)
                                    }
                                }

                            }
                        )
                    }
                }
            }
        }
    }

    /*
    * First clear marketList
    * Add to DataList to be shown
    * Update UI
    * */
    private fun updateGoldWidget(filteredGoldList: List<GoldData>?) {
        // Clears first, so a null list leaves the market carousel empty instead of showing older
        // rates.
        _marketList.clear()
        filteredGoldList?.let {
            _marketList.addAll(addGoldItems(filteredGoldList))
        }

        _marketWidgetResponse.value =
            _marketWidgetResponse.value.copy(carouselList =_marketList)
    }


    /**
     * Turns each stream entry into a carousel item, with its index as sortOrder and contentId
     * passed through toInt(). The list is then published both as the audio widget's carousel and
     * as the whole AudioPlaylist. A null or empty respData changes nothing.
     */
    private fun loadAudioCarousel(result: AudioStreamResponse?) {
        if (!result?.respData.isNullOrEmpty()) {
            result?.respData?.let {
                val list: ArrayList<CarouselWidgetList> = arrayListOf()
                for (i in it.indices) {
                    val carouselWidgetList = CarouselWidgetList()
                    result?.respData?.get(i)?.contentId?.let {
                        carouselWidgetList.id = result?.respData?.get(i)?.contentId?.toInt().toString()
                    }
                    result?.respData?.get(i)?.contentTitle?.let {
                        carouselWidgetList.title = result?.respData?.get(i)?.contentTitle
                    }
                    result?.respData?.get(i)?.audioStreamLink?.let {
                        carouselWidgetList.streamingFile = result?.respData?.get(i)?.audioStreamLink
                    }
                    carouselWidgetList.sortOrder = i.toString()
                    result?.respData?.get(i)?.thumbnailList?.let {
                        if (result?.respData?.get(i)?.thumbnailList?.mobileHorizontal.isStringNotNullOrNullString()) {
                            carouselWidgetList.mainImage =
                                result?.respData?.get(i)?.thumbnailList?.mobileHorizontal
                        }
                    }

                    list.add(carouselWidgetList)
                }
                // The playlist swap is launched in viewModelScope, so when this runs off the main
                // thread it may land after the widget update below; no refreshPlaylist call
                // follows it here.
                viewModelScope.launch {
                    AudioPlaylist.playlist.clear()
                    AudioPlaylist.playlist.addAll(list)
                }
                _audioWidgetResponse.value =
                    _audioWidgetResponse.value.copy(carouselList = list)
            }
        }
    }

    /**
     * Works like updatePlaylistFromStream, but contentId passes through toInt() before it becomes
     * the id, and playback needs a non-negative index and an id match that ignores case. Example:
     * a currentIndexForAudio of -1 never plays, even when isPlayClicked is true.
     */
    private fun updatePlaylistIfMatched(
        result: AudioStreamURLFetchResponse,
        audioId: String?,
        currentIndexForAudio: Int,
        isPlayClicked: Boolean,
        currentAudio: CarouselWidgetList?
    ) {
        if (result?.respData?.audioStreamLink.isStringNotNullOrNullString()) {

            val item = CarouselWidgetList()
            if (result?.respData?.contentId != null) {
                item.id = result?.respData?.contentId?.toInt().toString()
            }
            if (result?.respData?.contentTitle != null) {
                item.title = result?.respData?.contentTitle
            }
            if (result?.respData?.audioStreamLink != null) {
                item.streamingFile = result?.respData?.audioStreamLink
            }
            item.sortOrder = currentIndexForAudio.toString()
            if (result?.respData?.thumbnailList != null) {
                if (result?.respData?.thumbnailList?.mobileHorizontal.isStringNotNullOrNullString())
                    item.mainImage = result?.respData?.thumbnailList?.mobileHorizontal
            }

            AudioPlaylist.playlist.clear()
            AudioPlaylist.playlist
                .add(item)
            serviceConnection.refreshPlaylist()
            // The playlist was just reset to this one item, so the id is checked against its
            // first entry.
            if (currentIndexForAudio >= 0 && AudioPlaylist.playlist.isNotEmpty()) {
                if (isPlayClicked)
                    if (AudioPlaylist.playlist[0].id.equals(audioId, true))
                        playAudio(
                            currentAudio?.copy(
                                streamingFile = result?.respData?.audioStreamLink
                            )
                        )
            }

        }


    }

}
