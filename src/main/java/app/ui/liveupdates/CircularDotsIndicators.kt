/*
 * Draws a centered row of small dots for a pager, one per page, with the dot at the pager's
 * current page dark gray and the rest light gray.
 */
package app.ui.liveupdates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.dotsindicator.IndicatorDot
import dimens.scaledDp

@Composable
fun CircularDotsIndicators(
    totalDots: Int,
    pagerState: PagerState
) {
    // For zero or one page, nothing is drawn at all.
    if (totalDots > 1) {
        Row(
            modifier = Modifier
                .padding(top = scaledDp(8), end = scaledDp(10))
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            for (i in 0 until totalDots) {
                // The color is read from pagerState.currentPage, so the row recomposes as the page
                // changes.
                val color = if (pagerState.currentPage == i) Color.DarkGray else Color.LightGray
                IndicatorDot(
                    size = scaledDp(5),
                    color = color
                )
                // Gaps go only between dots; for example, three dots get two spacers and none
                // after the last.
                if (i != totalDots - 1) {
                    Spacer(Modifier.padding(end = scaledDp(5)))
                }
            }
        }
    }
}
