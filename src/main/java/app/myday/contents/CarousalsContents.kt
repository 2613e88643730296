/*
 * Draws the My Day screen as one vertically scrolling column by walking the server widget list in
 * order and picking a composable for each entry from its formatted widget type string. Widget
 * content comes from the view model's flows and lists. Clicks are turned into copies of the passed
 * events data, handed to setUiState, and reported through trackAnalytics on a background
 * coroutine. Horoscope and audio entries share one card, drawn at the first of them. Null entries
 * and unknown types draw nothing.
 */
package app.myday.contents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AnalyticsLogger
import app.analytics.AppConfig
import app.util.AppLogger
import app.myday.MyDayEventsData
import app.myday.MyDayViewModel
import app.widgets.CustomSpacer
import app.myday.storyhoroscope.TodayStoryAndHoroscopeUi
import app.ui.recipe.TodayRecipeUi
import app.ui.today_market.TodayMarket
import myday.today.widgets.DailyQouteUi as DailyQuoteUi
import myday.today.widgets.TodayJokesUi
import game.TodayGame
import fenrotor.UserDetailAndWeatherCardUi
import unnamed.GetUserLocation
import dimens.DimensionResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * The value of currentStoryIndex goes to the story card and is copied into the events data on a
 * story click; the play, next and previous callbacks are forwarded unchanged to that card.
 */
@Composable
fun CarousalsContents(
    myDayViewModel: MyDayViewModel,
    myDayListData: List<WidgetMainResponseList?>,
    currentStoryIndex : Int,
    onProfileImageClicked : () -> Unit,
    myDayBajaoAudioStoriesList: List<CarouselWidgetList>,
    myDayStoryHoroscopeList: List<WidgetMainResponseList?>,
    myDayEventsData : MyDayEventsData,
    onPlayClick: (CarouselWidgetList?) -> Unit,
    onNextClick: (Boolean) -> Unit,
    onPreviousClick: (Boolean) -> Unit
) {

    // Built fresh each time this function body runs rather than remembered, so the shared card
    // rule applies within one pass over the list. It only ever holds the single value true.
    val horoscopeLoadingShown = mutableSetOf<Boolean>()

    // remember keeps the same flow object across recompositions, and collectAsStateWithLifecycle
    // collects it only while the lifecycle is at least started; reading the delegated value
    // recomposes this function when the flow emits.
    val weatherWidget by remember { myDayViewModel.weatherWidget }.collectAsStateWithLifecycle()
    val marketWidget by remember { myDayViewModel.marketWidget }.collectAsStateWithLifecycle()

    // These two lists are handed to TodayMarket as its forex and gold data.
    val carouselItems = myDayViewModel.forexList
    val marketItems = myDayViewModel.marketList

    val context = LocalContext.current

    // The arrangement spacing is zero, so every gap between widgets comes from the CustomSpacer
    // calls inside each branch.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(DimensionResources.scaledDp(0)),
        horizontalAlignment = Alignment.Start
    ) {
        CustomSpacer(size = 10)
        // itemIndex counts every entry, including skipped ones, and is the position given to each
        // widget and to analytics.
        myDayListData.forEachIndexed { itemIndex, myDayListItem ->
            val widgetUi = myDayListItem?.widgetTypeFormated ?: ""
            // Horoscope and audio share one card, so it is shown only for the first of them
            if (widgetUi == "specific_widget_for_horoscope" || widgetUi == "specific_widget_for_audio") {
                // Returning from the lambda skips only this entry, like continue. For the list
                // weather, horoscope, audio, game, the card is drawn at index 1, index 2 is
                // skipped, and the game still gets index 3.
                if (horoscopeLoadingShown.contains(true)) return@forEachIndexed
                horoscopeLoadingShown.add(true)
            }

            when (widgetUi) {
                "specific_widget_for_weather" -> {
                    // The weather card gets itemIndex + 1 as its position, while the other widgets
                    // get itemIndex.
                    UserDetailAndWeatherCardUi(
                        list = weatherWidget,
                        position = itemIndex + 1,
                        onProfileImageClicked = {
                            onProfileImageClicked()
                        }
                    )
                    CustomSpacer(size = 18)

                    // The coordinates are built with string templates, so a null location yields
                    // the text "null" for both, and that text is still passed to requestHeaderApi.
                    GetUserLocation(context) { location ->
                        val latitude = "${location?.latitude}"
                        val longitude = "${location?.longitude}"
                        AppLogger.log("TAG_LOCATION_PERMISSION", "final latlng $latitude $longitude")
                        myDayViewModel.requestHeaderApi(latitude, longitude)
                    }
                }

                "specific_widget_for_game" -> {
                    // Copying myDayEventsData keeps every other field as passed in and only turns
                    // on the game flag; the click is then tracked with source 1 as a non-carousel
                    // widget.
                    TodayGame(
                        myWorldList = myDayListItem,
                        position = itemIndex,
                        onClick = {
                            myDayViewModel.setUiState(
                                myDayEventsData.copy(
                                    isTodayGameOpen = true
                                )
                            )
                            trackAnalytics(myDayListItem, itemIndex, 1, false)
                        }
                    )
                    CustomSpacer(size = 16)
                }

                "specific_widget_for_market" -> {
                    // A market click is only tracked; no UI state is changed.
                    TodayMarket(
                        widgetMarket = marketWidget,
                        forexDataList = carouselItems,
                        goldDataList = marketItems,
                        specificIndex = itemIndex,
                        onClick = {
                            trackAnalytics(myDayListItem, itemIndex, 1, false)
                        }
                    )
                    CustomSpacer(size = 18)
                }

                "specific_widget_for_today_recipe" -> {

                    // The clicked item from the recipe widget, not myDayListItem, becomes
                    // widgetData for the recipe detail.
                    TodayRecipeUi(
                        dataModel = myDayListItem,
                        posFromAll = itemIndex,
                        onItemClick = {
                            myDayViewModel.setUiState(
                                myDayEventsData.copy(
                                    isOpenRecipeDetail = true,
                                    widgetData = it
                                )
                            )
                            trackAnalytics(myDayListItem, itemIndex, 1, false)
                        }
                    )
                    CustomSpacer(size = 18)
                }

                "specific_widget_for_daily_quotes" -> {
                    // The quotes widget is the only one with a spacer both before (18) and after
                    // (19) it.
                    CustomSpacer(size = 18)
                    DailyQuoteUi(
                        list = myDayListItem,
                        position = itemIndex,
                        onClick ={
                            trackAnalytics(myDayListItem, itemIndex, 1, false)
                        }
                    )
                    CustomSpacer(size = 19)
                }

                "specific_widget_for_today_jokes" -> {
                    TodayJokesUi(
                        list = myDayListItem,
                        position = itemIndex,
                        onClick ={
                            trackAnalytics(myDayListItem, itemIndex, 1, false)
                        }
                    )
                    CustomSpacer(size = 18)
                }

                "specific_widget_for_horoscope", "specific_widget_for_audio" -> {
                    // Read during composition and passed down as isPlaying, so the card sees the
                    // value from this composition pass.
                    val isStoryPlaying = myDayViewModel.isAudioPlaying()
                    AppLogger.log("TAG_SERVICE","PlayNextPreviousButtons: PlayNextPreviousButtons StoryCard 2 $isStoryPlaying")
                    // On a story click, the detail's widget is the second horoscope entry, or
                    // null when the list has fewer than two. The click is tracked with the
                    // carousel flag set, and horoscope clicks are tracked at itemIndex + 1.
                    TodayStoryAndHoroscopeUi(
                        myDayViewModel =myDayViewModel,
                        isPlaying = isStoryPlaying,
                        index =currentStoryIndex,
                        widgetList = myDayStoryHoroscopeList,
                        audioList = myDayBajaoAudioStoriesList,
                        onStoryClick = { audioStory, audioStoriesList ->
                            myDayViewModel.setUiState(
                                myDayEventsData.copy(
                                    isTodayStoryOpen = true,
                                    widgetData = myDayStoryHoroscopeList.getOrNull(1),
                                    currentStoryIndex = currentStoryIndex,
                                    currentPlayingStory = audioStory,
                                    audiosList = myDayBajaoAudioStoriesList.toMutableList<CarouselWidgetList?>()
                                )
                            )
                            trackAnalytics(audioStoriesList, itemIndex, 1, true)
                        },
                        onHoroscopeClick = {
                            myDayViewModel.setUiState(
                                myDayEventsData.copy(
                                    isHoroscopeOpen = true,
                                    widgetData = it
                                )
                            )
                            trackAnalytics(it, itemIndex + 1, 1, true)
                        },
                        onPlayClick = { onPlayClick(it) },
                        onNextClick = { onNextClick(it) },
                        onPreviousClick = { onPreviousClick(it) },
                        widgetPos = itemIndex,
                    )
                    CustomSpacer(size = 18)
                }

                else -> {
                }
            }
        }
    }
}

/**
 * Logs a widget click without blocking the caller. A null item logs nothing. When the item's
 * carousel list is empty or isCarousel is true, the content title is an empty string. Otherwise it
 * is the first carousel entry's title, so an item whose list holds A then B logs A's title. If
 * that list is null and isCarousel is false, the else branch runs and the title is null.
 */
private fun trackAnalytics(
    item: WidgetMainResponseList?,
    index: Int,
    source: Int,
    isCarousel: Boolean
) {
    // Each call creates its own scope on the IO dispatcher, so the launched work is not tied to
    // the composable's lifecycle and is not cancelled when the screen leaves.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            if (item != null) {
                // A null carousel list makes isEmpty() == true false, so it does not count as
                // empty here.
                if ((item.carouselWidgetList?.isEmpty() == true) || isCarousel) {
                    AnalyticsLogger.logWidgetTrack(
                        "",
                        "",
                        item.widgetId,
                        item.widgetTypeFormated,
                        item.widgetHeading,
                        item.redirectionType,
                        sessionId = AppConfig.sessionId(),
                        index = index,
                        source = source
                    )
                } else {
                    val contentTitle = item.carouselWidgetList?.getOrNull(0)?.title
                    AnalyticsLogger.logWidgetTrack(
                        "",
                        contentTitle,
                        item.widgetId,
                        item.widgetTypeFormated,
                        item.widgetHeading,
                        item.redirectionType,
                        sessionId = AppConfig.sessionId(),
                        index = index,
                        source = source
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the logging call is caught here and recorded; when its message is
            // null, an empty string is logged instead.
            AppLogger.log("Exception", e.message ?: "")
        }
    }
}
