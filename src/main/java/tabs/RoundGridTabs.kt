/*
 * Draws a rounded row of text tabs from tabs. The tab at tabIndex gets a two-color horizontal
 * gradient and white text, and the others stay transparent over surfaceColor. tabIndex is shared
 * mutable state, and tapping a tab writes its position into it. The recomposition that follows
 * restyles every tab from the new value, so callers observe the choice through the same state
 * object.
 */
package tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import app.resources.MagicBundleKeys
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.R
import dimens.dpDimen
import dimens.spDimen

@Composable
fun RoundGridTabs(
    tabIndex: MutableIntState,
    tabs: List<String>
) {

    // An index at or above tabs.size falls back to the first tab.
    if (tabIndex.intValue >= tabs.size) {
        // This runs during composition, before TabRow reads the value. With three tabs, an index
        // of 3 becomes 0, and with an empty list any such index becomes 0.
        tabIndex.intValue = 0
    }

    val backgroundTypeColor1 = listOf(Color(0xff2f9592), Color(0xff324d9d))
    // Unselected tabs go through the same gradient call with two transparent stops, so only the
    // row's surfaceColor shows behind them.
    val backgroundTypeColor2 = listOf(Color.Transparent, Color.Transparent)

    TabRow(
        selectedTabIndex = tabIndex.intValue,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dpDimen())),
        containerColor = ColorPalette.surfaceColor,
        indicator = { }, // Disable default indicator
        divider = { },
    ) {
        // index is the tab's list position. It is compared with tabIndex for color and background
        // and stored by the click handler.
        tabs.forEachIndexed { index, title ->
            Text(
                text = title,
                fontSize = 10.spDimen(),
                fontFamily = FontFamily(
                    Font(R.font.poppins_regular)
                ),
                color = if (tabIndex.intValue == index) Color.White else ColorPalette.secondaryTextColor,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    textAlign = TextAlign.Center, // Ensure alignment within text bounds
                ),
                modifier = Modifier
                    .clip(RoundedCornerShape(18.dpDimen()))
                    .background(
                        Brush.horizontalGradient(
                            if (tabIndex.intValue == index) backgroundTypeColor1 else backgroundTypeColor2
                        )
                    )
                    .padding(vertical = 5.dpDimen())
                    .customClickable { tabIndex.intValue = index }
                    .semantics(false) {
                        // Each tab is clipped before its background is drawn, so the gradient
                        // keeps rounded corners. The description is the bundle key followed by the
                        // title.
                        contentDescription = MagicBundleKeys.getMagicBundleTabButton() + title
                    }
            )
        }
    }
}
