/*
 * Lays out a full-width row holding a story card and a horoscope card, each drawn only when the
 * widget list contains an entry whose formatted type matches the audio or horoscope string. The
 * composable keeps no state of its own: the playing flag, carousel items, index and widget
 * position come from the caller, and every story, horoscope, play, next and previous event goes
 * straight back through the caller's lambdas.
 */
package app.myday.storyhoroscope

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.util.AppLogger
import app.myday.MyDayViewModel
import app.horoscope.HoroscopeCard
import app.ui.stories.StoryCard
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun TodayStoryAndHoroscopeUi(

    myDayViewModel: MyDayViewModel,
    isPlaying: Boolean,
    index: Int,
    widgetList: List<WidgetMainResponseList?>?,
    audioList: List<CarouselWidgetList>,
    onStoryClick: (CarouselWidgetList?, WidgetMainResponseList?) -> Unit,
    onHoroscopeClick: (WidgetMainResponseList?) -> Unit,

    onPlayClick : (CarouselWidgetList?) -> Unit,
    onNextClick: (Boolean) -> Unit,
    onPreviousClick: (Boolean) -> Unit,
    widgetPos: Int
) {
    // SpaceBetween pushes the story card to the start and the horoscope card to the end when both
    // appear; a lone card sits at the start.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A null or empty widget list draws an empty row.
        widgetList?.let { widgets ->
            if (widgets.isNotEmpty()) {
                // find keeps the first match; null entries fail the safe-call comparison and are
                // skipped.
                val horoscopeWidget = widgets.find { it?.widgetTypeFormated == "specific_widget_for_horoscope" }

                val audioWidget = widgets.find { it?.widgetTypeFormated == "specific_widget_for_audio" }

                // Same lookup as audioWidget, so the story card is drawn only when that value is
                // non-null.
                widgets.find { it?.widgetTypeFormated == "specific_widget_for_audio" }?.let {

                    AppLogger.log("TAG", "PlayNextPreviousButtons: PlayNextPreviousButtons  StoryCard main $isPlaying")

                    StoryCard(myDayViewModel = myDayViewModel,
                        isOpacity = isPlaying,

                        widgetListItem = audioWidget,
                        carouselItems = audioList,
                        i = index,
                        onStoryClick = { carouselWidgetList ,widgetMainResponseList->
                            onStoryClick(carouselWidgetList ,widgetMainResponseList)
                        },

                        onPlayClick = { carouselWidgetList->
                            onPlayClick(carouselWidgetList)
                        },

                        onNextClick = onNextClick,
                        onPreviousClick = onPreviousClick,

                        s5Position = widgetPos


                    )
                }

                widgets.find { it?.widgetTypeFormated == "specific_widget_for_horoscope" }?.let {
                    // The click hands back the same first-matching horoscope widget that the card
                    // displays.
                    HoroscopeCard({ onHoroscopeClick(it) }, horoscopeWidget, widgetPos)
                }
            }
        }
    }
}
