/*
 * Shows a bottom dialog with a list of today's stories above a player card. The caller owns all
 * playback state: it passes in the story list, the current index, the play flag and the progress.
 * TodayStoryDetailUi hands these to StoryDetailCardUi for each row and to StoryDetailPlayer for
 * the card, and every user action goes back out through a callback. The current index only chooses
 * which row is highlighted and which title and time the player shows. DefaultRangeSlider keeps the
 * only local state, a thumb position that follows the progress except during a drag.
 */
package app.ui.stories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import dimens.DimensionResources
import app.resources.DailyScreenIds
import app.ui.common.customClickable
import app.ui.playbutton.showControls
import app.ui.theme.ColorPalette
import app.util.AppLogger
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomSpacer
import app.widgets.TopBarCenter
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * Builds the dialog as a header, a scrollable story list and the player, in that order. Rows and
 * the player read the same currentIndex, so they always agree on which story is active.
 */
@Composable
fun TodayStoryDetailUi(
    widgetResponse: WidgetMainResponseList?,
    stories: List<CarouselWidgetList?>?,
    onBack: () -> Unit = {},
    currentIndex: Int,
    currentStory: CarouselWidgetList?,
    isPlaying: Boolean,
    onStart: (CarouselWidgetList?) -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    onItemClicked: (CarouselWidgetList?) -> Unit,
    onProgressChange: (Float) -> Unit,
    progress: Float
) {
    // Everything below is the dialog's content, so the debug log runs again on every recomposition
    // of that content, not once per open.
    CustomBottomDialog(
        content = {

            AppLogger.debug("TAG", "TodayStoryDetailUi: currentStoryIndex" + (currentIndex))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = DimensionResources.toDp(20),
                        vertical = DimensionResources.toDp(20)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                // Resolved inside the composition because stringResource reads the current
                // configuration.
                var heading = stringResource(R.string.today_story_title)


                // The test tags passed here are how UI tests find the title and the back button.
                TopBarCenter(
                    title = heading,
                    onBackClick = onBack,
                    contentTestTag = DailyScreenIds.getTodayStoryTitle() // Accessibility tag for content
                    , backButtonTestTag = DailyScreenIds.getTodayStoryBackButton()

                )

                CustomSpacer(height = 10)



                val data = stories


                // Height is capped at 240 scaled units, so a long list scrolls inside this box and
                // the player card stays visible below it.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()


                        .heightIn(max = DimensionResources.toDp(240)),
                    verticalArrangement = Arrangement.spacedBy(DimensionResources.toDp(20)),
                    contentPadding = PaddingValues(
                        vertical = DimensionResources.toDp(20)
                    )
                ) {
                    // A null list leaves the LazyColumn empty, but it still takes its 20-unit
                    // vertical content padding.
                    if (data != null) {
                        // The zero-based position from itemsIndexed is what each row compares with
                        // currentIndex, and null items are passed on as they are.
                        itemsIndexed(data) { index, item ->
                            StoryDetailCardUi(index, item, onItemClicked, currentIndex)
                        }
                    }
                }


                // The player gets the whole list plus the index and looks up the current item
                // itself.
                StoryDetailPlayer(stories, isPlaying, onStart, onNext, onPrevious, currentIndex, onProgressChange, progress)


            }
        }
    )
}

/**
 * Draws one row showing a track number, the title and the total time. The row is highlighted when
 * its position is the current one.
 */
@Composable
fun StoryDetailCardUi(index: Int, list: CarouselWidgetList?, onStoryItemClicked: (item: CarouselWidgetList?)-> Unit, currentIndex: Int) {


    // Pads to two digits for the first nine rows: index 0 gives "01.", index 8 gives "09.", index
    // 9 gives "10." and index 99 gives "100.".
    val trackNumber = if (index + 1 <= 9) {
        "0${index + 1}."
    } else {
        "${index + 1}."
    }

    val textColor: Color
    val fontWeight: FontWeight

    // When currentIndex falls outside the list, no row matches, so none is highlighted.
    if(index== currentIndex){
        textColor = ColorPalette.primaryColor()
        fontWeight = FontWeight.ExtraBold
    } else {
        textColor = Color.Black
        fontWeight = FontWeight.Normal
    }

    // A null item still renders as a clickable row, with an empty title and an empty time.
    val title = list?.title ?: ""
    val totalTime = list?.totalTime ?: ""

    // The background covers the full width. The click modifier comes after padding, so it attaches
    // to the area inside the padding.
    Row(
        modifier = Modifier

            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(DimensionResources.toDp(30)))
            .padding(
                horizontal = DimensionResources.toDp(20),
                vertical = DimensionResources.toDp(13)
            )
            .customClickable {
                // The callback receives the item itself, which may be null, not its index.
                onStoryItemClicked(list)
            }
            .semantics(mergeDescendants = false) {
                // The row's position is appended to the tag, so the fourth row gets the tag
                // followed by "3".
                contentDescription = DailyScreenIds.getTodayStoryListItemButton() + index
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the number and the title all the leftover width. The time then stays at
        // the right edge, and a long title is cut to one line instead of pushing the time away.
        Row(
            modifier = Modifier
                .weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            normalText(text = trackNumber, color = textColor, fontWeight = fontWeight, isUnderLine = false)
            CustomSpacer(width = 7)

            normalText(
                isUnderLine = false,
                text = title,
                color = textColor,
                maxLines = 1,
                fontWeight = fontWeight
            )
        }

        // Keeps at least a small gap between a long title and the time.
        CustomSpacer(width = 4)
        normalText(
            text = totalTime,
            color = textColor,
            fontWeight = fontWeight
        )
    }

}


/**
 * Shows the current story's title, the play, next and previous controls, the total time and the
 * progress slider on a gradient card.
 */
@Composable
fun StoryDetailPlayer(list: List<CarouselWidgetList?>?, isPlaying: Boolean, onStart: (item: CarouselWidgetList?) -> Unit, onNext: ()-> Unit, onPrevious:()->Unit, currentIndex: Int, onProgressChange: (Float) -> Unit, progress: Float) {

    // Runs from the primary to the secondary palette color, left to right.
    val gradient = Brush.horizontalGradient(listOf(ColorPalette.primaryColor(), ColorPalette.secondaryColor()))

    // The card's own container is transparent, so the gradient drawn by the background modifier
    // shows through.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .background(gradient, RoundedCornerShape(DimensionResources.toDp(18))),

        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = DimensionResources.toDp(20),
                vertical = DimensionResources.toDp(10)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // A null list, an index outside the list or a null item gives an empty title.
            val title = list?.getOrNull(currentIndex)?.title ?: ""

            customBoldText(
                text = title,
                color = Color.White)


            CustomSpacer(height = 20)

            // These ids become the accessibility descriptions of the three control buttons.
            val contentTestTagNext: String = DailyScreenIds.getMyDayStoryNextButton()
            val contentTestTagButton: String = DailyScreenIds.getMyDayStoryPlayStopButton()
            val contentTestTagPrevButton: String = DailyScreenIds.getMyDayStoryPreviousButton()

            // Only play goes through a guarded lambda. Next and previous are passed straight
            // through, so keeping the index in range on those actions is up to the caller.
            showControls(
                isPlaying = isPlaying,
                spacerWidth = 10,
                onPlay = { if (list != null) {
                    // Does nothing when the list or the current item is null or currentIndex is
                    // outside the list, so onStart never receives null from here.
                    list.getOrNull(currentIndex)?.let { onStart(it) } }},
                onForward = onNext,
                onBackward = onPrevious,
                playPauseDescription = contentTestTagButton,
                forwardDescription = contentTestTagNext,
                backwardDescription = contentTestTagPrevButton
                )


            // Uses the same lookup as the title, so a missing item gives an empty time.
            val totaltime = list?.getOrNull(currentIndex)?.totalTime ?: ""

            customBoldText(
                text = totaltime,
                modifier = Modifier
                    .align(Alignment.End),
                color = Color.White)

            // The slider's range is 0 to 100, so the caller's progress is read on that scale.
            DefaultRangeSlider(progress, DailyScreenIds.getTodayStorySeekBar(), onProgressChange)
        }

    }
}

/**
 * A single-value slider from 0 to 100 with no visible thumb. It reports a new value only when a
 * drag or tap ends, not on every step.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DefaultRangeSlider(value: Float = 0f, description: String = "", onValueChange: (Float) -> Unit = {}) {
    // Starts at 0. The first frame shows 0 until the effect below copies in the incoming value.
    val sliderState = remember { mutableFloatStateOf(0f) }
    // True from the first onValueChange until onValueChangeFinished.
    val isDragging = remember { mutableStateOf(false) }

    // The slider keeps its own position so a drag moves the thumb without reporting every step.
    // When playback progress changes, this effect overwrites that position unless a drag is in
    // progress.
    LaunchedEffect(value) {
        // For example, if progress ticks from 30 to 31 while the user drags to 70, the thumb stays
        // at 70. On release, 70 is reported. The effect reruns only when the value changes again.
        if (!isDragging.value) {
            sliderState.floatValue = value // Update slider value when playback progress changes
        }
    }

    // Turns off the minimum touch-target enforcement, so the slider is not padded out to the usual
    // minimum interactive size.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {

    val range = 0f..100f

    // The track is 3 units tall, with a faint active part and a near-opaque inactive part. The
    // empty thumb lambda draws no thumb at all.
    Slider(
        modifier = Modifier.semantics(mergeDescendants = false) {
            // UI tests and accessibility services find the slider by this description.
            contentDescription = description
        },
        value = sliderState.floatValue,
        onValueChange = {
            isDragging.value = true
            sliderState.floatValue = it
        },
        onValueChangeFinished = {
            isDragging.value = false
            onValueChange(sliderState.floatValue) // Apply slider change to playback
        },
        valueRange = range,
        track =  { sliderState ->
            SliderDefaults.Track(
                sliderState = sliderState,
                modifier = Modifier.height(DimensionResources.toDp(3)),
                colors = SliderDefaults.colors(activeTrackColor = Color.White.copy(alpha = 0.3f),
                inactiveTrackColor = Color.White.copy(alpha = 0.9f))
            )
                   },
        thumb = {}
    )
    }
}
