/*
 * Bundles open flags for several views and a result popup with widget data, story progress, index
 * and audio list into one value; every field has a default, so the no-argument constructor gives
 * an all-closed starting state.
 */
package app.myday

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import game2.GeneralPopupData

/**
 * Being a data class, copy() changes named fields and keeps the rest, but copies share the same
 * audiosList instance.
 */
data class MyDayEventsData(
    val isOpenRecipeDetail: Boolean = false,
    val isTodayStoryOpen : Boolean= false,
    val isHoroscopeOpen : Boolean = false,
    val isTodayGameOpen : Boolean = false,
    val isTodayGameResultPopUp : Boolean = false,
    val gameResultPopUpData: GeneralPopupData? = GeneralPopupData(),
    val widgetData : WidgetMainResponseList? = WidgetMainResponseList(),
    val currentRedirectedHoroscopeItemTitle : String? = "",
    val progress :Float = 0f,
    val currentStoryIndex :Int = 0,
    val currentPlayingStory : CarouselWidgetList? = CarouselWidgetList(),
    val audiosList : MutableList<CarouselWidgetList?> = mutableListOf()
)
