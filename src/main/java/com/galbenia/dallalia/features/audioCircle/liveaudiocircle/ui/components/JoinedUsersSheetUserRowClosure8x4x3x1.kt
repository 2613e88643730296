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

internal class JoinedUsersSheetUserRowClosure8x4x3x1(
    private val micIndicatorLive: Boolean,
    private val effectiveSpeaking: Boolean,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Runs the body unless the low bits are 0x2 and the composer is skipping; otherwise the
        // group is skipped whole.
        if ((changed and 0x3) != 0x2 || !composer.skipping) {

            if (isTraceInProgress()) traceEventStart(-738493326, changed, -1, "com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.UserRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JoinedUsersSheet.kt:576)")

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Icon(
                        painter = painterResource(
                            if (micIndicatorLive) {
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

            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
