/*
 * Draws the label of a mute-related menu item: a white 15 dp mic icon beside white 12 sp text,
 * spaced 8 dp apart and centred vertically. Each of the two flags controls one part only.
 * micIndicatorLive selects the icon, and effectiveSpeaking selects the wording. Nothing is
 * remembered between compositions, so the label simply follows whatever flags the instance was
 * built with.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

internal class UserRowMuteMenuItemLabel(
    private val micIndicatorLive: Boolean,
    private val effectiveSpeaking: Boolean,
) {

    @androidx.compose.runtime.Composable
    operator fun invoke() {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Icon(
                        painter = painterResource(
                            if (micIndicatorLive) {
                                // When micIndicatorLive is true the icon is ic_mic_off, otherwise
                                // ic_mic. The text reads "Mute User" when effectiveSpeaking is
                                // true and "Unmute User" otherwise. For example,
                                // micIndicatorLive=true with effectiveSpeaking=false shows
                                // ic_mic_off beside "Unmute User".
                                R.drawable.ic_mic_off
                            } else {
                                R.drawable.ic_mic
                            },
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = Color.White,
                    )
                    Text(
                        text = if (effectiveSpeaking) "Mute User" else "Unmute User",
                        color = Color.White,
                        style = dallaLiaTypography.labelSmall.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400,
                        ),
                    )
                },
            )

    }
}
