package com.galbenia.dallalia.common.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/** A countdown's remaining [timeLeft] seconds as minutes and seconds, "mm:ss". */
@Composable
fun TimerView(timeLeft: Int) {
    val seconds = timeLeft.coerceAtLeast(0)
    Text(
        text = "%02d:%02d".format(seconds / 60, seconds % 60),
        style = dallaLiaTypography.labelMedium,
        color = Color.buttonGradient1,
    )
}
