/*
 * Draws a centred row of three round buttons (rewind, play/pause and forward) through
 * drawPlayButton, with spacers of spacerWidth between them. The caller owns playback state:
 * isPlaying only chooses between the pause and play icons, and each tap goes straight to the
 * matching callback without changing anything here. In right-to-left layouts, each icon is rotated
 * 180 degrees to match the Row's mirrored order.
 */
package app.ui.playbutton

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
import dimens.DimensionResources
import app.util.AppLogger
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.R

@Composable
fun showControls(
    isPlaying: Boolean = false,
    spacerWidth: Int = 3,
    onPlay: () -> Unit = {},
    onForward: () -> Unit = {},
    onBackward: () -> Unit = {},
    playPauseDescription: String = "",
    forwardDescription: String = "",
    backwardDescription: String = ""
) {

    // This runs each time the function is composed or recomposed, so a new line is logged whenever
    // the row is redrawn.
    AppLogger.instance.log(
        "TAG",
        "PlayNextPreviousButtons: PlayNextPreviousButtons $isPlaying"
    )

    // In RTL the Row puts rewind on the right, so the icons are turned half a circle to face the
    // same way as their new positions; in LTR the plain Modifier leaves them as drawn.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val isRtlModifier = if (isRtl) Modifier.rotate(180f) else Modifier

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // REWIND BUTTON content
        drawPlayButton(
            modifier = Modifier
                .size(DimensionResources.dimen(23))
                .semantics {
                    // The icon below is shifted by dimen(-2). The offset follows the rotation in
                    // the chain, so in RTL it is drawn inside the rotated layer and shifts the
                    // opposite way.
                    contentDescription = backwardDescription
                },
            imageModifier = isRtlModifier.offset(x = DimensionResources.dimen(-2)),
            icon = R.drawable.player_backword_ic,
            onClick = onBackward
        )

        CustomSpacer(width = spacerWidth)

        // PLAY / PAUSE BUTTON content
        drawPlayButton(
            modifier = Modifier
                .size(DimensionResources.dimen(38))
                .semantics {
                    // The play/pause button is larger (dimen 38 against 23) and uses one
                    // description for both states, while its icon is ic_pause when isPlaying is
                    // true and arrow_play otherwise.
                    contentDescription = playPauseDescription
                },
            imageModifier = isRtlModifier.offset(x = 0.5f.dp),
            icon = if (isPlaying)
                R.drawable.ic_pause
            else
                R.drawable.arrow_play,
            onClick = { onPlay() }
        )

        // Equal spacers on both sides keep the play button centred between the two smaller
        // buttons.
        CustomSpacer(width = spacerWidth)

        // FORWARD BUTTON content
        drawPlayButton(
            modifier = Modifier
                .size(DimensionResources.dimen(23))
                .semantics {
                    // This button matches rewind's size, but its icon gets the same 0.5 dp nudge
                    // as the play icon instead of rewind's negative offset.
                    contentDescription = forwardDescription
                },
            imageModifier = isRtlModifier.offset(x = 0.5f.dp),
            icon = R.drawable.player_forward_ic,
            onClick = onForward
        )
    }

}
