/*
 * Draws a bottom-sheet screen with a list of story audio items above a player card. The caller
 * owns all playback state: it passes the list, currentStoryIndex, the playing flag and progress,
 * and receives item clicks, start, next, previous and seek events through callbacks. The list
 * highlights the row whose position equals currentStoryIndex, and the player card reads its title,
 * play target and total time from that same position. DefaultRangeSlider keeps its own position
 * while the user drags and reports the value only when the drag ends.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.CustomBottomDialog
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.play_button.PlayNextPreviousButtons
import app.ui.common.customClickable
import app.util.AppLogger
import app.ui.theme.ThemeColors

import fonts.AppFonts

import dimens.Dimens

@Composable
fun TodayStoryDetailUi(widgetData: WidgetMainResponseList?,
                       audioList: List<CarouselWidgetList?>?,
                       onBackPressed: () -> Unit = {},
                       currentStoryIndex: Int,
                       currentPlayingStory: CarouselWidgetList?,
                       isAudioPlaying: Boolean,
                       onStart: (CarouselWidgetList) -> Unit,
                       onNext: () -> Unit,
                       onPrevious: () -> Unit,
                       onItemClicked: (CarouselWidgetList?) -> Unit,
                       onProgressChange: (Float) -> Unit,
                       progress: Float,
) {

    // Everything sits inside CustomBottomDialog's content lambda, so the log call runs each time
    // that content composes.
    CustomBottomDialog(
        content = {

            AppLogger.log("TAG", "TodayStoryDetailUi: currentStoryIndex$currentStoryIndex")
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.scaledDp(20), vertical = Dimens.scaledDp(20)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {

                // 1. Top Bar with Back navigation and centered title
                TobBarCenter(
                    title = stringResource(id = R.string.today_story_title),
                    boldFont = AppFonts.boldFont(),
                    regularFont = AppFonts.regularFont(),
                    onBackPressed = onBackPressed
                )

                // 2. Spacer for vertical separation
                CustomSpacer(height = 10)

                // The list's height is capped at a scaled 240, so longer lists scroll inside it
                // and the player card below keeps its place.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = Dimens.scaledDp(240)),
                    contentPadding = PaddingValues(
                        vertical = Dimens.scaledDp(20)
                    ),
                    verticalArrangement = Arrangement.spacedBy(Dimens.scaledDp(20)),
                ) {
                    // A null list draws no rows. A null entry still gets a row, with an empty
                    // title and time.
                    itemsIndexed(audioList ?: emptyList()) { index, item ->
                        StoryDetailCardUi(index, item, onItemClicked, currentStoryIndex)
                    }
                }

                // The player gets the whole list and the index rather than a single story, and
                // looks up the current story itself.
                StoryDetailPlayer(
                    audioList,
                    isAudioPlaying,
                    onStart,
                    onNext,
                    onPrevious,
                    currentStoryIndex,
                    onProgressChange,
                    progress
                )
            }
        }
    )
}

@Composable
fun StoryDetailPlayer(
    audioList: List<CarouselWidgetList?>?,
    isAudioPlaying: Boolean,
    onStart: (CarouselWidgetList) -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    currentStoryIndex: Int,
    onProgressChange: (Float) -> Unit,
    progress: Float,
) {
    // This gradient is painted as the card's rounded background. The card's container colour is
    // made transparent below so the gradient shows through.
    val brush = Brush.horizontalGradient(
        listOf(ThemeColors.primaryColor, ThemeColors.gradientEndColor)
    )

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush, RoundedCornerShape(Dimens.scaledDp(18))),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        Column(
            modifier = Modifier.padding(horizontal = Dimens.scaledDp(20), vertical = Dimens.scaledDp(10))
        ) {
            // Looks the story up by currentStoryIndex. A null list or an index outside the list
            // gives an empty title.
            CustomBoldText(
                text = audioList?.getOrNull(currentStoryIndex)?.title ?: "",
                color = Color.White
            )

            CustomSpacer(height = 20)

            // Play passes the story at currentStoryIndex to onStart. If the list is null, the
            // index is out of range or the entry is null, pressing play does nothing. Next and
            // previous are forwarded without any index check, so bounds are left to the caller.
            PlayNextPreviousButtons(
                isAudioPlaying,
                10,
                { audioList?.getOrNull(currentStoryIndex)?.let(onStart) },
                onNext,
                onPrevious,
                AppFonts.playButtonTag(),
                AppFonts.nextButtonTag(),
                AppFonts.previousButtonTag()
            )

            // align(End) puts the total time at the right edge of the column, above the slider.
            CustomBoldText(
                modifier = Modifier.align(Alignment.End),
                text = audioList?.getOrNull(currentStoryIndex)?.totalTime ?: "",
                color = Color.White
            )

            // The slider's range is 0 to 100, so progress is expected on that scale. A seek
            // reports a value in the same range.
            DefaultRangeSlider(progress, AppFonts.sliderTag(), onProgressChange)
        }
    }
}

/**
 * Rows are numbered from the zero-based index plus one. Index 0 gives "01.", index 8 gives "09.",
 * index 9 gives "10." and index 99 gives "100.".
 */
@Composable
fun StoryDetailCardUi(
    index: Int,
    item: CarouselWidgetList?,
    onStoryItemClicked: (CarouselWidgetList?) -> Unit,
    currentStoryIndex: Int
) {
    // Numbering is shown with two digits, e.g. "01."
    val storyNumber = if (index + 1 <= 9) "0${index + 1}." else "${index + 1}."

    // Only the row whose index equals currentStoryIndex is drawn in the primary colour and extra
    // bold. An index of -1, or one past the end, highlights no row.
    val textColor: Color
    val fontWeight: FontWeight
    if (index == currentStoryIndex) {
        textColor = ThemeColors.primaryColor
        fontWeight = FontWeight.ExtraBold
    } else {
        textColor = Color.Black
        fontWeight = FontWeight.Normal
    }

    // The content description is storyItemTag() joined with the zero-based index, so the first
    // row's tag ends in "0". A click passes the row's item, which may be null, to the callback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(Dimens.scaledDp(30)))
            .padding(horizontal = Dimens.scaledDp(20), vertical = Dimens.scaledDp(13))
            .customClickable { onStoryItemClicked(item) }
            .semantics { contentDescription = AppFonts.storyItemTag() + index },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the number and title whatever width the time does not use. With one
        // line and no soft wrap, a long title stays on a single line and does not push the time
        // onto another line.
        Row(modifier = Modifier.weight(1f)) {
            customNormalText(
                text = storyNumber,
                color = textColor,
                fontWeight = fontWeight,
                softWrap = false
            )

            CustomSpacer(width = 7)

            customNormalText(
                text = item?.title ?: "",
                color = textColor,
                fontWeight = fontWeight,
                maxLines = 1,
                softWrap = false
            )
        }

        CustomSpacer(width = 4)

        customNormalText(
            text = item?.totalTime ?: "",
            color = textColor,
            fontWeight = fontWeight
        )
    }
}

/**
 * Despite its name, this is a single-value Slider. Its position is held locally so that updates
 * from the player do not move the thumb under the user's finger.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DefaultRangeSlider(
    progress: Float = 0f,
    semanticsTag: String = "",
    onProgressChange: (Float) -> Unit = {}
) {
    // sliderValue starts at 0 and takes the first progress once the effect below runs.
    var sliderValue by remember { mutableFloatStateOf(0f) }
    var isDragging by remember { mutableStateOf(false) }

    // Keep the local slider position in sync with the player progress, unless a drag is in progress
    LaunchedEffect(progress) {
        // Progress values that arrive during a drag are dropped. If the player then repeats the
        // same value after the drag, the effect does not run again, so the thumb stays where it
        // was released. For example, at progress 40 the user drags to 70, and a later progress of
        // 40 would snap the thumb back only if the value changed in between.
        if (!isDragging) sliderValue = progress
    }

    // Turning off minimum interactive size enforcement stops Material 3 from padding the slider
    // out to the minimum touch-target size, which keeps the card compact.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // onValueChange only moves the local thumb and marks a drag. onValueChangeFinished clears
        // the flag and sends the final value once per gesture, so the player seeks once rather
        // than on every movement.
        Slider(
            value = sliderValue,
            onValueChange = { isDragging = true; sliderValue = it },
            modifier = Modifier.semantics { contentDescription = semanticsTag },
            valueRange = 0f..100f,
            onValueChangeFinished = { isDragging = false; onProgressChange(sliderValue) },
            colors = SliderDefaults.colors(
                thumbColor = Color.White,
                activeTrackColor = Color.White.copy(alpha = 0.9f),
                inactiveTrackColor = Color.White.copy(alpha = 0.3f)
            )
        )
    }
}
