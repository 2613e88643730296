/*
 * Draws a 40dp-high, full-width top bar with a back arrow at the start and a title centred in the
 * same box. Taps on the arrow go through a back-press debouncer read from a composition local, so
 * onBackPress runs only for taps the debouncer accepts.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.navigation.LocalBackPressDebouncer
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

@Composable
fun Header(title: String, onBackPress: () -> Unit) {
    // Read during composition; the click lambda captures this debouncer from the nearest provider.
    val backPressDebouncer = LocalBackPressDebouncer.current
    // Each child sets its own align, so contentAlignment only applies to children without one, and
    // the title centres across the whole width whatever the icon does.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Tint Unspecified draws the drawable's own colours, and the 16dp size is also the whole
        // tappable area.
        Icon(
            painter = painterResource(R.drawable.sp_ic_arrow_back),
            contentDescription = null,
            modifier =
                Modifier
                    .size(16.dp)
                    .align(Alignment.CenterStart)
                    .clickable {
                        // Only forward the back press when the debouncer lets it through
                        if (backPressDebouncer.accept()) {
                            onBackPress()
                        }
                    },
            tint = Color.Unspecified
        )
        // Uses labelSmall from the theme typography with only weight and font family overridden.
        Text(
            text = title,
            modifier =
                Modifier
                    .align(Alignment.Center),
            style =
                dallaLiaTypography.labelSmall.copy(
                    fontWeight = FontWeight.W600,
                    fontFamily = bold
                )
        )
    }
}
