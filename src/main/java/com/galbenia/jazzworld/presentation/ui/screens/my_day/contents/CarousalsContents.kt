/*
 * Renders a vertically scrolling My Day feed by walking the widget list in order and drawing one
 * section per widget type string. Shared state comes from MyDayViewModel: the user detail and
 * market flows are collected here. Click handlers report back by copying the caller's
 * MyDayEventsData with one flag set and passing it to updateMyDayEvents. Every section's click
 * also goes through logCarouselClick, which sends an analytics event from its own main-thread
 * coroutine. Audio story play, next and previous actions are not handled here; they are forwarded
 * unchanged to the story and horoscope section.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.contents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.widgets.CustomSpacer
import app.myday.MyDayEventsData
import com.galbenia.jazzworld.presentation.ui.screens.my_day.MyDayViewModel
import com.galbenia.jazzworld.presentation.ui.screens.my_day.game.TodayGame
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.DailyQuoteUi
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.TodayJokesUi
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.racipe.TodayRecipeUi
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.todayStoryAndHoroscopeUi
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today_market.TodayMarket
import com.galbenia.jazzworld.presentation.ui.screens.my_day.fenrotor.UserDetailAndWeatherCardUi
import com.galbenia.jazzworld.analytics.LogEvents
import app.util.AppLogger
import config.Constants
import app.ui.theme.screenBackgroundColor
import dimens.spacing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.WeatherViewCallbacks

/**
 * Holds no state of its own. The caller owns the playback index, the story lists and the current
 * event state, and receives the play, next and previous actions through the callbacks.
 */
@Composable
fun CarousalsContents(
    myDayViewModel: MyDayViewModel,
    myDayListData: List<WidgetMainResponseList?>,
    currentIndexAudioStory: Int,
    onProfileImageClicked: () -> Unit,
    myDayBajaoAudioStoriesList: List<CarouselWidgetList>,
    myDayStoryHoroscopeList: List<WidgetMainResponseList?>,
    myDayEventsData: MyDayEventsData,
    onPlayClick: (CarouselWidgetList?) -> Unit,
    onNextClick: (Boolean) -> Unit,
    onPreviousClick: (Boolean) -> Unit
) {
    // Gaps between sections come from the CustomSpacer calls inside each branch, so each spacer
    // only changes the gap after or before its own section.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(color = screenBackgroundColor), verticalArrangement = Arrangement.spacedBy(spacing(0))
    ) {
        // remember keeps the same flow instance across recompositions, so collection is not
        // restarted each time. collectAsStateWithLifecycle only collects while the lifecycle is at
        // least STARTED.
        val usrDetail by remember { myDayViewModel.userDetailState() }.collectAsStateWithLifecycle()
        val marketWidget by remember { myDayViewModel.marketWidgetState() }.collectAsStateWithLifecycle()
        // Called on every recomposition of the column; the language and city values are only
        // passed on to TodayMarket.
        val currentLang = myDayViewModel.currentLangList()
        val currentCity = myDayViewModel.currentCityList()
        val context = LocalContext.current
        // Sections are drawn in list order. A null entry or a null type maps to the empty string
        // and, like any unknown type, falls to the else branch and draws nothing.
        myDayListData.forEach { widget ->
            when (widget?.widgetTypeFormated ?: "") {

                "specific_widget_for_weather" -> {
                    UserDetailAndWeatherCardUi(
                        usrDetail, onProfileImageClicked,
                    )
                    CustomSpacer(padding = 18)
                    // The effect runs when the widget enters the composition, not on each
                    // recomposition, so WeatherViewCallbacks is built and fetchWeather is called once.
                    LaunchedEffect(context) {
                        // Because the effect is keyed on context, it restarts only if the
                        // LocalContext value changes. The coordinates reach fetchWeather as
                        // strings.
                        val weatherData =
                            WeatherViewCallbacks(context)
                        myDayViewModel.fetchWeather(weatherData.latitude.toString(), weatherData.longitude.toString())
                    }

                }

                "specific_widget_for_horoscope_and_audio" -> {
                    AppLogger.log(
                        "TAG_SERVICE",
                        "PlayNextPreviousButtons: PlayNextPreviousButtons StoryCard 2 ${myDayViewModel.backgroundImageUrl()}")
                    // onStoryClicked always selects index 1 of myDayStoryHoroscopeList, so that
                    // list needs at least two entries or the click throws
                    // IndexOutOfBoundsException. The current playback index, the clicked story and
                    // the full story list are copied into the event state along with it.
                    // onHoroscopeClicked instead stores whatever widget the section passes back.
                    // Both handlers log the outer list widget, not the clicked item.
                    todayStoryAndHoroscopeUi(
                        myDayViewModel,
                        backgroundImageUrl = myDayViewModel.backgroundImageUrl(),
                        currentIndexAudioStory = currentIndexAudioStory,
                        storyHoroscopeList = myDayStoryHoroscopeList,
                        myDayBajaoAudioStoriesList = myDayBajaoAudioStoriesList,
                        onStoryClicked = { audioStoryItem ->
                            myDayViewModel.updateMyDayEvents(
                                state = myDayEventsData.copy(
                                    onStoryClicked = true,
                                    selectedWidget = myDayStoryHoroscopeList[1],
                                    clearCurrentIndexAudioStory = currentIndexAudioStory,
                                    clearMyDayBajaoStoriesWidgetModel = audioStoryItem,
                                    clearMyDayBajaoStoriesList = myDayBajaoAudioStoriesList,
                                ),
                            )
                            logCarouselClick(widget)
                        },
                        onHoroscopeClicked = {
                            myDayViewModel.updateMyDayEvents(
                                state = myDayEventsData.copy(
                                    onHoroscopeClicked = true,
                                    selectedWidget = it
                                )
                            )
                            logCarouselClick(widget)
                        },
                        onPlayClick = onPlayClick,
                        onNextClick = onNextClick,
                        onPreviousClick = onPreviousClick
                    )


                    CustomSpacer(padding = 18)

                }

                "specific_widget_for_market" -> {
                    // TodayMarket draws the collected market state, not this list entry. The entry
                    // only supplies the analytics fields when the section is clicked.
                    TodayMarket(marketWidget, currentLang, currentCity, onClickation = { logCarouselClick(widget) })
                    CustomSpacer(padding = 18)

                }

                "specific_widget_for_game" -> {
                    // A game click sets only onGameClicked, so selectedWidget keeps whatever value
                    // myDayEventsData already had.
                    TodayGame(
                        todayGameModel = widget,
                        playGame = {
                            myDayViewModel.updateMyDayEvents(
                                state = myDayEventsData.copy(
                                    onGameClicked = true,
                                ),
                            )
                            logCarouselClick(widget)
                        }
                    )
                    CustomSpacer(padding = 16)

                }

                "specific_widget_for_daily_quotes" -> {
                    // Daily quotes is the only section with a spacer above it, and the gap below
                    // it is 19 rather than 18.
                    CustomSpacer(padding = 18)
                    DailyQuoteUi(dailyQuotesModel = widget, onClickation = {
                       logCarouselClick(widget)
                    }
                    )
                    CustomSpacer(padding = 19)
                }

                "specific_widget_for_today_recipe" -> {
                    // A recipe click stores the model that the recipe UI passes back as
                    // selectedWidget, then logs the list widget.
                    TodayRecipeUi(recipeModel = widget, onClickation = {
                        myDayViewModel.updateMyDayEvents(
                            state = myDayEventsData.copy(
                                onRecipeClicked = true,
                                selectedWidget = it
                            )
                        )
                        logCarouselClick(widget)
                    }
                    )

                    CustomSpacer(padding = 18)

                }

                "specific_widget_for_today_jokes" -> {
                    // Joke and quote clicks only log; they never change the event state.
                    TodayJokesUi(todayJokesModel = widget, onClickation = {
                       logCarouselClick(widget)
                    }
                    )
                    CustomSpacer(padding = 18)
                }

                else -> {
                }
            }
        }
    }


}

/**
 * Entry point used by every click handler above. It returns at once, and the event is logged
 * later.
 */
fun logCarouselClick(widgetModelList: WidgetMainResponseList?) {
    eventLoggedCarousalClicked(widgetModelList)
}

 private fun eventLoggedCarousalClicked(
     widgetModelList: WidgetMainResponseList?
 ) {
     // A new scope is created on each call and is not tied to the screen, so the launched work is
     // not cancelled when the composable leaves. The log call runs later on the main thread rather
     // than inside the click handler.
     CoroutineScope(Dispatchers.Main).launch {
         try {
             // A null widget logs nothing.
             widgetModelList?.let { widgetModel ->
                 // Handle carousel widget list empty case
                 if (widgetModel.carouselWidgetList?.isEmpty() == true) {
                     // Only a non-null, empty carousel list reaches this branch, and it logs an
                     // empty title. A null list goes to the else branch, where the safe calls
                     // yield a null title. A list of [A, B] logs A's title. Both branches tag the
                     // user as NOT_LOGGEDINUSER.
                     LogEvents
                         .logCarouselWidgetClick(
                             "", // Wid title
                             widgetModelList.widgetId,
                             widgetModelList.widgetTypeFormated,
                             widgetModelList.widgetHeading,
                             widgetModelList.redirectionType,
                             Constants.UserTypes.NOT_LOGGEDINUSER
                         )

                 } else {
                     // Handle carousel widget list with the first item's title
                     LogEvents
                         .logCarouselWidgetClick(
                             widgetModel.carouselWidgetList?.get(0)?.title,
                             widgetModelList.widgetId,
                             widgetModelList.widgetTypeFormated,
                             widgetModelList.widgetHeading,
                             widgetModelList.redirectionType,
                             Constants.UserTypes.NOT_LOGGEDINUSER
                         )

                 }
             }
         } catch (e: Exception) {
             // Any exception from the logging call is caught here. It is logged with its message,
             // or with an empty string when the message is null.
             AppLogger.log("Exception", e.message ?: "")
         }
     }
 }
