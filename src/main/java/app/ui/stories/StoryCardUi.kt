/*
 * StoryCard draws a fixed-size gradient card for one carousel story. It shows the widget heading,
 * the title of the carousel entry at index i, and play, forward and backward controls. The play
 * state lives locally in playingAduin; it is copied from myDayViewModel.isAudioPlaying() whenever
 * that value changes, and flipped at once when play is tapped. Card taps, play, next and previous
 * are passed to the caller's lambdas, and next and previous also receive the current local play
 * flag. Each run of the body also reports a widget view together with s5Position.
 */
package app.ui.stories

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.runtime.Composable
import app.myday.MyDayViewModel
import unnamed.logMyDayWidgetsViewEvent
import app.ui.playbutton.showControls
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.resources.DailyScreenIds
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.scaledDp
import dimens.scaledSp

@Composable
fun StoryCard(
    myDayViewModel: MyDayViewModel,
    isOpacity: Boolean,
    widgetListItem: WidgetMainResponseList?,
    onStoryClick: (CarouselWidgetList?,WidgetMainResponseList?) -> Unit,
    carouselItems: List<CarouselWidgetList>?,
    i: Int,
    onPlayClick: (CarouselWidgetList?) -> Unit,
    onNextClick: (Boolean) -> Unit,
    onPreviousClick: (Boolean) -> Unit,
    s5Position: Int
) {
    // The gradient runs from the palette's start colour to its end colour and is drawn behind the
    // card with 18 scaled dp corners; the card's own colour is transparent so that the gradient
    // shows through.
    val background =
        Brush.linearGradient(listOf(ColorPalette.gradientStart(), ColorPalette.gradientEnd()))
    // remember keeps this flag across recompositions; it starts as false, so the first frame shows
    // the not-playing state until the effect below has run.
    val playingAduin = remember { mutableStateOf(false) }
    // This is read on every recomposition, but the effect below restarts only when this Boolean
    // differs from its value in the previous composition.
    val isPlayingMusic = myDayViewModel.isAudioPlaying()

    // Keeps the local play state in sync with the view model
    LaunchedEffect(isPlayingMusic) {
        AppLogger.debug(
            "TAG_SERVICE",
            "PlayNextPreviousButtons: PlayNextPreviousButtons  StoryCard UI ${myDayViewModel.isAudioPlaying()}"
        )
        playingAduin.value = myDayViewModel.isAudioPlaying()

    }

    Card(
        modifier = Modifier
            .clickable {
                // A null or empty list makes a card tap do nothing; otherwise the item at index i
                // and the widget are passed on.
                if (!carouselItems.isNullOrEmpty())
                    onStoryClick(carouselItems[i], widgetListItem)
            }
            .width(scaledDp(124))
            .height(scaledDp(127))
            .background(
                brush = background,
                shape = RoundedCornerShape(scaledDp(18))
            )
            .semantics(mergeDescendants = false) {
                // With mergeDescendants set to false, children such as the next icon keep their
                // own content descriptions apart from the card's.
                contentDescription = DailyScreenIds.myDayStoryCardButton
            },
        colors = CardDefaults.cardColors(Color.Transparent)
    ) {
        Column(
            modifier = Modifier.padding(scaledDp(10), scaledDp(10)),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                customBoldText(
                    text = widgetListItem?.widgetHeading ?: "",
                    color = Color.White,
                    fontSize = scaledSp(10)
                )
                // The icon has no click handler of its own, so a tap on it falls through to the
                // card's clickable.
                Icon(
                    painter = painterResource(id = R.drawable.ic_next_black),
                    contentDescription = DailyScreenIds.myDayStoryNextIconButton,
                    modifier = Modifier
                        .size(scaledDp(19))
                        .semantics {
                            contentDescription = DailyScreenIds.myDayStoryNextIconButton
                        },
                    tint = Color.White
                )
            }
            // The title stays empty when the list is null or empty, when i is out of range (the
            // exception is caught), or when the item's title is null.
            var storyTitle = ""
            if (!carouselItems.isNullOrEmpty()) {
                try {
                    storyTitle = carouselItems[i].title ?: ""
                } catch (_: IndexOutOfBoundsException) {

                }
            }
            normalText(
                text = storyTitle,
                color = Color.White,
                fontSize = scaledSp(9),
                maxLines = 1
            )
            CustomSpacer(height = 19)
            showControls(
                isPlaying = playingAduin.value,
                onPlay = {
                    if (carouselItems != null && carouselItems.isNotEmpty()) {
                        // The local flag is flipped before the callback so the icon changes at
                        // once; the effect above overwrites it the next time isAudioPlaying()
                        // changes.
                        playingAduin.value = playingAduin.value.not()
                        onPlayClick(carouselItems[i])
                    }},
                onForward = {
                    onNextClick(playingAduin.value)},
                onBackward = {
                    onPreviousClick(playingAduin.value)})
            CustomSpacer(height = 10)
        }
    }
    // Called directly in the composable body, but the view is recorded once per entry into
    // composition, not on every recomposition of this card.
    logMyDayWidgetsViewEvent(widgetListItem, "Specific widget for audio",s5Position)
}
