/*
 * Shows a bottom sheet with a scrollable list of streamable items above a player card. The caller
 * owns all playback state (list, current index, playing flag, progress, elapsed time) and gets
 * every user action back through callbacks. The only thing this code changes itself is each item's
 * eventAdded flag when a row is tapped. currentStoryIndex is shared by both halves: it picks the
 * highlighted row in the list and the title and play target in the player card, so the two always
 * refer to the same index.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.DefaultRangeSlider
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.play_button.PlayNextPreviousButtons
import com.galbenia.jazzworld.presentation.utils.clickableWithScale
import com.galbenia.jazzworld.presentation.utils.trackScreenView
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import accessibility.ContentDescriptions

import strings.StringKeys

import dimens.Dimens
/**
 * Wraps the caller's item callback, then builds the sheet only while showQuranStreamingDialog is
 * true. Both the close icon and the sheet's own dismissal call the same onDismiss.
 */
@Composable
fun QuranStreamingDialog(
    showQuranStreamingDialog: Boolean = true,
    quranStreamList: List<CarouselWidgetList>,
    isAudioPlaying: Boolean,
    currentStoryIndex: Int,
    onStart: (it: CarouselWidgetList) -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    onItemClicked: (it: CarouselWidgetList, index: Int) -> Unit,
    onProgressChange: (it: Float) -> Unit,
    progress: Float,
    currentDuration: Long,
    onDismiss: () -> Unit = {},
) {

    // marks only the clicked item as added
    val onItemClick: (CarouselWidgetList, Int) -> Unit = { it, index ->
        onItemClicked(it, index)
        quranStreamList.map { streamItem ->
            streamItem?.eventAdded = streamItem == it
        }
    }

    // When the flag is false, nothing is composed and the screen-view tracking below is never
    // reached.
    if (showQuranStreamingDialog) {

        CustomBottomSheetDialog(
            onDismiss,
            cornerRadius = 24,
            backgroundColor = ThemeColors.sheetBackground()
        ) {
            // The sheet content is capped at Dimens.dp(500) tall, so a long list scrolls instead
            // of growing the sheet.
            Column(
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = Dimens.dp(500)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TobBarCenter(
                    modifier = Modifier.offset(-5.dp),
                    text = stringResource(R.string.quran_streaming),
                    descriptionLeftIcon = ContentDescriptions.leftIconDescription(),
                    onLeftIconPressed = onDismiss
                )
                CustomSpacer(height = 30)
                // fillMaxHeight inside the capped parent, together with the list's weight below,
                // keeps the player card pinned to the bottom while the list takes whatever height
                // is left.
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // weight(1f) gives the LazyColumn only the space left after the spacer and the
                    // player card, so it scrolls inside that space rather than pushing the card
                    // out.
                    QuranStreamingContent(
                        modifier = Modifier.weight(1f),
                        quranStreamList = quranStreamList,
                        onItemClicked = onItemClick,
                        currentStoryIndex = currentStoryIndex
                    )

                    CustomSpacer(height = 20)

                    // Arguments are positional apart from onProgressChange, so their order must
                    // match PlayerUi's parameter order.
                    PlayerUi(
                        quranStreamList,
                        isAudioPlaying,
                        onStart,
                        onNext,
                        onPrevious,
                        currentStoryIndex,
                        onProgressChange = onProgressChange,
                        progress,
                        currentDuration
                    )
                }
            }
        }
        // Sits inside the if, so it is only reached while the dialog is shown.
        trackScreenView(AnalyticsTracker.quranStreamingScreenName())
    }


}

/**
 * Lists the items with their positions. A tap forwards the item captured for that row and its
 * index, not the value StreamingItem passes back. The row highlight depends only on
 * currentStoryIndex from the caller.
 */
@Composable
fun QuranStreamingContent(
    modifier: Modifier = Modifier,
    quranStreamList: List<CarouselWidgetList>,
    onItemClicked: (it: CarouselWidgetList, index: Int) -> Unit,
    currentStoryIndex: Int
) {
    var selectedPosition by remember {
        mutableIntStateOf(0)
    }

    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.dp(18))
    ) {
        itemsIndexed(items = quranStreamList) { index, it ->
            StreamingItem(
                quranStreamCurrentItem = it,
                onItemClicked = { _ ->
                    selectedPosition = index
                    onItemClicked(it, index)
                },
                index = index,
                currentStoryIndex = currentStoryIndex
            )
        }
    }
}

/**
 * Draws one numbered row. The item may be null, in which case the title and time texts are empty
 * but the row still shows its number and stays clickable.
 */
@Composable
fun StreamingItem(
    quranStreamCurrentItem: CarouselWidgetList?,
    onItemClicked: (it: CarouselWidgetList?) -> Unit,
    index: Int,
    currentStoryIndex: Int
) {
    val textColor: Color
    val fontWeight: FontWeight
    val fontFamily: FontFamily

    // Only the row whose position equals currentStoryIndex gets the primary colour, bold weight
    // and semibold font. If the index is out of range, no row is highlighted.
    if (index == currentStoryIndex) {
        textColor = ThemeColors.primary()
        fontWeight = FontWeight.Bold
        fontFamily = FontFamily(Font(R.font.poppins_semibold))
    } else {
        textColor = Color.Black
        fontWeight = FontWeight.Normal
        fontFamily = FontFamily(Font(R.font.poppins_regular))
    }

    // Numbers are one-based, with a leading zero up to nine: index 0 gives "01.", index 8 gives
    // "09.", index 9 gives "10.", and index 99 gives "100.".
    val indexCount =
        (if (index + 1 <= 9) "0" else "") + (index + 1).toString() + "."

    // The semantics description is the item description followed by the same number text, so
    // screen readers announce the row's position.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(Dimens.dp(18))
            )
            .padding(horizontal = Dimens.dp(20), vertical = Dimens.dp(12))
            .clickableWithScale {
                // Passes the nullable item. The caller in QuranStreamingContent ignores this
                // argument and uses its own item.
                onItemClicked(quranStreamCurrentItem)
            }
            .semantics { contentDescription = ContentDescriptions.streamingItemDescription() + indexCount },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        customNormalText(
            text = indexCount,
            color = textColor,
            fontFamily = fontFamily,
            fontWeight = fontWeight,
            textAlign = TextAlign.Start,
            textDirection = TextDirection.Content
        )

        CustomSpacer(width = 7)

        customNormalText(
            text = quranStreamCurrentItem?.title ?: "",
            color = textColor,
            fontFamily = fontFamily,
            fontWeight = fontWeight,
            textAlign = TextAlign.Start,
            textDirection = TextDirection.Content
        )

        CustomSpacer(width = 3)

        // totalTime is converted with toLong and formatted by Tools.formatTimer. A missing
        // totalTime or a null result gives an empty string. fillMaxWidth with End alignment pushes
        // the time to the right edge of the row.
        customNormalText(
            text = quranStreamCurrentItem?.totalTime?.let { Tools.formatTimer(it.toLong()) } ?: "",
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            fontFamily = fontFamily,
            fontWeight = fontWeight,
            textAlign = TextAlign.End,
            maxLines = 1,
            textDirection = TextDirection.Content
        )


    }
}

/**
 * Player card for the item at currentStoryIndex: an optional heading, the item title,
 * play/next/previous controls, elapsed time and a seek slider. Playback itself happens in the
 * caller through the callbacks.
 */
@Composable
private fun PlayerUi(
    list: List<CarouselWidgetList>?,
    isAudioPlaying: Boolean,
    onStart: (it: CarouselWidgetList) -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    currentStoryIndex: Int,
    onProgressChange: (it: Float) -> Unit,
    progress: Float,
    currentDuration: Long
) {
    // Gradient from primary to secondary theme colour, painted as the card's background.
    val gradient = Brush.linearGradient(
        listOf(
            ThemeColors.primary(),
            ThemeColors.secondary()
        )
    )

    // The container colour is transparent so the gradient background drawn under the card stays
    // visible.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                gradient,
                RoundedCornerShape(Dimens.dp(20))
            ),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = Dimens.dp(20),
                vertical = Dimens.dp(10)
            )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The heading is shown only when Tools.hasValue accepts
                // StringKeys.quran_streaming_title; otherwise the row stays empty.
                if (Tools.hasValue(StringKeys.quran_streaming_title)) {
                    customNormalText(
                        text = StringKeys.quran_streaming_title,
                        color = Color.White,
                        softWrap = false
                    )
                }
            }

            // Uses the same currentStoryIndex that highlights a row in the list, so the card title
            // matches the highlighted row.
            CustomBoldText(
                text = list?.getOrNull(currentStoryIndex)?.title ?: "",
                textColor = Color.White,
                fontWeight = FontWeight.ExtraBold,
                softWrap = false
            )

            CustomSpacer(height = 10)
            // The play action also uses getOrNull, so a currentStoryIndex outside the list
            // ignores the press, as the title above falls back to an empty string.
            PlayNextPreviousButtons(
                isAudioPlaying,
                10,
                { list?.getOrNull(currentStoryIndex)?.let {
                    onStart(it)
                } }, onNext, onPrevious,
                descriptionNext = ContentDescriptions.nextButtonDescription(),
                descriptionPrevious = ContentDescriptions.previousButtonDescription(),
                descriptionStart = ContentDescriptions.playButtonDescription()
            )

            // Shows currentDuration formatted by Tools.formatTimer, right-aligned, or an empty
            // string when the formatter returns null.
            CustomBoldText(
                text = Tools.formatTimer(currentDuration) ?: "",
                textSize = Dimens.sp(10),
                textColor = Color.White,
                softWrap = false,
                modifier = Modifier.align(Alignment.End)
            )

            // The slider displays the progress value passed in and reports drags through
            // onProgressChange. Nothing is stored here, so the thumb only moves when the caller
            // feeds back a new progress.
            DefaultRangeSlider(
                progress, ContentDescriptions.sliderDescription(),
                onProgressChange = onProgressChange
            )
        }

    }

}
