/*
 * Shows a rounded, semi-transparent grey banner with the localized co-host limit message, centred
 * in white bold text. The banner animates in and out whenever the caller flips visible. The
 * component holds no state of its own, so the caller owns the flag and any timing for hiding the
 * banner again. The caller's modifier goes on the animated container, not on the banner itself.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.core.ui.theme.bold

/**
 * Toast shown when the co-host limit is reached; fades and slides in and out vertically by its full height
 */
@Composable
public fun CoHostLimitToast(
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    // The lambda receives the content's full height and returns it as the offset. A positive
    // offset means the banner rises from just below its slot and sinks back down on exit, while
    // fading.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn() + slideInVertically { it },
        exit = fadeOut() + slideOutVertically { it }
    ) {
        // The two paddings do different jobs. The outer one, applied before clip and background,
        // leaves a margin outside the grey shape. The inner one keeps the text off the shape's
        // edge. Horizontally that puts the text 16 + 16 = 32dp from the container edge. The
        // leading CC byte in the colour is its alpha, so the grey is partly see-through.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(15.dp))
                .background(color = ComposeColor(0xCC565757))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // bodyMedium is overridden to white, bold and 12sp. The text is centred so that
            // wrapped lines stay balanced inside the banner.
            Text(
                text = stringResource(R.string.co_host_limit_reached),
                style = DallaLiaTypography.bodyMedium.copy(
                    color = Color.white,
                    fontFamily = bold,
                    fontSize = 12.sp
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
