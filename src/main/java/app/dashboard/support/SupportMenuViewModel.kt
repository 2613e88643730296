/*
 * Holds the support screen's state: support tiles built from a cached all-menu response, the
 * social channels list, the widget menu and carousel split, the selected carousel widget, and a
 * flow that asks the special-services API for support data. getSupportData fills the shared
 * RootValues support list through prepareAllMenuList only when that list is empty, then its
 * completion handler always publishes tiles picked by filterSupportTiles. The RootValues list is
 * process-wide, so other code that fills or clears it changes what this screen shows. menuItems
 * triggers a network request each time its upstream starts collecting.
 */
package app.dashboard.support

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import app.analytics.AppConfig
import navigation.NavRoutes
import app.json.JsonMapper
import app.support.SupportDefaults
import app.support.SupportMainData
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.util.buildCacheKey
import app.util.resolveApiCacheTime
import com.google.gson.GsonBuilder
import com.galbenia.jazzworld.data.appmodels.garvevo.request.SpecialServicesRequest
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.Channel
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.SocialChannels
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepo
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The special-services repository is passed in through the constructor and is used only by
 * loadSpecialServices.
 */
class SupportMenuViewModel  constructor(private val specialServicesRepo: SpecialServicesRepo) : MainViewModel2() {

    /**
     * Holds a default SupportMainData until the first getSupportData call completes.
     */
    private val _supportState = MutableStateFlow(SupportMainData())
    val supportState: StateFlow<SupportMainData> = _supportState

    /**
     * A Compose snapshot list, so composables that read socialChannels recompose when
     * filterSupportTiles clears or refills it; socialChannels is a read-only view of this same
     * list.
     */
    private val _socialChannels = mutableStateListOf<Channel>()
    val socialChannels: List<Channel> = _socialChannels

    /**
     * Starts as an empty map, so once collection begins menuItems moves from its initial null to
     * an empty map.
     */
    internal var _tilesState = MutableStateFlow<Map<String, Any>>(emptyMap())

    // Special services are requested whenever this flow gets a collector
    val menuItems: StateFlow<Map<String, Any>?> = _tilesState
        .onStart {
            // Runs each time the upstream starts. With WhileSubscribed(5_000) the upstream stops 5
            // seconds after the last collector leaves, so a collector that arrives later triggers
            // another request.
            loadSpecialServices()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null
        )


    private var _widgetMenuState = MutableStateFlow(WidgetMenuState())
    val widgetMenuState: StateFlow<WidgetMenuState> = _widgetMenuState.asStateFlow()

    /**
     * Items whose displayDesign is not "menu", "banner" or "slider" are dropped. The carousel puts
     * all banners before all sliders, so an input of slider, menu, banner gives menuList [menu]
     * and carouselList [banner, slider].
     */
    fun updateWidgetMenu(selectedList: List<WidgetMainResponseList>) {
        _widgetMenuState.update {
            WidgetMenuState(
                menuList = selectedList.filter { it.displayDesign == "menu" },
                carouselList = selectedList.filter { it.displayDesign == "banner" } +
                        selectedList.filter { it.displayDesign == "slider" }
            )
        }
    }


    private var _selectedWidget = MutableStateFlow(CarouselWidgetList())
    val selectedWidget: StateFlow<CarouselWidgetList> = _selectedWidget.asStateFlow()

    fun selectWidget(selectedWidget: CarouselWidgetList) {
        _selectedWidget.update { selectedWidget }
    }


    fun getSupportData(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            AppLogger.log(
                "TAG_SUPPORT_REDIRECTION",
                "getSupportData start rootCustomSupportItemsList ${RootValues.getInstance().rootCustomSupportItemsList?.size.toString()}"
            )
            // The cache is read only when the shared list is null or empty. Otherwise the
            // completion handler republishes tiles from the list that is already there.
            if (RootValues.getInstance().rootCustomSupportItemsList.isNullOrEmpty()) {
                AppLogger.log(
                    "TAG_SUPPORT_REDIRECTION",
                    "getSupportData rootCustomSupportItemsList ${RootValues.getInstance().rootCustomSupportItemsList?.size.toString()}"
                )
                // The second element of the resolved pair is the cache lifetime, converted to a
                // Long for the cache lookup.
                val cacheLifeMillis: Long = resolveApiCacheTime(
                    "widgets/get/widgetmenu",
                    CacheUtils.CacheTime.CACHE_TIME_ALL_MENU
                ).second.toLong()
                val cacheKey = context.buildCacheKey("key_all_menu")
                // If there is no cached entry or its data is null, nothing is prepared, and the
                // completion handler publishes whatever the shared list holds, possibly no tiles.
                NetworkCacheManager.getCacheData(
                    context,
                    AllMenuResponse::class.java,
                    cacheKey,
                    cacheLifeMillis,
                    0L
                )?.data?.let { data ->
                    val genericResponse = data as AllMenuResponse
                    AppLogger.log(
                        "TAG_SUPPORT_REDIRECTION",
                        "prepareAllMenuList ${genericResponse.data}"
                    )
                    AppLogger.log(
                        "TAG_SUPPORT_REDIRECTION",
                        "prepareAllMenuList ${genericResponse.data?.menuResponseJson.toString()}"
                    )
                    // prepareAllMenuList is reached only when the cached response has a non-empty
                    // menuList.
                    if (genericResponse.data?.menuResponseJson != null) {
                        genericResponse.data?.menuResponseJson?.menuList.let {
                            if (it.isNullOrEmpty().not()) {
                                val menuResponseTypeAdapter =
                                    JsonMapper.GsonBuilderHelper().buildGson().getAdapter(AllMenuList::class.java)
                                prepareAllMenuList(it as ArrayList<TilesListItem>)
                            }
                        }
                    }
                }
            }
        }.invokeOnCompletion {
            // invokeOnCompletion runs whether the job completes, fails or is cancelled, so
            // supportState is always replaced at that point.
            AppLogger.log(
                "TAG_SUPPORT_REDIRECTION",
                "getSupportData invokeOnCompletion ${RootValues.getInstance().rootCustomSupportItemsList?.size.toString()}"
            )
            // The title, subtitle and footer always come from SupportDefaults. Only the tiles
            // depend on the shared list.
            _supportState.value = SupportMainData(
                title = SupportDefaults.defaultTitle(),
                subtitle = SupportDefaults.defaultSubtitle(),
                tiles = filterSupportTiles(),
                footer = SupportDefaults.defaultFooter()
            )
        }
    }
    private fun loadSpecialServices() {

        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared;
        // each collection start launches another request.
        viewModelScope.launch(Dispatchers.IO) {
            // The request is tagged with the subscriber number from AppConfig. The response is
            // handed to GarveVoResponseCollector together with this ViewModel.
            specialServicesRepo
                .getSpecialServiceData(
                    requestBody = SpecialServicesRequest(
                        serviceName = "support"
                    ),
                    tag = AppConfig.getMsisdn()
                )
                .onStart {
                    AppLogger.info("api", "lunchApiRequest -> execute.onStart")
                }.collect(
                    GarveVoResponseCollector(
                        true,
                        true,
                        this@SupportMenuViewModel
                    )
                )
        }
    }

    /**
     * Rebuilds the shared support list in place from the menu, keeping the menu's order.
     */
    private fun prepareAllMenuList(menuList: ArrayList<TilesListItem>) {
        AppLogger.log(
            "TAG_SUPPORT_REDIRECTION",
            "prepareAllMenuList start"
        )
        // Clearing first stops repeated calls from adding duplicates. If the shared list is null,
        // both clear and add are skipped and nothing is kept.
        RootValues.getInstance().rootCustomSupportItemsList?.clear()
        for (i in 0 until menuList.size) {
            // Items with an empty showingOption are skipped before the comparison. For menu items
            // with showingOption equal to NumberKeys.ten, an empty string and another value, only
            // the first is added.
            if (AppUtils.isNotEmptyString(menuList[i].showingOption)) {
                val item = menuList[i]
                if (AppConstants.NumberKeys.ten == item.showingOption) {
                    AppLogger.log(
                        "TAG_SUPPORT_REDIRECTION",
                        "prepareAllMenuList here ${RootValues.getInstance().rootCustomSupportItemsList?.size.toString()}"
                    )
                    RootValues.getInstance().rootCustomSupportItemsList?.add(item)
                }
            }
        }
    }

    /**
     * Returns the shared-list items whose deeplinkIdentifier matches one of the four routes, in
     * list order. As a side effect, it refills socialChannels from the social-channels item.
     */
    private fun filterSupportTiles(): List<TilesListItem> {
        val list = mutableListOf<TilesListItem>()

        RootValues.getInstance().rootCustomSupportItemsList?.forEach {
            if (
                it.deeplinkIdentifier == NavRoutes.deeplinkOne ||
                it.deeplinkIdentifier == NavRoutes.deeplinkTwo ||
                it.deeplinkIdentifier == NavRoutes.deeplinkThree ||
                it.deeplinkIdentifier == NavRoutes.socialChannelsDeeplink
            ) {
                // The social-channels tile is added before its params are parsed, so it appears
                // even when parsing fails.
                list += it
                if (it.deeplinkIdentifier == NavRoutes.socialChannelsDeeplink) {
                    val stringJson: String = it.deeplinkParams.toString()
                    try {
                        AppLogger.log("TAG_SOCIAL_LINK", "stringJson:" + stringJson)
                        // Clearing before parsing means a second social-channels item, or a
                        // repeated call, replaces the channels instead of appending to them.
                        _socialChannels.clear()
                        AppLogger.log("TAG_SOCIAL_LINK", "stringJson after remove index:" + stringJson)
                        // Lenient parsing accepts loosely formed JSON in deeplinkParams. Any
                        // exception here, from parsing or from adding the channels, goes to the
                        // catch block.
                        val channels = GsonBuilder().setLenient().create()
                            .fromJson(stringJson, SocialChannels::class.java)
                        _socialChannels.addAll(channels.channels)
                        AppLogger.log("TAG_SOCIAL_LINK", "channels: " + channels.channels)
                    } catch (e: Exception) {
                        // Built-in channel list used when the server params can't be parsed
                        val constString = "{\"channels\":[{\"icon\":\"https://media.app.example/media/icon/additional/facebook@3x.png\",\"webUrl\":\"https://www.facebook.com/sampleapp/\"},{\"icon\":\"https://media.app.example/media/icon/additional/twitter@3x.png\",\"webUrl\":\"https://twitter.com/sampleapp/\"},{\"icon\":\"https://media.app.example/media/icon/additional/instagram@3x.png\",\"webUrl\":\"https://www.instagram.com/sampleapp/\"},{\"icon\":\"https://media.app.example/media/icon/additional/youtube@3x.png\",\"webUrl\":\"https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/\"}]}"
                        // The built-in list is parsed with the app's mapper. If that also throws,
                        // channels is null and socialChannels stays empty.
                        val channels = try {
                            JsonMapper.GsonBuilderHelper()
                                .buildGson().getQuickAdapter(SocialChannels::class.java)
                                .fromJsonString(constString)!!
                        } catch (e: Exception) {
                            null
                        }
                        channels?.let {
                            it.channels?.let {
                                _socialChannels.addAll(it)
                            }
                        }
                        // Both the built-in JSON and the server params are logged with the
                        // exception message to tell the two inputs apart.
                        AppLogger.log("TAG_SOCIAL_LINK", "Exception: " + e.message + "\nconstString:" + constString)
                        AppLogger.error("TAG_SOCIAL_LINK", "Exception: " + e.message + "\nstringJson:" + stringJson)
                    }
                }
            }
        }
        // Returns a new list on each call, so the published tiles never share storage with the
        // RootValues list.
        return list
    }
}
