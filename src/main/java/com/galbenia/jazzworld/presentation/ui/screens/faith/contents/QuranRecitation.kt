/*
 * Renders a Quran recitation player card in Compose. QuranStreamingUi shows the content heading
 * and hands everything else to PlayerUi. PlayerUi draws a gradient card with a view-more action,
 * the current surah title, play/next/previous buttons, an elapsed-time label and a progress
 * slider. Playback state (progress, currentDuration, isAudioPlaying) comes in as parameters, and
 * every user action goes back out through the callbacks. Neither composable keeps its own state,
 * so the caller must recompose them with new values for the display to change.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import com.galbenia.jazzworld.presentation.components.widgets.CustomSemiMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithPopupState
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.DefaultRangeSlider
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.play_button.PlayNextPreviousButtons
import com.galbenia.jazzworld.presentation.utils.withPopupAction
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.gradientEnd
import app.ui.theme.gradientStart

import accessibility.ContentDescriptions
import dimens.Dimens

@Composable
fun QuranStreamingUi(
    progress: Float,
    currentDuration: Long,
    onProgressChange: (Float) -> Unit,
    isAudioPlaying: Boolean,
    faithPopups: FaithPopupState,
    islamicContent: RamdanContentItem,
    onMediaViewMoreClick: (CarouselWidgetList) -> Unit,
    faithQuranStreamingList:List<CarouselWidgetList>,
    currentIndexAudioStory:Int,
    onNextClick: () -> Unit,
    onPreviousClick: () -> Unit,
    onPlayClick: (CarouselWidgetList) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null heading is shown as empty text, so the spacer and player below keep their place.
        CustomSemiMediumText(
            text = islamicContent.heading ?: "",
            color = Color.Black
        )
        CustomSpacer(height = 8)
        // The index passed down is faithPopups.currentIndex, the same index PlayerUi uses to pick
        // the surah title.
        PlayerUi(
            progress = progress,
            onProgressChange = onProgressChange,
            isAudioPlaying = isAudioPlaying,
            faithQuranStreamingList = faithQuranStreamingList,
            currentIndexAudioStory = faithPopups.currentIndex,
            islamicContent = islamicContent,
            onMediaViewMoreClick = onMediaViewMoreClick,
            faithPopups = faithPopups,
            currentDuration = currentDuration,
            onPreviousClick = onPreviousClick,
            onNextClick = onNextClick,
            onPlayClick = onPlayClick
        )
    }
}

@Composable
fun PlayerUi(
    progress: Float,
    currentDuration: Long,
    onProgressChange: (Float) -> Unit,
    isAudioPlaying: Boolean,
    faithPopups: FaithPopupState,
    islamicContent: RamdanContentItem,
    onMediaViewMoreClick: (CarouselWidgetList) -> Unit,
    faithQuranStreamingList:List<CarouselWidgetList>?,
    currentIndexAudioStory:Int,
    onPlayClick: (CarouselWidgetList) -> Unit,
    onNextClick: () -> Unit,
    onPreviousClick: () -> Unit
) {
    // Mirror the forward arrow for right-to-left layouts
    val direction = if (LocalLayoutDirection.current == LayoutDirection.Rtl) Modifier.rotate(180f) else Modifier
    // Theme colours for the card's linear gradient, listed start then end.
    val startColor = gradientStart
    val endColor = gradientEnd
    val gradientColors = listOf(startColor, endColor)
    // These defaults stay in place when the popup state has no page for the current index.
    var surahName = ""
    var surahDuration = 0

    // The index must fall inside pages.indices. For example, with 3 pages and currentIndex 3, the
    // range 0..2 fails, so the title stays "" and the duration stays 0. A null page entry also
    // falls back to "" and 0 through the elvis operators.
    if (faithPopups.pages.isNotEmpty() && faithPopups.currentIndex in faithPopups.pages.indices) {
        surahName = faithPopups.pages[faithPopups.currentIndex]?.title ?: ""
        surahDuration = faithPopups.pages[faithPopups.currentIndex]?.totalTime ?: 0
    }
    // The container colour is transparent so the gradient painted by background shows through.
    // Height is capped at 130 scaled dp, so extra content is clipped rather than growing the card.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = Dimens.dp(130))
            .background(
                brush = Brush.linearGradient(colors = gradientColors),
                shape = RoundedCornerShape(Dimens.dp(15))
            ),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        // This runs on every recomposition of the card content and logs the current page count.
        AppLogger.debug("TAG", "list size inner ${faithPopups.pages.size}")
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(
                horizontal = Dimens.dp(20), vertical = Dimens.dp(10)
            )
        ) {
            // SpaceBetween pins the label to the start edge and the view-more control to the end
            // edge.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                customNormalText(
                    textToDisplay = stringResource(R.string.the_quran),
                    color = Color.White,
                    fontSize = Dimens.sp(11),
                    softWrap = false
                )
                // A click anywhere in this row goes through withPopupAction with a handler built
                // from faithPopups and onMediaViewMoreClick, not a plain clickable.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .withPopupAction(QuranRecitationViewMoreClickHandler(faithPopups, onMediaViewMoreClick))
                        .semantics { }
                ) {
                    CustomMediumText(
                        text = stringResource(id = R.string.view_more),
                        color = Color.White,
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The arrow has a null content description, so only the view-more text is
                        // announced. In right-to-left layouts the direction modifier rotates it
                        // 180 degrees.
                        Image(
                            painter = painterResource(id = R.drawable.forward_ic),
                            null,
                            modifier = direction
                        )
                    }
                }
            }
            // The negative offset of 7 dp pulls the title up, closer to the header row. softWrap
            // false keeps a long surah name on a single line.
            CustomBoldText(
                text = surahName, color = Color.White, fontWeight = FontWeight.ExtraBold,
                modifier = Modifier.offset(y = Dimens.dp(-7)),
                softWrap = false,
            )
            CustomSpacer(height = 7)


            // Accessibility labels are fetched here and passed to the shared button component for
            // its three buttons.
            val playDescription = ContentDescriptions.playDescription()
            val nextDescription = ContentDescriptions.nextDescription()
            val previousDescription = ContentDescriptions.previousDescription()
            // Previous and next callbacks are passed straight through. Play is wrapped in
            // QuranRecitationPlayClickHandler with faithPopups, so the handler, not this
            // composable, decides which item reaches onPlayClick.
            PlayNextPreviousButtons(
                isAudioPlaying,
                weight = 10,
                onPreviousClick = onPreviousClick,
                onNextClick = onNextClick,
                playOnClick = QuranRecitationPlayClickHandler(faithPopups, onPlayClick),
                contentPlayDescription = playDescription,
                contentPreviousDescription = previousDescription,
                contentNextDescription = nextDescription
            )
            // formatTimer turns the elapsed currentDuration into display text, and a null result
            // shows as empty. Align End puts it at the right of the column, above the slider.
            CustomBoldText(
                text = Tools.formatTimer(currentDuration) ?: "",
                color = Color.White, fontSize = Dimens.sp(size = 10),
                modifier = Modifier.align(Alignment.End),
                softWrap = false,
            )

            // The slider only reports drags through onProgressChange. It moves only when the
            // caller feeds an updated progress value back in.
            DefaultRangeSlider(
                progress = progress,
                contentDescription = ContentDescriptions.sliderDescription(),
                onProgressChange = onProgressChange
            )
            // Bottom spacing inside the card, which counts toward the 130 dp height cap.
            CustomSpacer(height = 15)
        }
    }
}
