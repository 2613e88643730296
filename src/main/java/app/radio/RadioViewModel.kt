/*
 * Loads the radio screen's cards from the special-services repository and exposes them, the raw
 * response, a title and dialog state as state flows for the UI. Loading starts at construction,
 * and each Success or data-bearing Failure result publishes the response, sets the title from the
 * shared ad unit map and hands the response to parseRadioWidgets. That parser builds a sorted
 * carousel list, publishes it, then replaces the CacheManager streaming list and asks the service
 * connection to refresh it. Playback goes through the inherited AudioPlaybackViewModel.
 */
package app.radio

import app.analytics.AppConfig
import cache.CacheManager
import app.dailyreward2.AdStatus
import navigation.NavRoutes
import kotlinx.coroutines.Dispatchers
import services.ServiceConnection
import app.startup.hideLoading
import app.startup.showLoading
import app.util.AppLogger
import app.util.RootValues
import app.widgets.setSnackStateWithDefaults
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.garvevo.request.SpecialServicesRequest
import com.galbenia.jazzworld.data.appmodels.garvevo.response.GarveVoSpecialResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ResponseState
import com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepo
import com.galbenia.jazzworld.shared.services.exoplayer.AudioPlaybackViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RadioViewModel(private val specialServicesRepo: SpecialServicesRepo,
                     private val serviceConnection: ServiceConnection
                    ): AudioPlaybackViewModel(serviceConnection) {

    /**
     * Stays null until a response carrying data arrives, then holds the latest one.
     */
    private var _response: MutableStateFlow<GarveVoSpecialResponse?>? = MutableStateFlow<GarveVoSpecialResponse?>(null)
    val response: StateFlow<GarveVoSpecialResponse?>? =_response

    /**
     * Null means no response has been parsed yet; after a parse it is a list, possibly empty.
     */
    private var _carousel = MutableStateFlow<List<CarouselWidgetList?>?>(null)
    val carousel: StateFlow<List<CarouselWidgetList?>?> = _carousel

    private var _title = MutableStateFlow("")
    val title: StateFlow<String?> = _title.asStateFlow()

    /**
     * Dialog and playback-selection state, changed only through updateUiState.
     */
    private val _uiState = MutableStateFlow(RadioUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Loading starts as soon as the view model is built, so its flows may already hold data when
     * the UI first collects them.
     */
    init {
        loadRadioCards()
    }

    /**
     * Uses the first widget whose type matches the radio-cards marker; when none matches, the
     * carousel becomes an empty list and the cached streaming list is emptied as well.
     */
    private fun parseRadioWidgets(response: GarveVoSpecialResponse) {
        //specific_widget_for_radio_cards
        val widget =
            response.widgetMainResponseList?.find { it.widgetTypeFormated == "specific_widget_for_radio_cards" }

        // Items are ordered by sortOrder parsed as an integer, highest first, with null or
        // non-numeric values counted as 0; orders "3", "abc", "10" come out as 10, 3, abc.
        val carouselItems = widget?.carouselWidgetList
            ?.sortedByDescending { it?.sortOrder?.toIntOrNull() ?: 0 }

        // copying the radio cards into new CarouselWidgetList items
        val radioCarouselWidgetList = arrayListOf<CarouselWidgetList>()
        // A null source item still adds a CarouselWidgetList whose fields are all null; each
        // item's webUrl becomes the copy's streamingFile.
        carouselItems?.forEachIndexed { _, it ->
            val item = CarouselWidgetList()
            item.apply {
                id = it?.id
                title = it?.title
                streamingFile = it?.webUrl
                sortOrder = it?.sortOrder
                deeplinkIdentifier = it?.deeplinkIdentifier
            }
            radioCarouselWidgetList.add(item)
        }

        // The carousel is published before the streaming cache is replaced, so the UI can show
        // cards while the player's list is still the previous one.
        _carousel.value = radioCarouselWidgetList
        // Runs in a separate coroutine in viewModelScope, so the collecting coroutine does not
        // wait for the cache update to finish.
        viewModelScope.launch {
            loadStreamingData(radioCarouselWidgetList)
        }

    }
    /**
     * The cache is cleared and refilled before refreshStreamingList(false) is called, so the
     * refresh reads the new list; any Exception here is logged and not rethrown.
     */
    private suspend fun loadStreamingData(streamingList: List<CarouselWidgetList>) {
        try {
            withContext(Dispatchers.IO) {
                CacheManager.streamingList().clear()
                CacheManager.streamingList().addAll(streamingList)
                serviceConnection.refreshStreamingList(false)
            }
        } catch (e: Exception) {
            AppLogger.error("loadDefaultStreamingData", "Error loading streaming data", e)
        }
    }
    /**
     * The two dialog flags keep their current value when passed as null, but the other four fields
     * are always replaced; updateUiState(isPlayNowDialogOpen = true) keeps isStreamingDialogOpen
     * and sets itemToBePlay, actionStreaming, screenName and adStatus to null.
     */
    fun updateUiState(
        isPlayNowDialogOpen: Boolean? = null,
        isStreamingDialogOpen: Boolean? = null,
        itemToBePlay: CarouselWidgetList? = null,
        actionStreaming: String? = null,
        screenName: String? = null,
        adStatus: AdStatus? = null
    ) {
        // update retries the copy if another caller changed the state meanwhile, so concurrent
        // calls do not overwrite each other's result.
        _uiState.update { current ->
            current.copy(
                isPlayNowDialogOpen = isPlayNowDialogOpen ?: current.isPlayNowDialogOpen,
                isStreamingDialogOpen = isStreamingDialogOpen ?: current.isStreamingDialogOpen,
                itemToBePlay = itemToBePlay, // nullable allowed
                actionStreaming = actionStreaming, // nullable allowed
                screenName = screenName,
                adStatus = adStatus
            )
        }
    }

    fun loadRadioCards(){

        // This runs in viewModelScope, so the request and its
        // collection are cancelled when the view model is cleared; a cancelled load hides its loader.
        viewModelScope.launch(Dispatchers.IO) {
            val request = SpecialServicesRequest(showingOption = "radio")
            AppConfig.specialServiceParam().let {
                // When the repository returns null instead of a flow, nothing is collected and the
                // loader is never shown.
                specialServicesRepo.getSpecialServiceData(
                    request, it
                )?.onStart {
                    AppLogger.verbose("api", "lunchApiRequest -> execute.onStart")
                }?.collect { it: ApiResources<*> ->
                    AppLogger.verbose("api", "lunchApiRequest -> collect")
                    when (it) {
                        is ApiResources.Loading -> {
                            AppLogger.verbose("api", "lunchApiRequest -> Loading....")
                            showLoading()
                        }

                        is ApiResources.Success -> {
                            hideLoading()
                            // A Success with null data hides the loader but leaves the response,
                            // title and carousel unchanged.
                            val result = it.data as GarveVoSpecialResponse?
                            val responseState=it.responseState
                            AppLogger.info("radio..","viewmodel  isSuccess-> true result ->$result $responseState")
                            result?.let {
                                _response?.value = it

                                // The title (the radio banner's ad unit) comes from the shared
                                // ad unit map, not from the response, and falls back to an empty
                                // string when the key is missing.
                                _title.value =
                                    RootValues.getInstance().adUnitMap[NavRoutes.radioTitleKey()] ?:""

                                parseRadioWidgets(it)
                            }
                        }

                        is ApiResources.Failure -> {

                            hideLoading()
                            // A Failure can still carry data; errorCode "1211" with data counts as
                            // a cache result, "1" counts as safe mode, and every other case shows
                            // a snackbar with the error message.
                            val result = it.data as GarveVoSpecialResponse?
                            val isFromCache = result != null && it.errorState?.errorCode == "1211"

                            if (isFromCache) {
                                AppLogger.verbose("api", "data source is CACHE msg -> ${it.errorState?.errorMessage}")
                            } else if (it.errorState?.errorCode == "1") {
                                AppLogger.verbose("api", "data source is SafeMode On msg -> ${it.errorState?.errorMessage}")
                            } else if (true) {
                                setSnackStateWithDefaults(
                                    message = it.errorState?.errorMessage.toString()
                                )
                            }
                            // Only logged; true for every code except "1211".
                            val isSuccess=it.errorState?.errorCode != "1211"
                            val errorState= ResponseState(it.errorState?.errorCode.toString(),it.errorState?.errorMessage.toString())
                            AppLogger.info("radio..","viewmodel  isSuccess-> $isSuccess result ->$result $errorState")
                            // Data delivered with a Failure is published exactly as a Success
                            // result would be.
                            result?.let {
                                _response?.value = it as GarveVoSpecialResponse

                                _title.value =
                                    RootValues.getInstance().adUnitMap[NavRoutes.radioTitleKey()] ?:""

                                parseRadioWidgets(it)
                            }
                        }
                    }
                }
            }
        }.invokeOnCompletion { if (it != null) hideLoading() }
    }
    /**
     * Logs the item and delegates to the inherited playStreamingItem.
     */
    fun playAudioStreaming(item: CarouselWidgetList) {
        AppLogger.debug("playAudioSteaming"," playAudioSteaming $item")
        playStreamingItem(item)
    }

}
