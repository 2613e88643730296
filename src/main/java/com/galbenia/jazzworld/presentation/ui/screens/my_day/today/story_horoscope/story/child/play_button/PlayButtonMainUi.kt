/*
 * Draws a centered row of previous, play/stop and next controls for audio playback. The caller
 * owns playback state: it passes isAudioPlaying, which only chooses the middle icon, and receives
 * each tap through the three click callbacks, so nothing is stored here.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.play_button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import app.widgets.CustomSpacer
import app.util.AppLogger
import dimens.Dimens

/**
 * width goes unchanged to both spacers between the buttons and defaults to 3. Each semantics tag
 * becomes one button's contentDescription, so left at its empty default that button gets an empty
 * description.
 */
@Composable
fun PlayNextPreviousButtons(
    isAudioPlaying: Boolean = false,
    width: Int = 3,
    onPlayClick: () -> Unit={},
    onNextClick: () -> Unit={},
    onPreviousClick: () -> Unit={},
    semanticsTagPlayStopBtn: String = "",
    semanticsTagNextBtn: String = "",
    semanticsTagPreviousBtn: String = ""
) {
    // Runs each time this function recomposes, so it logs again whenever isAudioPlaying or another
    // argument changes.
    AppLogger.log("TAG", "PlayNextPreviousButtons: PlayNextPreviousButtons $isAudioPlaying")
    // A Row places children from the layout's start edge, so in right-to-left layouts previous
    // lands on the right. modifierRtl then turns every icon 180 degrees so the arrows point along
    // that mirrored order. The play button is 38 scaled dp and the outer two are 23.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = {
        // Mirror the icons for right-to-left layouts
        val modifierRtl = if (LocalLayoutDirection.current == LayoutDirection.Rtl) Modifier.rotate(180f) else Modifier
        PlayButtonUi(
                modifier = Modifier
                    .size(Dimens.scaledDp(23))
                    .semantics { contentDescription = semanticsTagPreviousBtn },
                modifierRtl.offset(x = Dimens.scaledDp(-2),y=0.dp),
                icon = R.drawable.player_backword_ic,
                onButtonClick = onPreviousClick
            )

            CustomSpacer(widthDp = width)

            PlayButtonUi(
                modifier = Modifier
                    .size(Dimens.scaledDp(38))
                    .semantics { contentDescription = semanticsTagPlayStopBtn },
                modifierRtl.offset(x = 0.5.dp,y=0.dp),
                icon = if (isAudioPlaying) R.drawable.ic_playing else R.drawable.arrow_play,
                onButtonClick = { onPlayClick() }
            )

            CustomSpacer(widthDp = width)

            PlayButtonUi(
                modifier = Modifier
                    .size(Dimens.scaledDp(23))
                    .semantics { contentDescription = semanticsTagNextBtn },
                modifierRtl.offset(x = 0.5.dp,y=0.dp),
                icon = R.drawable.player_forward_ic,
                onButtonClick = onNextClick
            )


    })
}
