/*
 * Shows a banner announcing the new moderator, with a white badge icon beside a wrapping line of
 * text whose name part is bold. The banner animates in and out whenever `visible` flips, and the
 * caller places it through `modifier`.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun ModeratorChangedBanner(
    visible: Boolean,
    newModeratorName: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
) {
    // Both offset lambdas return the banner's own height, so it rises from one full height below
    // and falls back by the same distance. For a 56px-tall banner, entry starts 56px low while
    // alpha goes from 0 to 1; exit reverses both.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { h -> h }) + fadeIn(initialAlpha = 0f),
        exit = slideOutVertically(targetOffsetY = { h -> h }) + fadeOut(targetAlpha = 0f),
    ) {
        // Modifier order matters: the first 16dp padding sits outside the background, leaving a
        // gap at the screen edges. The 14dp padding is applied after the background, so it pads
        // the content inside the rounded box.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.bgTextField, RoundedCornerShape(16.dp))
                .padding(horizontal = 14.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The description is null, so accessibility services skip the icon and read only the
            // text beside it.
            Icon(
                painter = painterResource(id = R.drawable.ic_title_moderator_badge),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = androidx.compose.ui.graphics.Color.White,
            )
            // The text is built as prefix, space, bold name, space, suffix. For a name N, it reads
            // "prefix N suffix" with only N bold.
            val text = buildAnnotatedString {
                append(stringResource(id = R.string.moderator_changed_banner_prefix))
                append(" ")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(newModeratorName)
                }
                // The leading space separates the suffix from the bold name, mirroring the space
                // appended after the prefix.
                append(" ${stringResource(id = R.string.moderator_changed_banner_suffix)}")
            }
            Text(
                text = text,
                style = dallaLiaTypography.labelSmall.copy(
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = bold,
                    lineHeight = 20.sp,
                ),
                modifier = Modifier.weight(1f),
            )
        }
    }
}
