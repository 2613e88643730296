/*
 * Lays out the today row holding an audio story card and a horoscope card, both picked from a
 * mixed widget list. It finds the first widget tagged for audio and the first tagged for
 * horoscope, then renders storyCardUi for the first and todayHoroscop for the second, in that
 * order, so the story comes first with space between them. Playback state and each click callback
 * are handed on to the child cards, and the row keeps no state of its own.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.presentation.ui.screens.my_day.MyDayViewModel
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.horoscope.todayHoroscop
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.storyCardUi
import app.util.AppLogger

@Composable
fun TodayStoryAndHoroscopeUi(
    myDayViewModel: MyDayViewModel,
    isAudioPlaying: Boolean,
    currentIndexAudioStory: Int,
    widgetStoryAndHoroscopeList: List<WidgetMainResponseList?>?,
    audioList: List<CarouselWidgetList?>,
    onStoryClick: (CarouselWidgetList?) -> Unit,
    onHoroscopeClick: (WidgetMainResponseList?) -> Unit,
    onPlayClick: (CarouselWidgetList) -> Unit,
    onNextClick: (Boolean) -> Unit,
    onPreviousClick: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            , horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
    ) {
        // isNullOrEmpty().not() is true only for a non-null list with at least one entry; a null
        // or empty list leaves the row empty.
        if (widgetStoryAndHoroscopeList.isNullOrEmpty().not()) {

            // First widget of each type in the list
            val specificWidgetForHoroscope: WidgetMainResponseList? = widgetStoryAndHoroscopeList?.firstOrNull { widget ->
                widget?.widgetTypeFormated == "specific_widget_for_horoscope"
            }
            // Both searches compare widgetTypeFormated exactly, so a type string that differs in
            // case or spacing matches nothing and its card is not drawn.
            val specificWidgetForAudio: WidgetMainResponseList? = widgetStoryAndHoroscopeList?.firstOrNull { widget ->
                widget?.widgetTypeFormated == "specific_widget_for_audio"
            }
            if (widgetStoryAndHoroscopeList.isNullOrEmpty().not()) {
                if (specificWidgetForAudio != null) {
                    // Logs on every composition that draws the story card, recording the current
                    // playing flag.
                    AppLogger.log("TAG", "PlayNextPreviousButtons: PlayNextPreviousButtons  StoryCard main $isAudioPlaying")
                    storyCardUi(
                        myDayViewModel = myDayViewModel,
                        isAudioPlaying = isAudioPlaying,
                        specificWidget = specificWidgetForAudio, onStoryClick = { onStoryClick(it) },
                        audioList = audioList,
                        currentIndexAudioStory = currentIndexAudioStory,
                        onPlayClick = { onPlayClick(it) },
                        onNextClick = onNextClick,
                        onPreviousClick = onPreviousClick
                    )
                }
            }
            if (widgetStoryAndHoroscopeList.isNullOrEmpty().not()) {
                if (specificWidgetForHoroscope != null) {
                    todayHoroscop(
                        onHoroscopeClick = { onHoroscopeClick(it) },
                        model = specificWidgetForHoroscope
                    )
                }
            }
        }
    }
}
