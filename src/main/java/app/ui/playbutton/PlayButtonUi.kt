/*
 * Draws a white circular button that shows a drawable icon centred inside it and forwards taps to
 * onClick. The caller's modifier comes first in the chain, so a size it sets bounds what
 * fillMaxSize fills.
 */
package app.ui.playbutton

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import dimens.DimensionResources
import app.ui.common.customClickable
import com.galbenia.jazzworld.R

@Composable
fun drawPlayButton(
    modifier: Modifier = Modifier,
    imageModifier: Modifier,
    icon: Int = R.drawable.arrow_play,
    onClick: () -> Unit = {}
) {
    // The clip comes before the background so that the white fill is drawn as a circle rather than
    // a square.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxSize()
            .size(DimensionResources.dimen(23))
            .clip(CircleShape)
            .background(Color.White)
            .customClickable { onClick.invoke() }
    ) {
        // The icon has no description of its own; callers attach one through the modifier's
        // semantics, as showControls does.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = imageModifier.align(Alignment.Center)
        )
    }
}
